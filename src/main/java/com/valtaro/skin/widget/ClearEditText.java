/*
 * EditText that shows a clear icon in its right drawable slot while it has focus and holds text,
 * and empties the text when a touch is released over that icon. Focus changes and text changes
 * both call setClearIconVisible, and the hasFocus field lets text changes know whether the icon
 * may appear.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.valtaro.skin.R;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮
     */
    private Drawable mClearDrawable = getCompoundDrawables()[2];
    // 控件是否有焦点
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers run after the super constructor, so mClearDrawable already holds any
        // right drawable set in XML; delete_selector is used only when there is none.
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.delete_selector);
        }
        setTextColor(Color.rgb(128, 128, 128));
        // Bounds must be set by hand because setCompoundDrawables draws each drawable with its own
        // bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // The view is its own focus listener, so another setOnFocusChangeListener call would
        // replace it and the icon would stop following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    // 监听删除按钮的点击事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the right drawable, so the strip up to getPaddingRight is
        // the icon; e.g. width 300, padding 10, a 40 px icon and no drawable padding give x in
        // (250, 290).
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //判断触摸点是否在水平范围内   X轴上删除button范围
            boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));

            if (isInnerWidth &&getCompoundDrawables()[2]!=null) {
                    this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // Gaining focus shows the icon only if there is text; losing focus always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        // The other three drawables are read back and passed through, so only the right slot
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], visible ? mClearDrawable : null, getCompoundDrawables()[3]);
    }

    /**
     * 文本观察器
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while unfocused, e.g. by setText, leaves the icon hidden.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // The X offset goes from 0 to 10 px, and CycleInterpolator swings it back and forth counts
        // times within 1000 ms.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));  //CycleInterpolator周期变化速率
        translateAnimation.setDuration(1000);
        setAnimation(translateAnimation);
    }
}
