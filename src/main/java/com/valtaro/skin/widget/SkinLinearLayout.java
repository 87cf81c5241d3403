/*
 * A LinearLayoutCompat that can cut its children off from touch input: while the flag from
 * setInterceptTouchEvent is true, it intercepts every touch event.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 控制事件拦截
 */

public class SkinLinearLayout extends LinearLayoutCompat {
    private boolean isInterceptTouchEvent = false;

    public SkinLinearLayout(Context context) {
        super(context);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        isInterceptTouchEvent = interceptTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the gesture to this layout's own onTouchEvent instead of its
        // children. False is the default and keeps normal dispatch.
        if (isInterceptTouchEvent) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
