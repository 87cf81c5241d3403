/*
 * Shows a bottom action sheet inside a Dialog, built in code rather than from xml. The constructor
 * merges the destructive and other option labels into one list, destructive ones first. The list
 * positions of that merged list are the indexes passed to the listener, and every kind of cancel
 * reports CANCEL_POSITION. show builds a new dialog each time one is not already on screen. Every
 * choice goes through onClick, which dismisses the sheet before calling back.
 */
package com.valtaro.skin.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtaro.foundation.uikit.IDismissView;
import com.valtaro.skin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 从底部弹出的选项列表（ActionSheet）
 * <br/>
 * 选项依次为 destructive、others，点击时回调 OnItemClickListener.onItemClick(this, 选项下标)，
 * 点击取消时下标为 CANCEL_POSITION。目前只有 ActionSheet 一种样式。
 */
public class AlertView implements IDismissView {
    /**
     * Reported for the cancel button, back press and outside touch; real options start at 0.
     */
    public static final int CANCEL_POSITION = -1;

    public enum Style {
        ActionSheet
    }

    private final Context context;
    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> destructive = new ArrayList<>();
    /**
     * Destructive labels first, then the others: with destructive {"Delete"} and others {"Copy",
     * "Share"}, the positions are Delete 0, Copy 1, Share 2.
     */
    private final List<String> datas = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;
    /**
     * Null until show, and set back to null by dismiss, so one AlertView can be shown again later.
     */
    private Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            this.destructive.addAll(Arrays.asList(destructive));
        }
        this.datas.addAll(this.destructive);
        if (others != null) {
            this.datas.addAll(Arrays.asList(others));
        }
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void show() {
        // Calling show while already shown does nothing, so a second dialog never stacks on the
        // first.
        if (isShown()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent());
        dialog.setCanceledOnTouchOutside(true);
        // Back press or an outside touch cancels the dialog; this reports it as CANCEL_POSITION,
        // the same as the cancel button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                onClick(CANCEL_POSITION);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // The window background is made transparent so only the rounded white drawables show,
            // with their corners and the gaps between them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width at the bottom of the screen, as tall as the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        dialog.show();
    }

    private View buildContent() {
        int margin = dp(10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(roundBackground());
        // The title and message headers are added only when not empty, so either can be left out.
        if (!TextUtils.isEmpty(title)) {
            sheet.addView(header(title, 15, 0xFF8F8F8F, dp(12)));
        }
        if (!TextUtils.isEmpty(msg)) {
            sheet.addView(header(msg, 13, 0xFF8F8F8F, dp(8)));
        }
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter receives the destructive labels as well as the merged list, so it can pick
        // those rows out.
        listView.setAdapter(new AlertViewAdapter(datas, destructive));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClick(position);
            }
        });
        sheet.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sheet, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // With no cancel text there is no cancel button, but back press and outside touch still
        // report CANCEL_POSITION.
        if (!TextUtils.isEmpty(cancel)) {
            TextView tvCancel = new TextView(context);
            tvCancel.setText(cancel);
            tvCancel.setGravity(Gravity.CENTER);
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvCancel.setTextColor(ContextCompat.getColor(context, R.color.textColor_alert_button_others));
            tvCancel.setBackground(roundBackground());
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertView.this.onClick(CANCEL_POSITION);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
            params.topMargin = margin;
            root.addView(tvCancel, params);
        }
        return root;
    }

    private TextView header(String text, int sp, int color, int padding) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(float value) {
        // Converts dp to pixels and cuts off the fraction; for example, 10dp at a density of 1.5
        // gives 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private void onClick(int position) {
        // Dismisses before calling back, so the listener sees isShown() as false and can call show
        // again right away.
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            // Dismissing does not fire the cancel listener set in show, so a chosen option is
            // reported only once.
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public boolean isShown() {
        return dialog != null && dialog.isShowing();
    }
}
