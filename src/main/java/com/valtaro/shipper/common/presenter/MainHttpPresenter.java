package com.valtaro.shipper.common.presenter;

import android.support.annotation.NonNull;

import com.oxandon.mvp.arch.impl.HttpPresenter;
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

    public MainHttpPresenter(IMvpDispatcher dispatcher) {
        super(dispatcher);
        FoundProviderManager.debugNetHost(MainHttpPresenter.class, KEY_HOST_IP_DEBUG);
        iReqHttp = new ReqHttpImpl(getNetwork());
    }

    @SuppressWarnings("WeakerAccess")
    protected final IReqHttp getReqHttp() {
        return iReqHttp;
    }

    @Override
    protected String getCurrentHost() {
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

    @SuppressWarnings("WeakerAccess")
    protected void catchHttpResultException(@NonNull HttpResult result, @NonNull TickException exception) {
        TickLoggerProxy.log(0, exception.toString());
        result.setCode(0);
        result.setMessage("解析数据失败");
    }
}
