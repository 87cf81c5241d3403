/*
 * ViewPager whose swiping can be switched off at runtime with setForbidScroll; while the flag is
 * set, it neither handles nor intercepts touch events.
 */
package com.valtaro.foundation.uikit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FoundViewPager extends ViewPager {

    /**
     * Defaults to false, so paging works until setForbidScroll(true) is called.
     */
    private boolean isForbidScroll;

    public FoundViewPager(Context context) {
        super(context);
    }

    public FoundViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForbidScroll(boolean forbidScroll) {
        isForbidScroll = forbidScroll;
    }

    public boolean isForbidScroll() {
        return isForbidScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so no drag or page change starts.
        return isForbidScroll() ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Refusing to intercept leaves touches with child views even while paging is off.
        return isForbidScroll() ? false : super.onInterceptTouchEvent(ev);
    }

}
