/*
 * Tracks RxJava subscribers so they can be disposed together; null subscribers are never stored.
 */
package com.valtaro.foundation.utils;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一管理 DisposableSubscriber 的订阅
 */
public final class RxLife {
    private final List<DisposableSubscriber> subscribers = new ArrayList<>();

    public void add(DisposableSubscriber s) {
        if (s != null) subscribers.add(s);
    }

    /**
     * Disposes s even when it was never added, then drops it from the list; a null argument does
     * nothing.
     */
    public void remove(DisposableSubscriber s) {
        if (s != null && !s.isDisposed()) s.dispose();

        if (subscribers.contains(s)) {
            subscribers.remove(s);
        }
    }

    /**
     * 取消所有未中止的订阅 并清空引用
     */
    public void destroy() {
        for (DisposableSubscriber subscriber : subscribers) {
            if (subscriber != null && !subscriber.isDisposed())
                subscriber.dispose();
        }

        subscribers.clear();
    }

    /**
     * Returns how many subscribers are currently tracked, not a storage capacity.
     */
    public int capacity() {
        return subscribers.size();
    }
}
