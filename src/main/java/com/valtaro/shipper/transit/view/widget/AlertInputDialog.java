/*
 * Shows a dialog with a title, one text input and two buttons, set up through a fluent Builder.
 * The Builder stores optional texts and listeners, and create() inflates the layout, fills in
 * default texts for empty values and wires both buttons to the new dialog. The left button
 * requires non-empty input only when a listener is set, and shows a toast while leaving the dialog
 * open on empty input. The right button always dismisses the dialog and reports an empty string.
 */
package com.valtaro.shipper.transit.view.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valtaro.shipper.R;

public class AlertInputDialog {

    private AlertDialog mDialog;

    /**
     * The constructor is private, so Builder.create() is the only way to get an instance. The
     * dialog is built here but not shown until show() is called.
     */
    private AlertInputDialog(Context context, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        mDialog = builder.setView(view).create();
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Returns false instead of failing when no dialog exists.
     */
    public boolean isShow() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface OnDialogButtonClickListener {
        /**
         * The content is the raw text of the field for the left button, with no trimming, and
         * always "" for the right button.
         */
        void onClick(View view, String content);
    }

    public static class Builder {

        private Context builderContext;
        private String title;
        private String hint;
        /**
         * This is the toast text shown when the left button is pressed with an empty field while a
         * left listener is set. A null or empty value falls back to a built-in message.
         */
        private String nullReminder;
        private OnDialogButtonClickListener lbtClick;
        private String lbtText;
        private OnDialogButtonClickListener rbtClick;
        private String rbtText;

        public Builder(Context context) {
            this.builderContext = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setNullReminder(String nullReminder) {
            this.nullReminder = nullReminder;
            return this;
        }

        public Builder setLbtClick(OnDialogButtonClickListener lbtClick) {
            this.lbtClick = lbtClick;
            return this;
        }

        public Builder setLbtText(String lbtText) {
            this.lbtText = lbtText;
            return this;
        }

        public Builder setRbtClick(OnDialogButtonClickListener rbtClick) {
            this.rbtClick = rbtClick;
            return this;
        }

        public Builder setRbtText(String rbtText) {
            this.rbtText = rbtText;
            return this;
        }

        /**
         * Each call inflates a fresh layout and creates a new dialog, so one Builder can produce
         * several independent dialogs.
         */
        public AlertInputDialog create() {
            View layout = LayoutInflater.from(builderContext).inflate(R.layout.input_dialog_layout,
                    null, false);

            // The dialog is created before the listeners are attached so the click lambdas can
            // capture it and dismiss it.
            AlertInputDialog dialog = new AlertInputDialog(builderContext, layout);

            TextView titleTV = layout.findViewById(R.id.tv_title);
            titleTV.setText(TextUtils.isEmpty(title) ? "提示" : title);

            EditText editText = layout.findViewById(R.id.et_content);
            editText.setHint(TextUtils.isEmpty(hint) ? "" : hint);

            Button lBtn = layout.findViewById(R.id.bt_sure);
            lBtn.setText(TextUtils.isEmpty(lbtText) ? "确认" : lbtText);
            lBtn.setOnClickListener(view -> {
                if (lbtClick != null) {
                    String content = editText.getText().toString();
                    // TextUtils.isEmpty accepts only null or zero length, so input of a single
                    // space passes and is sent to the listener unchanged.
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(builderContext, TextUtils.isEmpty(nullReminder) ? "输入内容不能为空" : nullReminder, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // The dialog is dismissed before the listener runs, so the listener always
                        // sees a closed dialog.
                        dialog.dismiss();
                        lbtClick.onClick(view, content);
                    }
                } else {
                    // With no left listener set, the button only closes the dialog and skips
                    // validation.
                    dialog.dismiss();
                }
            });

            Button rBtn = layout.findViewById(R.id.bt_cancel);
            rBtn.setText(TextUtils.isEmpty(rbtText) ? "取消" : rbtText);
            rBtn.setOnClickListener(view -> {
                // The dialog is dismissed before the optional callback runs, even when no right
                // listener is set.
                dialog.dismiss();
                if (rbtClick != null) {
                    rbtClick.onClick(view, "");
                }
            });

            return dialog;
        }
    }
}
