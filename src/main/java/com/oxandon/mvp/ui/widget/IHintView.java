/*
 * Hints a screen shows to the user: a toast, an alert built from an AlertTemple, or a loading
 * indicator that hideLoading() removes.
 */
package com.oxandon.mvp.ui.widget;

/**
 * 界面的提示: toast、提示框、等待框
 */
public interface IHintView {
    void showToast(String text, int duration);

    void showAlert(AlertTemple temple, boolean cancelable);

    void showLoading(String text, boolean cancelable);

    void hideLoading();
}
