/*
 * Picture slot inflated from skin_pick_image_view, with a pick hint image, a content image, a hint
 * label and a delete icon. loadImage and setExampleImage each choose which of the two images is
 * visible, and lastUrl lets loadImage skip reloading the URL already shown.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtaro.foundation.comm.PictureLoader;
import com.valtaro.skin.R;

public class PickImageView extends FrameLayout {

    private ImageView imHint;
    private ImageView imContent;
    private TextView tvHint;
    private Drawable dwPick;
    private String lastUrl = null;
    private ImageView imDelete;

    public PickImageView(Context context) {
        this(context, null);
    }

    public PickImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.skin_pick_image_view, this);
        imHint = (ImageView) findViewById(R.id.imHint);
        imContent = (ImageView) findViewById(R.id.imContent);
        tvHint = (TextView) findViewById(R.id.tvHint);
        imDelete = (ImageView) findViewById(R.id.imDelete);
        // Keep the layout's hint drawable so showImHintPick can restore it after hiding it.
        dwPick = imHint.getDrawable();
    }

    public ImageView getImHint() {
        return imHint;
    }

    public void showImHintPick(boolean show) {
        imHint.setImageDrawable(show ? dwPick : null);
    }

    public void showImDelete(boolean visible) {
        imDelete.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDeleteListener(OnClickListener l) {
        imDelete.setOnClickListener(l);
    }

    public TextView getTvHint() {
        return tvHint;
    }

    public ImageView getImContent() {
        return imContent;
    }

    public void setHintText(CharSequence text) {
        // Null leaves the current text.
        if (text != null) {
            tvHint.setText(text);
        }
    }

    @SuppressWarnings("unused")
    public void loadImage(String url, PictureLoader imageLoader) {
        // A null or empty url shows the hint and clears the content through the loader.
        boolean hasLoaded = !TextUtils.isEmpty(url);
        imHint.setVisibility(hasLoaded ? GONE : VISIBLE);
        imContent.setVisibility(hasLoaded ? VISIBLE : GONE);
        if (hasLoaded) {
            imContent.setScaleType(ImageView.ScaleType.CENTER);
            // Repeated calls with the same URL skip the loader; lastUrl is stored even when empty,
            // so the same URL given after a clear loads again.
            if (!url.equals(lastUrl)) {
                imageLoader.load(url, imContent, false);
            }
        } else {
            imageLoader.clear(imContent);
        }
        lastUrl = url;
    }

    /***
     * 设置示例图片
     *
     * @param resId
     */
    public void setExampleImage(int resId) {
        // Only a positive resource id counts as an example image; zero or a negative id hides the
        // content and shows the hint.
        boolean hasView = resId > 0;
        imHint.setVisibility(hasView ? GONE : VISIBLE);
        imContent.setVisibility(hasView ? VISIBLE : GONE);
        if (hasView) {
            imContent.setScaleType(ImageView.ScaleType.FIT_XY);
            imContent.setImageResource(resId);
        } else {
            imContent.setImageResource(-1);
            imContent.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }
}
