/*
 * Turns an EditText into a search box whose hint and left icon sit centered while idle and move to
 * the left edge once the box gains focus. isIconLeft switches between the two layouts in onDraw;
 * focus changes set it, and dissmissFocus clears the text and resets it. A clear icon on the right
 * appears only while there is text: beforeTextChanged shows or drops it based on the coming
 * length, and onTouchEvent clears the text when a release lands on it. Enter fires
 * OnSearchClickListener after hiding the keyboard, and OnInputListener hears each switch between
 * the two modes.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valtaro.skin.R;

public class SkinSearchView extends AppCompatEditText implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {
    private static final String TAG = "SkinSearchView";
    private OnSearchClickListener listener;

    private OnInputListener mInputListener;

    /**
     * Taken once from the left compound drawable set in XML and reused in both modes.
     */
    private Drawable drawableLeft;
    /**
     * Null while there is no text; otherwise it holds the normal or the pressed clear icon.
     */
    private Drawable drawableDel;
    private Drawable[] drawables;
    /**
     * True while the icon and left hint are drawn at the left edge, and false while they are drawn
     * centered.
     */
    private boolean isIconLeft = false;
    private int eventX;
    private int eventY;
    private Rect rect;

    private String centerHint;
    private String leftHint;

    public interface OnSearchClickListener {
        void onSearchClick(View v);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.mInputListener = listener;
    }

    public SkinSearchView(Context context) {
        this(context, null);
    }

    public SkinSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SkinSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.setOnFocusChangeListener(this);
        this.setOnKeyListener(this);
        this.addTextChangedListener(this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SkinSearchView);
        centerHint = ta.getString(R.styleable.SkinSearchView_centerHint);
        leftHint = ta.getString(R.styleable.SkinSearchView_leftHint);

        if (TextUtils.isEmpty(centerHint)) {
            centerHint = "搜索";
        }
        if (TextUtils.isEmpty(leftHint)) {
            leftHint = "搜索";
        }
        ta.recycle();
        // The view starts in centered mode, so the center hint is shown first.
        setHint(centerHint);

    }

    /**
     * Empties the box and returns it to centered mode, telling the input listener. postInvalidate
     * schedules the redraw that applies the change.
     */
    public void dissmissFocus() {
        setText("");
        isIconLeft = false;
        if (mInputListener != null) {
            mInputListener.onInput(false);
        }
        this.postInvalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isIconLeft) {
            // The clear icon is dropped whenever the box is empty, even if a touch handler has
            // just set it.
            if (this.length() < 1) {
                drawableDel = null;
            }
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableDel, null);
            super.onDraw(canvas);
            setHint(leftHint);
        } else {
            if (drawables == null) {
                drawables = getCompoundDrawables();
            }
            if (drawableLeft == null) {
                drawableLeft = drawables[0];
            }
            // 图标与提示文字整体居中
            float textWidth = this.getPaint().measureText(this.getHint().toString());
            int drawablePadding = this.getCompoundDrawablePadding();
            float width = textWidth + (drawableLeft == null ? 0 : drawableLeft.getIntrinsicWidth()) + drawablePadding;
            float left = (this.getWidth() - width - this.getPaddingLeft() - this.getPaddingRight()) / 2;
            canvas.translate(left, 0);
            super.onDraw(canvas);
            setHint(centerHint);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With text present the mode is left as is, so a filled query keeps the icon at the left
        // after focus is lost.
        if (!TextUtils.isEmpty(getText().toString())) {
            return;
        }
        isIconLeft = hasFocus;
        Log.d(TAG, "===========hasFocus==============" + hasFocus);
        if (mInputListener != null) {
            mInputListener.onInput(hasFocus);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter arrives as a down event and an up event, and acting only on the up keeps the
        // search from firing twice. Returning false lets normal key handling continue.
        if (keyCode == KeyEvent.KEYCODE_ENTER && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    //强制隐藏键盘
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                listener.onSearchClick(v);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableDel != null && event.getAction() == MotionEvent.ACTION_UP) {
            eventX = (int) event.getRawX();
            eventY = (int) event.getRawY();
            Log.i(TAG, "eventX = " + eventX + "; eventY = " + eventY);
            if (rect == null) {
                rect = new Rect();
            }
            getGlobalVisibleRect(rect);
            // Narrows the view's visible rect to the strip at its right edge that holds the clear
            // icon and the right padding.
            rect.left = rect.right - drawableDel.getIntrinsicWidth() - getPaddingRight();
            if (rect.contains(eventX, eventY)) {
                // Clearing the text runs beforeTextChanged, which drops the icon. The else branch
                // below then sets the normal icon again, and onDraw removes it while the box is
                // empty.
                setText("");
            }
        }

        // A press on the icon swaps in the pressed image, and any other action restores the normal
        // one.
        if (drawableDel != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            eventX = (int) event.getRawX();
            eventY = (int) event.getRawY();
            Log.i(TAG, "eventX = " + eventX + "; eventY = " + eventY);
            if (rect == null) {
                rect = new Rect();
            }
            getGlobalVisibleRect(rect);
            rect.left = rect.right - drawableDel.getIntrinsicWidth() - getPaddingRight();
            if (rect.contains(eventX, eventY)) {
                drawableDel = ContextCompat.getDrawable(getContext(), com.valtaro.skin.R.drawable.search_delete_clicked);
            }
        } else {
            drawableDel = ContextCompat.getDrawable(getContext(), com.valtaro.skin.R.drawable.search_delete);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // length - count + after is the length the text will have. For example, deleting the only
        // character gives 1 - 1 + 0 = 0, so the icon goes.
        if (this.length() - count + after < 1) {
            drawableDel = null;
        } else {
            drawableDel = ContextCompat.getDrawable(getContext(), com.valtaro.skin.R.drawable.search_delete);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public String getCenterHint() {
        return centerHint;
    }

    public void setCenterHint(String centerHint) {
        this.centerHint = centerHint;
    }

    public String getLeftHint() {
        return leftHint;
    }

    public void setLeftHint(String leftHint) {
        this.leftHint = leftHint;
    }

    public interface OnInputListener {
        void onInput(boolean input);
    }
}
