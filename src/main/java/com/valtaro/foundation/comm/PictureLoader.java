/*
 * Loads images into ImageViews through Glide, bound to one Fragment. Each load chooses cross-fade
 * or no animation and can show a scaled thumbnail first; clear() cancels a view's request and
 * blanks the view.
 */
package com.valtaro.foundation.comm;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

/**
 * 界面的图片加载(Glide), 请求随界面的生命周期暂停和取消
 */
public class PictureLoader {
    private final Fragment fragment;

    public PictureLoader(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param url     网络地址或本地路径
     * @param animate 是否淡入
     */
    public void load(String url, @NonNull ImageView view, boolean animate) {
        load(url, view, animate, 0);
    }

    /**
     * @param url       网络地址或本地路径
     * @param animate   是否淡入
     * @param thumbnail 先显示原图该比例(0~1)的缩略图, 0 为不用缩略图
     */
    public void load(String url, @NonNull ImageView view, boolean animate, float thumbnail) {
        DrawableTypeRequest<String> request = Glide.with(fragment).load(url);
        if (animate) {
            request.crossFade();
        } else {
            request.dontAnimate();
        }
        // Only values strictly between 0 and 1 take effect. For example, 0.25 loads a quarter-size
        // thumbnail first, while 0, 1 or anything outside that range loads the full image alone.
        if (thumbnail > 0 && thumbnail < 1) {
            request.thumbnail(thumbnail);
        }
        request.into(view);
    }

    public void clear(@NonNull ImageView view) {
        Glide.clear(view);
        // Clearing the drawable as well stops the previous picture from staying visible in a
        // reused view.
        view.setImageDrawable(null);
    }
}
