/*
 * Extends GridView only to change measuring; the three constructors pass straight to the
 * superclass.
 */
package com.valtaro.skin.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures its full height so that all rows are shown.
 */
public class TileGridView extends GridView {
    public TileGridView(Context context) {
        super(context);
    }

    public TileGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TileGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30-bit size field holds, and
        // AT_MOST lets the grid grow to fit every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
            MeasureSpec.AT_MOST));
    }
}
