/*
 * A subscriber that ignores items and completion and only logs errors, prefixed with the runtime
 * class name; subclasses override just the callbacks they need.
 */
package com.oxandon.mvp.arch.impl;

import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.log.FoundLog;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 只关心部分回调的订阅者, 出错时记录日志
 */
public class SimpleSubscriber<T> extends DisposableSubscriber<T> {
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable t) {
        FoundLog.e(MvpEvent.catchException(t, null, getClass().getName()));
    }

    @Override
    public void onComplete() {
    }
}
