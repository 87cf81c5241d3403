/*
 * Builds a horizontal, vertically centred row from one inflated layout: a head icon, a head label,
 * an editable body, a foot label and a foot icon, each set up from XML attributes in initView.
 * When an attribute is unset, the read falls back to -1 and its setter is skipped, so the child
 * keeps whatever the inflated layout gave it. Getters expose the child views for changes at
 * runtime. setInterceptTouchEvent turns the row into a tappable, non-editable field by taking
 * touches away from its children. Child state is saved inside this row's own saved state rather
 * than the shared container, so several instances in one window keep their text apart.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaro.foundation.uikit.ViewGroupSavedState;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.skin.R;

/**
 * EditText样式
 */

public class SkinEditText extends LinearLayout {
    private ImageView imgHead;
    private TextView tvHead;
    private EditText etBody;
    private TextView tvFoot;
    private ImageView imgFoot;
    /**
     * When true, onInterceptTouchEvent claims every touch and the body is not focusable; change it
     * only through setInterceptTouchEvent so the two stay in step.
     */
    private boolean isInterceptTouchEvent;

    public SkinEditText(Context context) {
        this(context, null);
    }

    public SkinEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so initView runs once per instance with whatever attributes
        // were supplied, including null.
        initView(context, attrs);
    }

    /**
     * Inflation has to come before the findViewById calls, and all reads share one TypedArray that
     * is recycled only after the last read. -1 marks an absent attribute throughout this method.
     */
    public void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Passing this as the root attaches the layout's children directly to this row, and the
        // lookups below depend on that.
        View.inflate(context, R.layout.skin_edittext_layout, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinEditText);
        // Horizontal padding defaults to 5dp and vertical padding to 7dp, converted to pixels for
        // the device. Each side can be overridden on its own.
        int padding = ViewUtil.dp2px(context, 5);
        int paddingLeft = array.getDimensionPixelOffset(R.styleable.SkinEditText_paddingLeft, padding);
        int paddingRight = array.getDimensionPixelOffset(R.styleable.SkinEditText_paddingRight, padding);
        int paddingTop = array.getDimensionPixelOffset(R.styleable.SkinEditText_paddingTop, ViewUtil.dp2px(context, 7));
        int paddingBottom = array.getDimensionPixelOffset(R.styleable.SkinEditText_paddingBottom, ViewUtil.dp2px(context, 7));
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        imgHead = (ImageView) findViewById(R.id.skin_item_icon_head);
        // getResourceId returns -1 both when headImage is missing and when it is not a resource
        // reference, and either case hides the icon.
        int headImgResId = array.getResourceId(R.styleable.SkinEditText_headImage, -1);
        int headImgPadding = array.getDimensionPixelOffset(R.styleable.SkinEditText_headImagePadding, -1);

        if (headImgResId == -1) {
            imgHead.setVisibility(GONE);
        } else {
            imgHead.setVisibility(VISIBLE);
            imgHead.setImageResource(headImgResId);
        }

        if (headImgPadding != -1) {
            imgHead.setPadding(headImgPadding, headImgPadding, headImgPadding, headImgPadding);
        }

        tvHead = (TextView) findViewById(R.id.skin_item_tv_head);
        String headText = array.getString(R.styleable.SkinEditText_headText);
        // Colours are read as resource ids, so only a colour resource reference takes effect. A
        // literal colour value falls back to -1 and leaves the layout's colour.
        int headTextColor = array.getResourceId(R.styleable.SkinEditText_headColor, -1);
        int headTextSize = array.getDimensionPixelOffset(R.styleable.SkinEditText_headTextSize, -1);
        int headTextWidth = array.getDimensionPixelOffset(R.styleable.SkinEditText_headTextWidth, -1);
        int headTextHeight = array.getDimensionPixelOffset(R.styleable.SkinEditText_headTextHeight, -1);

        // Unlike the foot label, the head label stays visible with empty text when headText is
        // absent.
        tvHead.setText(headText == null ? "" : headText);

        if (headTextColor != -1) {
            tvHead.setTextColor(ContextCompat.getColor(context, headTextColor));
        }

        if (headTextSize != -1) {
            // The TypedArray has already converted sp or dp to pixels, so the size is passed as
            // COMPLEX_UNIT_PX to avoid scaling it twice. For example, 16sp at a scaled density of
            // 2 arrives as 32 and stays 32px.
            tvHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, headTextSize);
        }

        if (headTextWidth != -1) {
            tvHead.setWidth(headTextWidth);
        }

        if (headTextHeight != -1) {
            tvHead.setHeight(headTextHeight);
        }

        etBody = (EditText) findViewById(R.id.skin_item_et_content);
        String bodyText = array.getString(R.styleable.SkinEditText_bodyText);
        String bodyHint = array.getString(R.styleable.SkinEditText_bodyHint);
        int bodyColor = array.getResourceId(R.styleable.SkinEditText_bodyColor, -1);
        int bodyTextSize = array.getDimensionPixelOffset(R.styleable.SkinEditText_bodyTextSize, -1);
        int bodyHintColor = array.getResourceId(R.styleable.SkinEditText_bodyHintColor, -1);
        // The gravity attribute arrives as its raw int flags and goes to setGravity unchanged.
        int bodyGravity = array.getInt(R.styleable.SkinEditText_bodyGravity, -1);
        int bodyBackground = array.getResourceId(R.styleable.SkinEditText_bodyBackGround, -1);

        // A null text or hint becomes an empty string, which replaces whatever the layout had set.
        etBody.setText(bodyText == null ? "" : bodyText);
        etBody.setHint(bodyHint == null ? "" : bodyHint);

        if (bodyColor != -1) {
            etBody.setTextColor(ContextCompat.getColor(context, bodyColor));
        }

        if (bodyTextSize != -1) {
            etBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
        }

        if (bodyHintColor != -1) {
            etBody.setHintTextColor(ContextCompat.getColor(context, bodyHintColor));
        }

        if (bodyGravity != -1) {
            etBody.setGravity(bodyGravity);
        }

        if (bodyBackground != -1) {
            etBody.setBackgroundResource(bodyBackground);
        }

        tvFoot = (TextView) findViewById(R.id.skin_item_tv_foot);
        String footText = array.getString(R.styleable.SkinEditText_footText);
        int footColor = array.getResourceId(R.styleable.SkinEditText_footColor, -1);
        // This is read as a rounded pixel size and stored as a float. The -1 default still
        // compares equal to -1 after widening.
        float footSize = array.getDimensionPixelSize(R.styleable.SkinEditText_footSize, -1);
        int footGravity = array.getInt(R.styleable.SkinEditText_footGravity, -1);
        int footBackground = array.getResourceId(R.styleable.SkinEditText_footBackGround, -1);

        // The foot label is shown only when footText is given, so without it the slot collapses.
        if (footText == null) {
            tvFoot.setVisibility(GONE);
        } else {
            tvFoot.setVisibility(VISIBLE);
            tvFoot.setText(footText);
        }

        if (footColor != -1) {
            tvFoot.setTextColor(ContextCompat.getColor(context, footColor));
        }

        if (footSize != -1) {
            tvFoot.setTextSize(TypedValue.COMPLEX_UNIT_PX, footSize);
        }

        if (footGravity != -1) {
            tvFoot.setGravity(footGravity);
        }

        if (footBackground != -1) {
            tvFoot.setBackgroundResource(footBackground);
        }

        imgFoot = (ImageView) findViewById(R.id.skin_item_icon_foot);
        int footImgResId = array.getResourceId(R.styleable.SkinEditText_footImage, -1);
        // The foot icon behaves like the head icon: it is visible only when footImage resolves to
        // a resource.
        if (footImgResId != -1) {
            imgFoot.setVisibility(VISIBLE);
            imgFoot.setImageResource(footImgResId);
        } else {
            imgFoot.setVisibility(GONE);
        }
        // Recycling comes last because the array must not be read after it is recycled.
        array.recycle();
    }

    public ImageView getImgHead() {
        return imgHead;
    }

    public TextView getTvHead() {
        return tvHead;
    }

    public EditText getEtBody() {
        return etBody;
    }

    public TextView getTvFoot() {
        return tvFoot;
    }

    public ImageView getImgFoot() {
        return imgFoot;
    }

    /**
     * This forces the head icon visible, since it starts GONE when no headImage attribute was set.
     */
    public void setImgHead(int resId) {
        this.imgHead.setVisibility(VISIBLE);
        this.imgHead.setImageResource(resId);
    }

    /**
     * Turning off focus keeps the cursor and soft keyboard away from the body while touches are
     * intercepted. Passing false makes the body focusable again.
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        isInterceptTouchEvent = interceptTouchEvent;
        etBody.setFocusable(!isInterceptTouchEvent);
        etBody.setFocusableInTouchMode(!isInterceptTouchEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the whole gesture to this row's own onTouchEvent and click
        // listener, so a tap can trigger the caller's action instead of editing.
        if (isInterceptTouchEvent) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Every instance inflates the same child ids. Saving the children into savedState's own
        // array keyed by those ids keeps one instance from overwriting another in the window-wide
        // container.
        Parcelable superState = super.onSaveInstanceState();
        ViewGroupSavedState savedState = new ViewGroupSavedState(superState);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).saveHierarchyState(savedState.getChildrenStates());
        }
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        ViewGroupSavedState savedState = (ViewGroupSavedState) state;
        // The wrapped parent state is restored first. The children then read their entries from
        // the same array they were saved into.
        super.onRestoreInstanceState(savedState.getSuperState());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).restoreHierarchyState(savedState.getChildrenStates());
        }
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);        //只保存自身，子View状态在onSaveInstanceState中保存
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);  //只恢复自身，子View状态在onRestoreInstanceState中恢复
    }
}
