package com.valtaro.skin.listener;

public interface OnChangeListener<T> {

    /**
     * 改变监听：比如改变某个参数，需要回调时的监听
     *
     * @param t 返回的参数
     */
    void change(T t);
}
