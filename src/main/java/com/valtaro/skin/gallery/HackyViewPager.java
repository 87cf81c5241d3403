/*
 * A ViewPager that swallows the IllegalArgumentException and ArrayIndexOutOfBoundsException its
 * superclass can throw while intercepting touches, treating that touch as not intercepted.
 */
package com.valtaro.skin.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores exceptions thrown while intercepting touch events.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // Returning false leaves the event to the child view, such as a zoomable photo,
            // instead of crashing.
            return false;
        }
    }
}
