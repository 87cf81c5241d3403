/*
 * Implements GalleryFinal's ImageLoader with Glide, loading each local path as a file URI at the
 * requested size. Disk and memory caching are both turned off, and the custom target keeps its
 * request under a resource-id tag key.
 */
package com.valtaro.skin.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.valtaro.skin.R;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView,
        Drawable defaultDrawable, int width, int height) {

        Glide.with(activity)
            .load("file://" + path)
            .placeholder(defaultDrawable)
            .error(defaultDrawable)
            .override(width, height)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(new ImageViewTarget<GlideDrawable>(imageView) {

                @Override
                protected void setResource(GlideDrawable resource) {
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void setRequest(Request request) {
                    // Storing the request under a keyed tag leaves the view's plain tag free;
                    // getRequest reads that same key, so Glide finds the view's earlier request
                    // when the view is reused.
                    imageView.setTag(R.id.adapter_item_tag_key, request);
                }

                @Override
                public Request getRequest() {
                    return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                }
            });
    }

    @Override
    public void clearMemoryCache() {
    }

}
