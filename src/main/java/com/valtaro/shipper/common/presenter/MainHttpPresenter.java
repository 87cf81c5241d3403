/*
 * Base presenter for the HTTP controllers. The constructor registers the debug-host key, then
 * builds one ReqHttpImpl over the network engine, which subclasses reach through getReqHttp. The
 * engine from onBuildNetwork stores cookies through PersistCookie and adds an AckTimeInterceptor.
 * Request URLs come from getCurrentHost, which pairs the debug or release host with the namespace.
 * It also offers a 60-second SMS countdown and a helper that turns a parse error into a failed
 * result.
 */
package com.valtaro.shipper.common.presenter;

import android.support.annotation.NonNull;

import com.oxandon.mvp.arch.impl.HttpPresenter;
import com.valtaro.foundation.utils.RxCountdown;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.arch.impl.SimpleSubscriber;
import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.env.FoundEnvironment;
import com.oxandon.mvp.http.INetworkEngine;
import com.oxandon.mvp.http.NetworkEngineImpl;
import com.valtaro.foundation.provider.FoundProviderManager;
import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.common.log.TickLoggerProxy;
import com.valtaro.shipper.common.remote.AckTimeInterceptor;
import com.valtaro.shipper.common.remote.HttpResult;
import com.valtaro.shipper.common.remote.IReqHttp;
import com.valtaro.shipper.common.remote.PersistCookie;
import com.valtaro.shipper.common.remote.ReqHttpImpl;
import com.valtaro.skin.logs.TickLogger;
import com.valtaro.skin.logs.entity.TickException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public abstract class MainHttpPresenter extends HttpPresenter {
    @SuppressWarnings("WeakerAccess")
    protected final GlobalHandle globalHandle() {
        return GlobalHandle.get();
    }

    private IReqHttp iReqHttp;
    private final int TIME_SECONDS = 60;
    /**
     * Holds the last countdown value and is reset to 0 when a countdown stops early. It is one
     * field for the presenter, shared by every countdown started on it.
     */
    private int seconds = 0;

    public MainHttpPresenter(IMvpDispatcher dispatcher) {
        super(dispatcher);
        FoundProviderManager.debugNetHost(MainHttpPresenter.class, KEY_HOST_IP_DEBUG);
        // The request facade is built once here and reused for every call made by this presenter.
        iReqHttp = new ReqHttpImpl(getNetwork());
    }

    @SuppressWarnings("WeakerAccess")
    protected final IReqHttp getReqHttp() {
        return iReqHttp;
    }

    @Override
    protected String getCurrentHost() {
        // For example, a debug build yields the debug host followed by "/dida/", and a release
        // build yields the HTTPS host followed by the same namespace.
        return (FoundEnvironment.isDebug() ? HOST_IP_DEBUG : HOST_IP_PUBLISH) + NAMESPACE;
    }

    private static String HOST_IP_DEBUG = "http://appapi.shipper.example";
    private static final String HOST_IP_PUBLISH = "https://appapi.shipper.example";

    public static final String KEY_HOST_IP_DEBUG = "HOST_IP_DEBUG";
    private static final String NAMESPACE = "/dida/";


    @SuppressWarnings("WeakerAccess")
    protected String getHostIp() {
        if (FoundEnvironment.isDebug()) {

            return HOST_IP_DEBUG;
        } else {
            return HOST_IP_PUBLISH;
        }
    }


    @Override
    protected INetworkEngine onBuildNetwork() {
        return new NetworkEngineImpl() {
            @Override
            protected OkHttpClient.Builder onHttpClientBuild(OkHttpClient.Builder builder) {
                // Cookies are stored through PersistCookie, which is handed the presenter's
                // parcel.
                return builder.cookieJar(new PersistCookie(getParcel()));
            }

            @NonNull
            @Override
            public List<Interceptor> interceptors() {
                List<Interceptor> list = new ArrayList<>();
                list.add(new AckTimeInterceptor());
                return list;
            }
        };
    }

    /**
     * 短信验证码的倒计时: 每秒把剩下的秒数(what 300)交给界面
     */
    @SuppressWarnings("WeakerAccess")
    protected void dispatchSmsCountdown(IMvpMessage msg) {
        // Each tick clones the request message so the view can match the progress value to the
        // request that started it.
        SimpleSubscriber<Integer> subscription = new SimpleSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                IMvpDispatcher dispatcher = dispatcher();
                // A missing dispatcher means the presenter is detached, so the countdown is
                // stopped rather than left running.
                if (dispatcher == null) {
                    destroy();
                    return;
                }
                seconds = integer;
                MvpMessage.Builder builder = new MvpMessage.Builder();
                builder.clone(msg).what(IMvpMessage.WHAT_PROGRESS).obj(seconds);
                if (!dispatcher.dispatchToView(builder.build())) {//view层已经被销毁
                    destroy();
                }
            }

            private void destroy() {
                // Resets the shared counter before disposing; the isDisposed check keeps a
                // repeated stop from disposing twice.
                seconds = 0;
                if (!isDisposed()) {
                    dispose();
                }
            }
        };
        RxCountdown.seconds(TIME_SECONDS).subscribe(subscription);
    }

    @SuppressWarnings("WeakerAccess")
    protected void catchHttpResultException(@NonNull HttpResult result, @NonNull TickException exception) {
        TickLoggerProxy.log(TickLogger.EX, exception.toString());
        // Code 0 is not the success code 1, so HttpSubscriber sends this result to onFailure with
        // the parse-failure message. The exception is logged at EX level first.
        result.setCode(0);
        result.setMessage("解析数据失败");
    }
}
