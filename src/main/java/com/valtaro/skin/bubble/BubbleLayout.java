/*
 * Draws a white rounded rectangle with a triangular arrow on one edge, behind the layout's
 * children. The constructor fixes the sizes in dp and reads the arrow's edge and offset from XML
 * attributes. It also adds the arrow height to that edge's padding, so children stay inside the
 * rectangle. onDraw then insets the rectangle by the same height on that edge and puts the arrow
 * in the freed strip. setArrowPosition moves the arrow along the edge and redraws.
 */
package com.valtaro.skin.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.valtaro.skin.R;

/**
 * 气泡背景的布局：圆角矩形加一个指向外侧的三角箭头
 * <br/>
 * 箭头所在的边由 bl_arrowDirection 指定（默认 bottom），
 * 箭头沿该边的起点由 bl_arrowPosition / setArrowPosition 指定。
 */
public class BubbleLayout extends FrameLayout {
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private final RectF rect = new RectF();
    private final float arrowWidth;
    private final float arrowHeight;
    private final float cornersRadius;
    private final int arrowDirection;
    private float arrowPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are converted to pixels once, at construction, with the current display density.
        // For example, 12dp at density 2 is 24px.
        arrowWidth = dp(12);
        arrowHeight = dp(6);
        cornersRadius = dp(4);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        // Values 0 to 3 match the LEFT, TOP, RIGHT and BOTTOM constants; bottom is used when the
        // attribute is absent.
        arrowDirection = array.getInt(R.styleable.BubbleLayout_bl_arrowDirection, BOTTOM);
        // getDimension returns pixels, so arrowPosition is kept in pixels from here on, like the
        // value passed to setArrowPosition.
        arrowPosition = array.getDimension(R.styleable.BubbleLayout_bl_arrowPosition, dp(12));
        array.recycle();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // FrameLayout skips onDraw by default, so without this call neither the bubble nor the
        // arrow would be painted.
        setWillNotDraw(false);
        // 给箭头留出位置，子控件不盖住箭头
        int h = (int) arrowHeight;
        // This adds to whatever padding the XML already set. The cast drops fractions: 6dp at
        // density 2.625 is 15.75px but pads 15.
        setPadding(getPaddingLeft() + (arrowDirection == LEFT ? h : 0),
                getPaddingTop() + (arrowDirection == TOP ? h : 0),
                getPaddingRight() + (arrowDirection == RIGHT ? h : 0),
                getPaddingBottom() + (arrowDirection == BOTTOM ? h : 0));
    }

    /**
     * Converts a dp value to pixels using this view's resources.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    /**
     * @param arrowPosition 箭头沿所在边的起点（距该边左端/上端的像素）
     */
    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The rectangle gives up arrowHeight only on the arrow's edge. For BOTTOM on a 200x100 px
        // view with a 12px arrow height, the rectangle is (0, 0, 200, 88).
        rect.set(arrowDirection == LEFT ? arrowHeight : 0,
                arrowDirection == TOP ? arrowHeight : 0,
                w - (arrowDirection == RIGHT ? arrowHeight : 0),
                h - (arrowDirection == BOTTOM ? arrowHeight : 0));
        canvas.drawRoundRect(rect, cornersRadius, cornersRadius, paint);

        // The path object is reused across draws, so it must be reset before each new triangle.
        arrow.reset();
        // Each case draws a triangle whose base lies on the rectangle's edge, from arrowPosition
        // to arrowPosition + arrowWidth, with its tip at the outer view edge. With position 24 and
        // width 24, the bottom arrow spans x 24 to 48 and its tip is at (36, h).
        switch (arrowDirection) {
            case LEFT:
                arrow.moveTo(rect.left, arrowPosition);
                arrow.lineTo(0, arrowPosition + arrowWidth / 2);
                arrow.lineTo(rect.left, arrowPosition + arrowWidth);
                break;
            case TOP:
                arrow.moveTo(arrowPosition, rect.top);
                arrow.lineTo(arrowPosition + arrowWidth / 2, 0);
                arrow.lineTo(arrowPosition + arrowWidth, rect.top);
                break;
            case RIGHT:
                arrow.moveTo(rect.right, arrowPosition);
                arrow.lineTo(w, arrowPosition + arrowWidth / 2);
                arrow.lineTo(rect.right, arrowPosition + arrowWidth);
                break;
            // Any direction value other than LEFT, TOP or RIGHT draws the arrow at the bottom.
            default:
                arrow.moveTo(arrowPosition, rect.bottom);
                arrow.lineTo(arrowPosition + arrowWidth / 2, h);
                arrow.lineTo(arrowPosition + arrowWidth, rect.bottom);
                break;
        }
        arrow.close();
        canvas.drawPath(arrow, paint);
        // The bubble is painted before super, so it lies under anything the view itself draws.
        // Children are drawn after onDraw, in dispatchDraw.
        super.onDraw(canvas);
    }
}
