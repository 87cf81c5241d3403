/*
 * FloatingActionButton that the user can drag inside its parent, kept within the parent's bounds
 * minus its own margins. Each move shifts the view by the change in raw screen position since the
 * previous event, which is kept in point, and lays the view out directly. The time from down to up
 * decides whether the gesture still counts as a click.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 可拖动的Floating Action Button
 */

@SuppressWarnings("unused")
public class DraggableFloatingButton extends FloatingActionButton {

    /**
     * Last bounds applied during a drag.
     */
    private Rect rect = new Rect();
    private Point point = new Point();
    /**
     * Down and up timestamps in ms, compared on release.
     */
    private long dTime;
    private long uTime;

    public DraggableFloatingButton(Context context) {
        super(context);
    }

    public DraggableFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableFloatingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE: {

                // point is set after every down and move, so dx and dy are the step since the last
                // event; e.g. going from (100,100) to (130,95) moves the view 30 right and 5 up.
                int dx = rawX - point.x;
                int dy = rawY - point.y;

                int left = getLeft() + dx;
                int right = getRight() + dx;
                int top = getTop() + dy;
                int bottom = getBottom() + dy;

                int mLeft = 0, mRight = 0, mTop = 0, mBottom = 0;
                if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    mLeft = margin.leftMargin;
                    mRight = margin.rightMargin;
                    mTop = margin.topMargin;
                    mBottom = margin.bottomMargin;
                }
                // 超出屏幕边缘的处理逻辑
                if (getParent() != null && getParent() instanceof ViewGroup) {
                    final ViewGroup parent = (ViewGroup) getParent();
                    final int w = parent.getWidth();
                    final int h = parent.getHeight();

                    // Each edge is clamped and the opposite edge is recomputed from the view's
                    // size; e.g. with parent width 1080, rightMargin 16 and width 160, a right of
                    // 1100 becomes 1064, and left becomes 904.
                    if (left < mLeft) {
                        left = mLeft;
                        right = getWidth() + left;
                    }
                    if (right > w - mRight) {
                        right = w - mRight;
                        left = right - getWidth();
                    }
                    if (top < mTop) {
                        top = mTop;
                        bottom = top + getHeight();
                    }

                    if (bottom > h - mBottom) {
                        bottom = h - mBottom;
                        top = bottom - getHeight();
                    }
                    layout(left, top, right, bottom);
                    rect.set(left, top, right, bottom);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                point.set(rawX, rawY);
                uTime = System.currentTimeMillis();
                // A press longer than 200 ms returns true without calling super, so no click fires
                // after a drag or long hold; shorter presses go to the normal handling.
                return (uTime - dTime > 200 || super.onTouchEvent(event));
            }
        }
        point.set(rawX, rawY);
        return super.onTouchEvent(event);
    }
}
