/*
 * Builds a PopupWindow around a given BubbleLayout that sizes itself to the bubble's content, uses
 * the platform dialog animation and closes on touches outside it.
 */
package com.valtaro.skin.bubble;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valtaro.skin.R;

public class BubblePopupHelper {

    /**
     * Each call returns a new window that is not yet shown; the caller positions and displays it.
     */
    public static PopupWindow create(@NonNull Context context, @NonNull BubbleLayout bubbleLayout) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(bubbleLayout);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // The background drawable is loaded from the app's resources through the given context.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_window_transparent));
        return popupWindow;
    }
}
