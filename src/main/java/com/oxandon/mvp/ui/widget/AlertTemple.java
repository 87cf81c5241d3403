/*
 * Carries the content of an alert for IHintView.showAlert: title, message, the two button labels
 * and their click listeners. It starts with an empty title and message, the default labels and no
 * listeners. The object only stores values; how they are shown is left to the IHintView
 * implementation.
 */
package com.oxandon.mvp.ui.widget;

import android.view.View;

/**
 * 提示框的内容: 标题、内容、确定/取消的文字和点击
 * 按钮文字为空时不显示该按钮
 */
public class AlertTemple {
    private String title = "";
    private String message = "";
    /**
     * With these defaults both buttons appear unless a caller clears a label.
     */
    private String positiveText = "确定";
    private String negativeText = "取消";
    /**
     * Both listeners stay null until set; nothing here supplies a default action.
     */
    private View.OnClickListener positiveClick;
    private View.OnClickListener negativeClick;

    public AlertTemple() {
    }

    /**
     * Sets only the message; the title stays empty and both default labels stay in place.
     */
    public AlertTemple(String message) {
        this.message = message;
    }

    public AlertTemple(String title, String message) {
        // Leaves the default button labels in place.
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public View.OnClickListener getPositiveClick() {
        return positiveClick;
    }

    public void setPositiveClick(View.OnClickListener positiveClick) {
        this.positiveClick = positiveClick;
    }

    public View.OnClickListener getNegativeClick() {
        return negativeClick;
    }

    public void setNegativeClick(View.OnClickListener negativeClick) {
        this.negativeClick = negativeClick;
    }
}
