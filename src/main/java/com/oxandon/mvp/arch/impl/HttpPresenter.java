/*
 * Base for presenters that call the network. It builds its network engine lazily and points it at
 * the subclass's host. It overrides only doRxSubscribe: when the connectivity check is on and
 * fails, it sends a failure copy of the request to the view and never subscribes; otherwise it
 * hands the task to MvpPresenter's tracking.
 */
package com.oxandon.mvp.arch.impl;

import android.support.annotation.NonNull;

import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.http.INetworkEngine;
import com.oxandon.mvp.http.NetworkEngineImpl;
import com.oxandon.mvp.http.NetworkUtil;

import io.reactivex.Flowable;

/**
 * 访问网络的 presenter: 网络引擎指向 getCurrentHost()
 */
public abstract class HttpPresenter extends MvpPresenter {
    private INetworkEngine network;

    public HttpPresenter(IMvpDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * @return 接口的基础地址(以 / 结尾)
     */
    protected abstract String getCurrentHost();

    protected INetworkEngine onBuildNetwork() {
        return new NetworkEngineImpl();
    }

    /**
     * The engine is built once, on first use, so getCurrentHost is read only at that moment; a
     * host returned later is never applied to this engine.
     */
    protected final INetworkEngine getNetwork() {
        if (network == null) {
            network = onBuildNetwork();
            network.host(getCurrentHost());
            network.notifyHostChanged();
        }
        return network;
    }

    /**
     * @return 请求前是否检查网络; 无网络时直接失败, 失败消息的 obj 为 NetworkUtil.class
     */
    protected boolean needCheckNetwork() {
        return true;
    }

    @Override
    protected void doRxSubscribe(@NonNull Flowable<?> flowable, @NonNull MvpSubscriber<?> subscriber) {
        // The failure carries NetworkUtil.class as obj, so views can tell "no connection" apart
        // from other failures.
        if (needCheckNetwork() && !NetworkUtil.isConnected()) {
            IMvpMessage failure = new MvpMessage.Builder()
                    .clone(subscriber.message())
                    .what(IMvpMessage.WHAT_FAILURE)
                    .obj(NetworkUtil.class)
                    .msg("网络连接不可用，请检查网络设置")
                    .build();
            dispatcher().dispatchToView(failure);
            return;
        }
        super.doRxSubscribe(flowable, subscriber);
    }
}
