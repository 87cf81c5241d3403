/*
 * Builds a white title bar of fixed height from an inflated layout with left, center and right
 * areas, and lets callers fill each area with text, an icon and a click listener. The constructor
 * looks up every child view once and keeps them in fields; the setters then switch views between
 * VISIBLE and GONE so empty parts take no space. The center area works in one of two ways: a
 * single title with an optional icon and subtitle, or a switch mode where selectCenterText
 * enlarges one of two side texts and shrinks the other. The switch flag and currentLr are the
 * state these calls share.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtaro.skin.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SkinTitleBar extends RelativeLayout {
    /**
     * Only these two values are styled by selectCenterText; the LR annotation has source
     * retention, so lint can flag other ints but nothing checks them at run time.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    @IntDef({LEFT, RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LR {

    }

    /**
     * 左侧组件
     */
    private LinearLayout llyApolloLeft;
    private TextView tvApolloLeft;
    private ImageButton btApolloLeft;
    /**
     * 中间组件
     */
    private RelativeLayout llyApolloCenter;
    private TextView tvApolloCenterLeft;
    private TextView tvApolloCenterCenter;
    private TextView tvApolloCenterCenterBottom;
    private TextView tvApolloCenterRight;
    private ImageView imgApolloCenter;
    /**
     * 右侧组件
     */
    private LinearLayout llyApolloRight;
    private TextView tvApolloRight;
    private ImageButton btApolloRight;

    /**
     * Starts at 0, which equals LEFT, so a first selectCenterText(LEFT) returns early without
     * applying any text size or color.
     */
    private int currentLr;
    /**
     * Gates setCenterLeft and setCenterRight, which do nothing while this is false.
     */
    private boolean isTitleSwitchMode = false;

    public SkinTitleBar(Context context) {
        super(context);
        // The dimension is in pixels and is truncated to int for the layout height.
        float toolBarHeight = getResources().getDimension(R.dimen.common_bar_height);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) toolBarHeight));
        // Inflating with this as root adds the layout's views as children, so every findViewById
        // below must come after it.
        inflate(context, R.layout.skin_title_bar, this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        //左侧组件
        llyApolloLeft = (LinearLayout) findViewById(R.id.llyApolloLeft);
        tvApolloLeft = (TextView) findViewById(R.id.tvApolloLeft);
        btApolloLeft = (ImageButton) findViewById(R.id.btApolloLeft);
        //中间组件
        llyApolloCenter = (RelativeLayout) findViewById(R.id.llyApolloCenter);
        tvApolloCenterLeft = (TextView) findViewById(R.id.tvApolloCenterLeft);
        tvApolloCenterCenter = (TextView) findViewById(R.id.tvApolloCenterCenter);
        tvApolloCenterCenterBottom = (TextView) findViewById(R.id.tvApolloCenterCenterBottom);
        // Hides the subtitle from the start; it must follow the lookup of that view, since the
        // setter dereferences the field.
        setTvApolloCenterCenterBottom(null);
        tvApolloCenterRight = (TextView) findViewById(R.id.tvApolloCenterRight);
        imgApolloCenter = (ImageView) findViewById(R.id.imgApolloCenter);
        //右侧组件
        llyApolloRight = (LinearLayout) findViewById(R.id.llyApolloRight);
        tvApolloRight = (TextView) findViewById(R.id.tvApolloRight);
        btApolloRight = (ImageButton) findViewById(R.id.btApolloRight);

        // Runs after every center view has been found, because it changes their visibility; with
        // false it hides the main title as well as both side texts.
        setTitleSwitchMode(false);
    }

    /**
     * Stores the selection only, without restyling; a later selectCenterText with the same value
     * then returns early.
     */
    public void setCurrentLr(int currentLr) {
        this.currentLr = currentLr;
    }

    public int getCurrentLr() {
        return currentLr;
    }

    public TextView getTvApolloLeft() {
        return tvApolloLeft;
    }

    public ImageButton getBtApolloLeft() {
        return btApolloLeft;
    }

    public RelativeLayout getLlyApolloCenter() {
        return llyApolloCenter;
    }

    public TextView getTvApolloCenterLeft() {
        return tvApolloCenterLeft;
    }

    public TextView getTvApolloCenterCenter() {
        return tvApolloCenterCenter;
    }

    public TextView getTvApolloCenterRight() {
        return tvApolloCenterRight;
    }

    public ImageView getImgApolloCenter() {
        return imgApolloCenter;
    }

    public LinearLayout getLlyApolloLeft() {
        return llyApolloLeft;
    }

    public LinearLayout getLlyApolloRight() {
        return llyApolloRight;
    }

    public TextView getTvApolloRight() {
        return tvApolloRight;
    }

    public ImageButton getBtApolloRight() {
        return btApolloRight;
    }

    public TextView getTvApolloCenterCenterBottom() {
        return tvApolloCenterCenterBottom;
    }

    /**
     * Null or empty content clears the text and uses GONE so the subtitle takes no room; any other
     * content is shown.
     */
    public void setTvApolloCenterCenterBottom(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            tvApolloCenterCenterBottom.setText("");
            tvApolloCenterCenterBottom.setVisibility(View.GONE);

        } else {
            tvApolloCenterCenterBottom.setText(content);
            tvApolloCenterCenterBottom.setVisibility(View.VISIBLE);
        }
    }

    public void setApolloCenterListener(View.OnClickListener listener) {
        // Clickable is true only when no listener is given: with a listener the inner views stop
        // taking clicks, so taps on them reach the center layout that holds the listener.
        boolean isclick = listener == null;
        //设置listener mode时 内部组件不响应点击
        tvApolloCenterCenter.setClickable(isclick);
        tvApolloCenterCenterBottom.setClickable(isclick);
        imgApolloCenter.setClickable(isclick);

        getLlyApolloCenter().setOnClickListener(listener);
    }

    public void setTitleSwitchMode(boolean isTitleSwitchMode) {
        // In switch mode only the side texts are hidden and the main title keeps its state;
        // otherwise the main title is hidden too, so setCenterContent with text is needed to show
        // it again.
        this.isTitleSwitchMode = isTitleSwitchMode;

        if (this.isTitleSwitchMode) {
            tvApolloCenterLeft.setVisibility(GONE);
            tvApolloCenterRight.setVisibility(GONE);
        } else {
            tvApolloCenterLeft.setVisibility(GONE);
            tvApolloCenterCenter.setVisibility(GONE);
            tvApolloCenterRight.setVisibility(GONE);
        }
    }

    public boolean isTitleSwitchMode() {
        return isTitleSwitchMode;
    }

    /**
     * One listener serves both the text and the icon; it is attached to the text only when the
     * text is shown, and to the icon only when res is set.
     */
    public void setLeftContent(@NonNull CharSequence text, int res, OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            tvApolloLeft.setVisibility(View.GONE);
        } else {
            tvApolloLeft.setVisibility(View.VISIBLE);
            tvApolloLeft.setText(text);
            tvApolloLeft.setOnClickListener(listener);
        }
        // A resource id of 0 or any negative number hides the icon; valid ids are positive.
        if (res > 0) {
            btApolloLeft.setVisibility(View.VISIBLE);
            Drawable leftDrawable = ContextCompat.getDrawable(getContext(), res);
            btApolloLeft.setImageDrawable(leftDrawable);
            btApolloLeft.setOnClickListener(listener);
        } else {
            btApolloLeft.setVisibility(View.GONE);
        }
    }

    public void setCenterContent(@NonNull CharSequence text, int res, OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            tvApolloCenterCenter.setVisibility(View.GONE);
        } else {
            tvApolloCenterCenter.setVisibility(View.VISIBLE);
            tvApolloCenterCenter.setText(text);
        }
        // Unlike the side areas, the listener is set even when the text is hidden, and a null
        // listener removes an earlier one.
        tvApolloCenterCenter.setOnClickListener(listener);
        if (res > 0) {
            imgApolloCenter.setVisibility(View.VISIBLE);
            Drawable centerDrawable = ContextCompat.getDrawable(getContext(), res);
            imgApolloCenter.setImageDrawable(centerDrawable);
        } else {
            imgApolloCenter.setVisibility(View.GONE);
            imgApolloCenter.setImageDrawable(null);
        }
        imgApolloCenter.setOnClickListener(listener);
        // Stops any animation still attached to the icon when new content arrives.
        Animation animation = imgApolloCenter.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    /**
     * 通过listener 设置 布局/textView 点击（二选一）
     */
    public void setLlyApolloCenterListener(OnClickListener listener) {
        // Makes exactly one of the center layout and the main title clickable: the title when
        // there is no listener, the layout when there is one.
        if (listener == null) {
            getLlyApolloCenter().setClickable(false);
            getTvApolloCenterCenter().setClickable(true);
        } else {
            getLlyApolloCenter().setClickable(true);
            getTvApolloCenterCenter().setClickable(false);
        }

        getLlyApolloCenter().setOnClickListener(listener);
    }

    public void setCenterContent(@NonNull CharSequence text, int res) {
        // Passing no listener clears any listener left on the title and the icon.
        setCenterContent(text, res, null);
    }

    public void setCenterContent(@NonNull CharSequence text) {
        // -1 fails the res > 0 test, so the icon is hidden and its drawable cleared.
        setCenterContent(text, -1);
    }

    public void setCenterLeft(@NonNull CharSequence text, OnClickListener listener) {
        // Ignored outside switch mode, so setTitleSwitchMode(true) must come first.
        if (!isTitleSwitchMode()) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            tvApolloCenterLeft.setVisibility(View.GONE);
        } else {
            tvApolloCenterLeft.setVisibility(View.VISIBLE);
            tvApolloCenterLeft.setText(text);
            tvApolloCenterLeft.setOnClickListener(listener);
        }
    }

    public void setCenterRight(@NonNull CharSequence text, OnClickListener listener) {
        if (!isTitleSwitchMode()) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            tvApolloCenterRight.setVisibility(View.GONE);
        } else {
            tvApolloCenterRight.setVisibility(View.VISIBLE);
            tvApolloCenterRight.setText(text);
            tvApolloCenterRight.setOnClickListener(listener);
        }
    }

    /**
     * Mirrors setLeftContent for the right area.
     */
    public void setRightContent(@NonNull CharSequence text, int res, OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            tvApolloRight.setVisibility(View.GONE);
        } else {
            tvApolloRight.setVisibility(View.VISIBLE);
            tvApolloRight.setText(text);
            tvApolloRight.setOnClickListener(listener);
        }
        if (res > 0) {
            btApolloRight.setVisibility(VISIBLE);
            Drawable rightDrawable = ContextCompat.getDrawable(getContext(), res);
            btApolloRight.setImageDrawable(rightDrawable);
            btApolloRight.setOnClickListener(listener);
        } else {
            btApolloRight.setVisibility(GONE);
        }
    }

    public boolean selectCenterText(@LR int lr) {
        // Returns true when lr is already current and nothing changes; false means the styles were
        // just applied.
        if (lr == currentLr) {
            return true;
        }
        currentLr = lr;
        // Sizes derive from the main title's pixel size: a 40 px title gives 40 / 4 * 3 = 30 px
        // for the unselected side. The selected side gets the main size and the first color, the
        // other side the smaller size and the second color.
        float normal_textSize = tvApolloCenterCenter.getTextSize();
        float small_textSize = 0;
        small_textSize = normal_textSize / 4 * 3;
        int normal_color = 0xffffffff;
        int small_color = 0xfff5f5f5;
        int[] colors = {normal_color, small_color};

        // An lr other than LEFT or RIGHT is still stored but styles neither text.
        if (lr == LEFT) {
            tvApolloCenterLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, normal_textSize);
            tvApolloCenterLeft.setTextColor(colors[0]);
            tvApolloCenterRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, small_textSize);
            tvApolloCenterRight.setTextColor(colors[1]);
        } else if (lr == RIGHT) {
            tvApolloCenterLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, small_textSize);
            tvApolloCenterLeft.setTextColor(colors[1]);
            tvApolloCenterRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, normal_textSize);
            tvApolloCenterRight.setTextColor(colors[0]);
        }

        return false;
    }
}
