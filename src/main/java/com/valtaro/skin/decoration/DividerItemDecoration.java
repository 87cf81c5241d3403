/*
 * Adds a horizontal divider below every item of a vertical RecyclerView except the last one.
 * getItemOffsets reserves dividerHeight pixels under each such item, and onDraw paints the
 * drawable into exactly that gap. Both use isLast, so the reserved space and the painted area
 * always match. A null drawable gives no gap and no drawing.
 */
package com.valtaro.skin.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分割线：在相邻两个条目之间画出给定的 Drawable（高度取 Drawable 的固有高度）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    private int dividerHeight() {
        if (divider == null) {
            return 0;
        }
        // At least 1px is used, because a drawable without a fixed size reports -1. A
        // ColorDrawable, for example, reports -1 and gives a 1px line.
        return Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Views with no adapter position are treated like the last item, so they get no
            // divider. This can happen, for example, while a view is being removed.
            if (isLast(parent, child, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Translation is included so the divider moves with animated items. For example,
            // bottom 200, margin 8 and translationY -3.6 round to a top of 204.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset is cleared explicitly because outRect is reused between calls and may still
        // hold an earlier value.
        if (divider == null || isLast(parent, view, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight());
        }
    }

    private boolean isLast(RecyclerView parent, View child, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}
