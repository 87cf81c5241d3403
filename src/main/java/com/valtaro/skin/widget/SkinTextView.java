/*
 * Builds a horizontal row from an inflated layout holding a head icon, head text, body text, foot
 * text and foot icon, and styles each child from XML attributes. initView() reads each attribute
 * with -1 meaning "not set" and mostly keeps the layout's own values when one is absent. The
 * getters hand out the children for changes at runtime. An optional flag makes this view take
 * every touch away from its children. Child state is saved inside this view's own state object
 * rather than the shared container, so instances inflated from the same layout cannot overwrite
 * each other's child state by id.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaro.foundation.uikit.ViewGroupSavedState;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.skin.R;

/**
 * skin textview
 */
public class SkinTextView extends LinearLayout {

    private TextView tvHead;
    private TextView tvBody;
    private TextView tvFoot;
    private ImageView imgHead;
    private ImageView imgFoot;
    /**
     * When true, onInterceptTouchEvent claims every touch event, so the children never receive
     * them.
     */
    private boolean isInterceptTouchEvent = false;

    public SkinTextView(Context context) {
        this(context, null);
    }

    public SkinTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The layout must be inflated into this view before findViewById can locate the children
     * configured below.
     */
    public void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        View.inflate(context, R.layout.skin_textview_layout, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinTextView);
        // SkinTextView的Padding
        int paddingLeft = typedArray.getDimensionPixelOffset(R.styleable.SkinTextView_paddingLeft, ViewUtil.dp2px(context, 5f));
        int paddingRight = typedArray.getDimensionPixelOffset(R.styleable.SkinTextView_paddingRight, ViewUtil.dp2px(context, 5f));
        int paddingTop = typedArray.getDimensionPixelOffset(R.styleable.SkinTextView_paddingTop, ViewUtil.dp2px(context, 7f));
        int paddingBottom = typedArray.getDimensionPixelOffset(R.styleable.SkinTextView_paddingBottom, ViewUtil.dp2px(context, 7f));
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // 标签控件头部ICON
        imgHead = (ImageView) findViewById(R.id.skin_item_icon_head);
        // Without headImage the icon is hidden. headImagePadding applies equally to all four sides
        // whether or not an image is set.
        int headImage = typedArray.getResourceId(R.styleable.SkinTextView_headImage, -1);
        int headPadding = typedArray.getDimensionPixelOffset(R.styleable.SkinTextView_headImagePadding, -1);
        if (headImage == -1) {
            imgHead.setVisibility(View.GONE);
        } else {
            imgHead.setVisibility(View.VISIBLE);
            imgHead.setImageResource(headImage);
        }
        if (headPadding != -1) {
            imgHead.setPadding(headPadding, headPadding, headPadding, headPadding);
        }
        // two - 配置Text
        tvHead = (TextView) findViewById(R.id.skin_item_tv_head);
        String headText = typedArray.getString(R.styleable.SkinTextView_headText);
        // Color attributes are read as resource ids and resolved through ContextCompat, so they
        // must reference a color resource. A literal color value returns -1 here and is ignored.
        int headTextColor = typedArray.getResourceId(R.styleable.SkinTextView_headColor, -1);
        int headTextSize = typedArray.getDimensionPixelOffset(R.styleable.SkinTextView_headTextSize, -1);
        int headTextWidth = typedArray.getDimensionPixelOffset(R.styleable.SkinTextView_headTextWidth, -1);
        int headTextHeight = typedArray.getDimensionPixelOffset(R.styleable.SkinTextView_headTextHeight, -1);
        // A missing headText clears the head text, while the other head attributes keep the
        // layout's values when absent.
        tvHead.setText(headText == null ? "" : headText);
        if (headTextColor != -1) {
            tvHead.setTextColor(ContextCompat.getColor(context, headTextColor));
        }
        if (headTextSize != -1) {
            // The size is already in pixels, so COMPLEX_UNIT_PX avoids scaling it a second time.
            tvHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, headTextSize);
        }
        if (headTextWidth != -1) {
            tvHead.setWidth(headTextWidth);
        }
        if (headTextHeight != -1) {
            tvHead.setHeight(headTextHeight);
        }
        // two - 配置bodyText
        tvBody = (TextView) findViewById(R.id.skin_item_tv_content);
        String bodyText = typedArray.getString(R.styleable.SkinTextView_bodyText);
        int bodyTextColor = typedArray.getResourceId(R.styleable.SkinTextView_bodyColor, -1);
        int bodyTextSize = typedArray.getDimensionPixelOffset(R.styleable.SkinTextView_bodyTextSize, -1);
        // Gravity is read as a plain integer and passed straight to TextView.setGravity.
        int bodyGravity = typedArray.getInt(R.styleable.SkinTextView_bodyGravity, -1);
        int bodyBackGround = typedArray.getResourceId(R.styleable.SkinTextView_bodyBackGround, -1);
        tvBody.setText(bodyText == null ? "" : bodyText);
        if (bodyTextColor != -1) {
            tvBody.setTextColor(ContextCompat.getColor(context, bodyTextColor));
        }
        if (bodyTextSize != -1) {
            tvBody.setTextSize(TypedValue.COMPLEX_UNIT_PX,bodyTextSize);
        }
        if (bodyGravity != -1) {
            tvBody.setGravity(bodyGravity);
        }
        if (bodyBackGround != -1) {
            tvBody.setBackgroundResource(bodyBackGround);
        }
        // three - 配置右端显示的提示信息
        tvFoot = (TextView) findViewById(R.id.skin_item_tv_foot);
        String footText = typedArray.getString(R.styleable.SkinTextView_footText);
        int footTextColor = typedArray.getResourceId(R.styleable.SkinTextView_footColor, -1);
        // getDimensionPixelSize rounds to whole pixels. The -1 default still compares equal after
        // widening to float.
        float footTextSize = typedArray.getDimensionPixelSize(R.styleable.SkinTextView_footSize, -1);
        int footGravity = typedArray.getInt(R.styleable.SkinTextView_footGravity, -1);
        int footBackGround = typedArray.getResourceId(R.styleable.SkinTextView_footBackGround, -1);
        // Unlike the head and body text, a missing footText leaves whatever text the layout
        // defines.
        if (footText != null) {
            tvFoot.setText(footText);
        }
        if (footTextColor != -1) {
            tvFoot.setTextColor(ContextCompat.getColor(context, footTextColor));
        }
        if (footTextSize != -1) {
            tvFoot.setTextSize(TypedValue.COMPLEX_UNIT_PX, footTextSize);
        }
        if (footGravity != -1) {
            tvFoot.setGravity(footGravity);
        }
        if (footBackGround != -1) {
            tvFoot.setBackgroundResource(footBackGround);
        }
        // four - 配置右端ICON
        imgFoot = (ImageView) findViewById(R.id.skin_item_icon_foot);
        int footImage = typedArray.getResourceId(R.styleable.SkinTextView_footImage, -1);
        if (footImage != -1) {
            // footImageSize is read only when a foot image is set. A positive size overwrites both
            // width and height in the icon's existing layout params; otherwise the layout's size
            // stays.
            int size = typedArray.getDimensionPixelSize(R.styleable.SkinTextView_footImageSize, -1);
            if (size > 0) {
                // 明确图片大小
                ViewGroup.LayoutParams linearLayoutParams = imgFoot.getLayoutParams();
                linearLayoutParams.width = size;
                linearLayoutParams.height = size;
            }
            imgFoot.setVisibility(View.VISIBLE);
            imgFoot.setImageResource(footImage);
        } else {
            imgFoot.setVisibility(View.GONE);
        }
        // five - 回收
        typedArray.recycle();
    }

    /**
     * Forces the head icon visible, even when initView hid it because no headImage attribute was
     * given.
     */
    public void setImgHead(int imgHeadRes) {
        imgHead.setVisibility(View.VISIBLE);
        imgHead.setImageResource(imgHeadRes);
    }

    public ImageView getImgHead() {
        return imgHead;
    }

    public TextView getTvHead() {
        return tvHead;
    }

    public TextView getTvBody() {
        return tvBody;
    }

    public TextView getTvFoot() {
        return tvFoot;
    }

    public ImageView getImgFoot() {
        return imgFoot;
    }

    /**
     * 拦截子控件的触摸事件
     * @param interceptTouchEvent 是否启动
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        isInterceptTouchEvent = interceptTouchEvent;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isInterceptTouchEvent) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        // Each child saves its hierarchy, keyed by view id, into the SparseArray carried by this
        // state object.
        ViewGroupSavedState savedState = new ViewGroupSavedState(parcelable);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            child.saveHierarchyState(savedState.getChildrenStates());
        }
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the object produced by onSaveInstanceState; any other Parcelable type fails this
        // cast.
        ViewGroupSavedState savedState = (ViewGroupSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Children restore from the same array, so their ids must match those present at save
        // time.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            child.restoreHierarchyState(savedState.getChildrenStates());
        }
    }

    /**
     * Don't dispatch saving to the child views
     * @param container Container to convert to a flattened one
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own state goes into the framework's container, which leads to the call
        // to onSaveInstanceState, where the children are saved instead.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Mirrors dispatchSaveInstanceState, so the framework does not try to restore children
        // from the shared container.
        dispatchThawSelfOnly(container);
    }
}
