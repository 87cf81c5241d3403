/*
 * Shows its image clipped to the largest circle that fits inside the padding. onDraw builds the
 * circle, clips the canvas to it and lets AppCompatImageView draw into that clip. It then restores
 * the canvas.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形的 ImageView：图片裁剪为控件内切圆显示（头像、银行图标）
 */
public class CircleTextImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // When the size is not laid out yet, or padding takes all the space, the image is drawn
        // unclipped.
        if (w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        // The circle is centred in the content box, and its radius is half the shorter side. A
        // 100x80 view with padding 10 gives a content box of 80x60, a centre at (50, 40) and a
        // radius of 30.
        clipPath.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Restoring to the saved count keeps the circular clip from affecting anything drawn after
        // this view's content.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
