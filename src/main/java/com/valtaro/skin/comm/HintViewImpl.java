/*
 * Shows the skin's user hints for one activity: toasts, an AlertDialog built from an AlertTemple,
 * and a progress dialog. Alert and loading calls do nothing once the activity is finishing. At
 * most one alert is kept, and a newer alert dismisses the one still showing. The progress dialog
 * is created on first use and then reused, so showLoading and hideLoading can be called repeatedly
 * in any order.
 */
package com.valtaro.skin.comm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.oxandon.mvp.ui.widget.AlertTemple;
import com.oxandon.mvp.ui.widget.IHintView;

/**
 * 皮肤的提示: Toast、提示框(AlertTemple)、等待框
 */
public class HintViewImpl implements IHintView {
    private final Activity activity;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;

    public HintViewImpl(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the dialog paths check this; toasts use the application context and don't depend on the
     * activity's window.
     */
    private boolean unavailable() {
        return activity.isFinishing();
    }

    @Override
    public void showToast(String text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Any duration other than LENGTH_LONG becomes LENGTH_SHORT; for example, 5000 gives a
        // short toast.
        int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(activity.getApplicationContext(), text, length).show();
    }

    @Override
    public void showAlert(final AlertTemple temple, boolean cancelable) {
        if (temple == null || unavailable()) {
            return;
        }
        // Dismissing the earlier alert before replacing the field keeps one alert on screen and
        // keeps the reference from pointing at a dialog that has gone.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCancelable(cancelable);
        // Each part is added only when its text is non-empty, so a temple with only a message
        // gives a dialog with no title and no buttons.
        if (!TextUtils.isEmpty(temple.getTitle())) {
            builder.setTitle(temple.getTitle());
        }
        if (!TextUtils.isEmpty(temple.getMessage())) {
            builder.setMessage(temple.getMessage());
        }
        if (!TextUtils.isEmpty(temple.getPositiveText())) {
            builder.setPositiveButton(temple.getPositiveText(), clickOf(temple.getPositiveClick()));
        }
        if (!TextUtils.isEmpty(temple.getNegativeText())) {
            builder.setNegativeButton(temple.getNegativeText(), clickOf(temple.getNegativeClick()));
        }
        alertDialog = builder.create();
        // Touching outside the dialog follows the same flag as the back key, so a non-cancelable
        // alert closes only through its buttons.
        alertDialog.setCanceledOnTouchOutside(cancelable);
        alertDialog.show();
    }

    /**
     * Adapts a View listener to a dialog button listener and hands it the Button that was pressed.
     * With a null listener, a click just closes the dialog, which AlertDialog buttons do by
     * default.
     */
    private DialogInterface.OnClickListener clickOf(final View.OnClickListener click) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (click != null) {
                    click.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }

    @Override
    public void showLoading(String text, boolean cancelable) {
        if (unavailable()) {
            return;
        }
        // Outside touches never cancel the loading dialog; only the back key can, and only when
        // cancelable is true.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        // When the dialog is already visible, only its message and cancelable flag change, so
        // repeated calls update it in place.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when showLoading was never called or the dialog is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
