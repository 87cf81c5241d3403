/*
 * A vertical widget that shows an image above a title. It inflates a fixed layout into itself,
 * then applies optional XML attributes for image size, image resource, title top margin, text,
 * color and size. Every attribute uses -1 as its "not set" value, so only the attributes that are
 * given override the inflated defaults.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtaro.skin.R;

/**
 * 图标与文字组合
 */

public class SkinImageText extends LinearLayout {

    private ImageView im;
    private TextView tv;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once per
     * instance.
     */
    public SkinImageText(Context context) {
        this(context, null);
    }

    public SkinImageText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.skin_imagetext_layout, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinImageText);

        im = (ImageView) findViewById(R.id.iv_img);
        ViewGroup.LayoutParams imLp = im.getLayoutParams();

        // These are pixel sizes: 48dp on a screen with density 2.0 reads as 96, and the -1 default
        // leaves the inflated width or height as it was.
        int imgWith = array.getDimensionPixelOffset(R.styleable.SkinImageText_imageWidth, -1);
        int imgHeight = array.getDimensionPixelOffset(R.styleable.SkinImageText_imageHeight, -1);

        if (imgWith != -1) imLp.width = imgWith;
        if (imgHeight != -1) imLp.height = imgHeight;

        im.setLayoutParams(imLp);

        int im_resid = array.getResourceId(R.styleable.SkinImageText_image, -1);
        if (im_resid != -1) im.setImageResource(im_resid);

        tv = (TextView) findViewById(R.id.tv_title);
        int margin = array.getDimensionPixelSize(R.styleable.SkinImageText_titleMargin, -1);
        if (margin != -1) {
            // The cast needs the title's parent in the inflated layout to be a RelativeLayout.
            // Only the top margin is set, and the other three become zero.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            lp.setMargins(0, margin, 0, 0);
            tv.setLayoutParams(lp);
        }
        String tv_title = array.getString(R.styleable.SkinImageText_titleText);
        // This is read as a resource id and resolved through ContextCompat, so the attribute must
        // point to a color resource.
        int tv_color = array.getResourceId(R.styleable.SkinImageText_titleColor, -1);
        float tv_size = array.getDimensionPixelSize(R.styleable.SkinImageText_titleSize, -1);

        if (tv_title != null) tv.setText(tv_title);
        if (tv_color != -1) tv.setTextColor(ContextCompat.getColor(context, tv_color));
        // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second
        // time.
        if (tv_size != -1) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);
        array.recycle();
    }

    public ImageView getImageView() {
        return im;
    }
}
