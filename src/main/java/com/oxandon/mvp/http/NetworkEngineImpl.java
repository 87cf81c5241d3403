/*
 * Builds one Retrofit client for the configured base URL on first use and hands out service
 * proxies cached per interface class. host(...) must be called before the first http(...) call,
 * because retrofit() throws IllegalStateException while host is null. http(...) looks up the
 * service class in services and, on a miss, creates the proxy through retrofit() and stores it.
 * notifyHostChanged() drops the client and every cached proxy, so the next http(...) rebuilds them
 * against the current host. Subclasses shape the OkHttpClient through interceptors() and
 * onHttpClientBuild(...).
 */
package com.oxandon.mvp.http;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class NetworkEngineImpl implements INetworkEngine {
    /**
     * Used for the connect, read and write timeouts alike.
     */
    private static final long TIMEOUT_SECONDS = 20;

    private String host;
    private volatile Retrofit retrofit;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    @Override
    public void host(String host) {
        // Setting the host does not touch a client that is already built; notifyHostChanged() is
        // needed before the new host takes effect.
        this.host = host;
    }

    @Override
    public synchronized void notifyHostChanged() {
        // Both are cleared together so that no proxy bound to the old base URL outlives the client
        // it came from.
        retrofit = null;
        services.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> T http(Class<T> service) {
        // Because the method is synchronized, the get-then-put pair cannot interleave, so each
        // service class gets one proxy until the next notifyHostChanged().
        Object cached = services.get(service);
        if (cached == null) {
            cached = retrofit().create(service);
            services.put(service, cached);
        }
        return (T) cached;
    }

    /**
     * @return 加到 OkHttpClient 的拦截器
     */
    @NonNull
    public List<Interceptor> interceptors() {
        // The default is an empty list, so no interceptors are added; an override's interceptors
        // are added in list order.
        return new ArrayList<>();
    }

    /**
     * 创建 OkHttpClient 之前的最后修改(如 cookieJar)
     */
    protected OkHttpClient.Builder onHttpClientBuild(OkHttpClient.Builder builder) {
        return builder;
    }

    /**
     * Takes the same monitor as http(...) and notifyHostChanged(), so the null check and the build
     * cannot race with a reset.
     */
    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            if (host == null) {
                throw new IllegalStateException("INetworkEngine.host(...) has not been set");
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors()) {
                builder.addInterceptor(interceptor);
            }
            // Runs after the interceptors are added, so an override sees them; whichever builder
            // it returns is the one that is built.
            builder = onHttpClientBuild(builder);
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(builder.build())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
