/*
 * Draws a horizontal row of text labels on a rounded background, with a filled pill marking the
 * selected label, and lets a tap choose another label. change() fills the label list and selects
 * index 0. onMeasure() derives the width from the label count and recomputes the pill's target
 * rect; onTouchEvent() recomputes it after a tap. onDraw() paints the pill at its previous
 * position and, through adjustSelAnimation(), moves it one step toward the target per frame until
 * the right edges meet.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valtaro.skin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤选择切换类
 *
 */
public class SkinSwitchView extends View {
    // 点击监听
    public interface OnChildClickListener {
        /**
         * Receives the newly selected index and the label stored at that index, including the
         * automatic selection of index 0 after change().
         */
        void onClick(int index, String key);
    }

    // 监听信息
    private OnChildClickListener mListener;

    // 皮肤信息
    private List<String> content = new ArrayList<>(0);

    // 是否是封闭式圆角体验
    private boolean round = true;

    // 圆角大小
    private float radius = 0f;

    // 背景信息(底部背景，滑动块)
    private Paint bkgPt = new Paint();

    // 整体范围
    private RectF bkgRcf = new RectF();

    // 被选中Index
    private int selIndex = 0;

    // 被选中区域颜色
    private Paint selPt = new Paint();

    // 被选中区域范围
    private RectF selRcf = new RectF();

    // 被选中区域进行动画之前位置
    private RectF selLastRcf = new RectF();

    // 未选中字体颜色
    private final int norTextColor;

    // 点击被选中后字体颜色
    private final int selTextColor;

    // 字体信息
    private TextPaint mTextPt = new TextPaint();

    // 文字测量工具
    private Rect mTextBounds = new Rect();

    // 滑动动画步长
    private float animXStep = 0f;

    // 滑动完整动画时间
    private long animXMs = 10L;

    // 单个视图宽度
    private final int childWidth;

    // 单个视图间距
    private final int childSpacing;

    public SkinSwitchView(Context context) {
        this(context, null);
    }

