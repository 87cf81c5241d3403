/*
 * Holds the process-wide dispatcher. bind creates one through its no-argument constructor,
 * destroys any earlier one, sets a global RxJava error handler if none is set, and registers the
 * presenters. dispatcher() hands the instance out and throws until bind has run. All three methods
 * are synchronized on the class, so binding and lookup never interleave.
 */
package com.oxandon.mvp.arch.impl;

import android.app.Application;
import android.support.annotation.NonNull;

import com.oxandon.mvp.annotation.Dispatcher;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.env.FoundEnvironment;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.log.FoundLog;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * 安装应用的分发器(同一时刻只有一个)
 */
public final class MvpSdk {
    private static MvpDispatcher dispatcher;

    private MvpSdk() {
    }

    /**
     * 创建并安装分发器, 在 FoundEnvironment.inject 之后调用;
     * Application 上的 @Dispatcher(live = true) 让全部 presenter 立即创建
     */
    public static synchronized void bind(@NonNull Class<? extends MvpDispatcher> cls) {
        MvpDispatcher created;
        try {
            created = cls.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("can not create dispatcher " + cls.getName(), e);
        }
        boolean live = false;
        // Needs FoundEnvironment.inject first; without an application, live stays false and
        // presenters are created lazily.
        Application app = FoundEnvironment.getApplication();
        if (app != null) {
            Dispatcher annotation = app.getClass().getAnnotation(Dispatcher.class);
            live = annotation != null && annotation.live();
        }
        // The old dispatcher is destroyed only after the new one was constructed, so a failing
        // constructor leaves the old binding in place.
        unbind();
        if (RxJavaPlugins.getErrorHandler() == null) {
            // removeTask 取消进行中的请求后, 迟到的异常只记录, 不让进程崩溃
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    FoundLog.e(MvpEvent.catchException(throwable, null, "undeliverable"));
                }
            });
        }
        created.install(live);
        dispatcher = created;
    }

    public static synchronized IMvpDispatcher dispatcher() {
        if (dispatcher == null) {
            throw new IllegalStateException("MvpSdk.bind(dispatcher) has not been called");
        }
        return dispatcher;
    }

    public static synchronized void unbind() {
        if (dispatcher != null) {
            dispatcher.destroy();
            dispatcher = null;
        }
    }
}
