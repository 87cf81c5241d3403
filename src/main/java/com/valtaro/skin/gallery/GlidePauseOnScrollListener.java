/*
 * Pauses Glide's image requests while the gallery scrolls and resumes them afterwards. It is tied
 * to the activity returned by galleryfinal's PauseOnScrollListener, and both pause and resume are
 * skipped when that activity is absent or finishing.
 */
package com.valtaro.skin.gallery;

import android.app.Activity;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.bumptech.glide.Glide;

/**
 * 相册滑动时暂停 Glide 的图片加载，停下后恢复
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Activity activity = getActivity();
        // Glide.with binds to the activity's lifecycle, so it is called only while the activity
        // exists and is not closing.
        if (activity != null && !activity.isFinishing()) {
            Glide.with(activity).resumeRequests();
        }
    }

    @Override
    public void pause() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Glide.with(activity).pauseRequests();
        }
    }
}
