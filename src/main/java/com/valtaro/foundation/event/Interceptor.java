package com.valtaro.foundation.event;

/**
 * 拦截器: predict 判断是否拦截, 拦截时由 consume 处理
 */
public interface Interceptor {
    boolean predict(Object data);

    void consume(Object data);
}
