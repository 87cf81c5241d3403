/*
 * Holds two shared TransitionConfig constants, one with all four animation ids 0 and one with the
 * four slide animations. The private constructor keeps the class from being instantiated.
 */
package com.valtaro.skin.entity;

import com.valtaro.foundation.comm.TransitionConfig;
import com.valtaro.skin.R;

/**
 * 皮肤的页面切换动画
 */
public final class SkinTransition {
    /**
     * 无切换动画
     */
    public static final TransitionConfig TRANSITION_DEFAULT = new TransitionConfig(0, 0, 0, 0);
    /**
     * 新页面从右侧滑入, 返回时向右侧滑出
     */
    public static final TransitionConfig TRANSITION_SLIDE = new TransitionConfig(R.anim.slide_in_right,
            R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

    private SkinTransition() {
    }
}