    public SkinSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinSwitchView);
        bkgPt.setColor(typedArray.getColor(R.styleable.SkinSwitchView_backColor, Color.WHITE));
        bkgPt.setStyle(Paint.Style.FILL);
        selPt.setColor(typedArray.getColor(R.styleable.SkinSwitchView_fontColor, Color.parseColor("#ECBA60")));
        selPt.setStyle(Paint.Style.FILL);
        // 字体
        mTextPt.setAntiAlias(true);
        // The fallback values here, 45 for text size and 150 for child width, are raw pixels and
        // are not scaled by density.
        mTextPt.setTextSize(typedArray.getDimensionPixelOffset(R.styleable.SkinSwitchView_textSize, 45));
        norTextColor = typedArray.getColor(R.styleable.SkinSwitchView_textColor, Color.BLACK);
        selTextColor = typedArray.getColor(R.styleable.SkinSwitchView_textSelColor, Color.WHITE);
        // 尺寸
        childWidth = typedArray.getDimensionPixelOffset(R.styleable.SkinSwitchView_childWidth, 150);
        childSpacing = typedArray.getDimensionPixelOffset(R.styleable.SkinSwitchView_childSpacing, 0);
        typedArray.recycle();
    }

    /**
     * change skins
     * @param newContent skins list
     * @param clear is update all
     */
    public void change(List<String> newContent, boolean clear) {
        // With clear false, new labels are appended after the existing ones. With null or empty
        // input the list stays as it is, or is emptied when clear is set, and no selection
        // callback fires.
        if (clear) {
            content.clear();
        }
        if (newContent == null || newContent.size() == 0) {
            requestLayout();
            postInvalidate();
            return;
        }
        content.addAll(newContent);
        requestLayout();
        postInvalidate();
        // Selection resets to index 0 and is reported to the listener. The pill rect itself is
        // recomputed in onMeasure after the requested layout.
        select(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        bkgRcf.left = 0;
        // In round mode, width for n labels is n*childWidth + (n-1)*childSpacing + (n-1)*radius +
        // height. Example: 3 labels, childWidth 150, spacing 0 and height 60 give radius 30 and
        // 450 + 0 + 60 + 60 = 570.
        int lastChildIndex = content.size() - 1;
        bkgRcf.right = bkgRcf.left + (childWidth * content.size());
        bkgRcf.right += childSpacing * lastChildIndex;
        if (round) {
            radius = getMeasuredHeight() / (float) 2; // 半径
            bkgRcf.right += radius * lastChildIndex; // 每个控件的半径合
            bkgRcf.right += getMeasuredHeight(); // 两边半径
        } else {
            radius = 0;
        }
        bkgRcf.top = 0;
        bkgRcf.bottom = bkgRcf.top + getMeasuredHeight();

        // An empty list measures to zero width. The height is taken straight from the spec size.
        int w = content.size() < 1 ? 0 : (int) (bkgRcf.right - bkgRcf.left);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);

        calcSelectedRect();
        // The pill covers the distance in animXMs (10) frames. Moving from index 0 to 1 with
        // radius 30, childWidth 150 and spacing 0 gives a distance of 180 and a step of 18. A
        // leftward move gives a negative step.
        animXStep = (float) (int) (selRcf.right - selLastRcf.right) / animXMs;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 查找点击哪个区域
                int x = (int) event.getX();
                int y = (int) event.getY();
                // 已经选择则不醒
                if (isAtRect(x, y, selIndex)) {
                    break;
                }
                int index = selIndex;
                // Neighbouring slot ranges overlap by radius minus spacing, so the first
                // unselected slot that contains x wins.
                for (int i = 0; i < content.size(); i++) {
                    if (i != selIndex && isAtRect(x, y, i)) {
                        index = i;
                        break;
                    }
                }
                if (index!=selIndex) {
                    select(index);
                    // select() must update selIndex before calcSelectedRect() uses it for the new
                    // target. The step is then taken from the old position saved in selLastRcf.
                    calcSelectedRect();
                    animXStep = (float) (int) (selRcf.right - selLastRcf.right) / animXMs;
                    postInvalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * set click listener
     * @param l listener
     */
    public void setChildClickListener(OnChildClickListener l) {
        mListener = l;
    }

    /**
     * 执行选择 index
     * @param index 被选中 index
     */
    private void select(int index) {
        selIndex = index;
        if (mListener != null) {
            mListener.onClick(selIndex, content.get(selIndex));
        }
    }

    /**
     * 处于某个矩形范围
     * @param x  X值
     * @param y  Y值
     * @param index 测量哪个View
     * @return true 处于
     */
    private boolean isAtRect(float x, float y, int index) {
        // A touch on the top edge, on the bottom edge or outside the height counts as a miss.
        if (y <= 0 || y >= getMeasuredHeight()) {
            return false;
        }
        // Slot i starts at i*(radius+childWidth+childSpacing) and spans childWidth plus two radii,
        // the same span as the pill drawn for that index.
        float left = index * (radius + childWidth + childSpacing);
        float right = left + radius + childWidth + radius;
        return (x > left && x < right);
    }

    /**
     * 选择区域滑动前信息和滑动后信息
     */
    private void calcSelectedRect() {
        // The current target becomes the start position of the slide before the new target is
        // computed from selIndex.
        selLastRcf.top = selRcf.top;
        selLastRcf.bottom = selRcf.bottom;
        selLastRcf.left = selRcf.left;
        selLastRcf.right = selRcf.right;

        selRcf.top = 0;
        selRcf.bottom = selRcf.top + getMeasuredHeight();
        selRcf.left = selIndex * (radius + childWidth + childSpacing);
        selRcf.right = selRcf.left + childWidth + radius * 2f;
    }

    /**
     * 同步计算滑动动画信息
     * @return true 动画信息未完成
     */
    private boolean adjustSelAnimation() {
        // The slide ends once the right edges are less than one pixel apart, since the difference
        // is truncated to int. Left and right move by the same step, so the pill keeps its width.
        int dis = (int) (selRcf.right - selLastRcf.right);
        if (dis == 0) {
            return false;
        }
        selLastRcf.right += animXStep;
        selLastRcf.left += animXStep;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (content.size() <= 0) { return; }

        // 1、绘制背景
        canvas.drawRoundRect(bkgRcf, radius, radius, bkgPt);

        // 2、绘制被选中
        canvas.drawRoundRect(selLastRcf, radius, radius, selPt);

        // 3、绘制字体
        // 3.1 垂直居中的问题
        Paint.FontMetrics fontMetrics = mTextPt.getFontMetrics();
        // This baseline centres text vertically: the view's midpoint minus the midpoint of the
        // font's top (negative) and bottom (positive) metrics.
        float y = (bkgRcf.bottom + bkgRcf.top - fontMetrics.bottom - fontMetrics.top) / 2f;
        // 3.2 每个文字居中
        for (int i = 0; i < content.size(); i++) {
            String textString = content.get(i);
            int color = (i == selIndex) ? selTextColor : norTextColor;
            mTextPt.setColor(color);
            // 根据需要设置宽度
            mTextPt.getTextBounds(textString, 0, textString.length(), mTextBounds);
            // Centres each label within childWidth, then shifts it by one radius for the rounded
            // end and by i slot strides.
            float x = (childWidth - mTextBounds.right + mTextBounds.left) / (float) 2;
            x += radius + i * (radius + childWidth + childSpacing);
            canvas.drawText(textString, x, y, mTextPt);
        }

        // Each frame advances the pill one step and schedules another draw until no distance is
        // left.
        if (adjustSelAnimation()) {
            postInvalidate();
        }
    }
}
