/*
 * Draws a horizontal divider as three segments: a line-colored run in the middle, with optional
 * background-colored margins at the left and right. Colors and margin widths come from XML
 * attributes, with defaults when an attribute is absent.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.valtaro.skin.R;

/**
 * 带中间颜色的splitLine
 */

public class SkinSplitLine extends View {
    private Paint mLinePaint;

    private int bgColor;
    private int lineColor;
    private int leftPadding;
    private int rightPadding;

    public SkinSplitLine(Context context) {
        this(context, null);
    }

    public SkinSplitLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinSplitLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.SkinSplitLine);
        // -1 marks a missing background, which falls back to white. Because -1 is also the value
        // of opaque white, an explicit white gives the same result.
        int parseBgColor = params.getColor(R.styleable.SkinSplitLine_bg, -1);
        int parseLineColor = params.getColor(R.styleable.SkinSplitLine_splitColor, -1);
        // Margins default to 0 dp, which leaves only the middle line drawn.
        leftPadding = params.getDimensionPixelSize(R.styleable.SkinSplitLine_leftPadding
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                        .getDisplayMetrics()));
        rightPadding = params.getDimensionPixelSize(R.styleable.SkinSplitLine_rightPadding
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                        .getDisplayMetrics()));

        mLinePaint = new Paint();
        if (parseBgColor != -1) {
            bgColor = parseBgColor;
        } else {
            bgColor = Color.parseColor("#ffffff");
        }

        // The line color checks hasValue instead, so any color value set in XML is kept as given.
        if (params.hasValue(R.styleable.SkinSplitLine_splitColor)) {
            lineColor = parseLineColor;
        } else {
            lineColor = Color.parseColor("#ccd1d9");
        }

        params.recycle();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke width equals the view height and every segment runs along the vertical center, so
        // each segment fills the full height. For example, a view 300 px wide with 16 px margins
        // draws background on 0-16 and 284-300 and the line on 16-284.
        mLinePaint.setStrokeWidth(getHeight());

        // 左侧边空
        mLinePaint.setColor(bgColor);
        if (leftPadding > 0) {
            canvas.drawLine(0, getHeight() / 2, leftPadding, getHeight() / 2, mLinePaint);
        }

        // 中间真实的分割线
        mLinePaint.setColor(lineColor);
        canvas.drawLine(leftPadding, getHeight() / 2, getWidth() - rightPadding, getHeight()
                / 2, mLinePaint);

        // 右侧边空
        mLinePaint.setColor(bgColor);
        if (rightPadding > 0) {
            canvas.drawLine(getWidth() - rightPadding, getHeight() / 2, getWidth(), getHeight
                    () / 2, mLinePaint);
        }
    }
}
