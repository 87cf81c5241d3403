/*
 * Immutable set of four animation resource ids, one for each side of a forward and a backward page
 * switch, read directly through public final fields.
 */
package com.valtaro.foundation.comm;

import android.support.annotation.AnimRes;

/**
 * 页面切换动画: 进入(enter/exit)与返回(popenter/popout), 0 表示无动画
 */
public class TransitionConfig {
    public final int enter;
    public final int exit;
    public final int popenter;
    public final int popout;

    public TransitionConfig(@AnimRes int enter, @AnimRes int exit, @AnimRes int popenter, @AnimRes int popout) {
        this.enter = enter;
        this.exit = exit;
        this.popenter = popenter;
        this.popout = popout;
    }
}
