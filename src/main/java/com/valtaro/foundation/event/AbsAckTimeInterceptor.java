/*
 * OkHttp interceptor that times each call until proceed returns, reports slow calls to the
 * subclass, and then returns the response unchanged.
 */
package com.valtaro.foundation.event;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求应答计时: 一次请求从发出到收到应答超过 {@link #ACK_LIMIT_MILLS} 毫秒时回调 onAckLimit
 */
public abstract class AbsAckTimeInterceptor implements Interceptor {
    /**
     * 应答时间上限(毫秒)
     */
    public static final double ACK_LIMIT_MILLS = 3000;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds to milliseconds as a double; for example, 3,500,000,000 ns becomes 3500.0,
        // which is over the limit.
        double mills = (System.nanoTime() - start) / 1e6d;
        // The comparison is strict, so exactly 3000 ms is not reported. If proceed throws, nothing
        // is reported, and reading the body after return is not timed.
        if (mills > ACK_LIMIT_MILLS) {
            onAckLimit(request.url().toString(), mills);
        }
        return response;
    }

    /**
     * 应答超时
     *
     * @param url   请求地址
     * @param mills 实际用时(毫秒)
     */
    protected abstract void onAckLimit(String url, double mills);
}
