package com.oxandon.mvp.arch.protocol;

import android.support.annotation.Nullable;

/**
 * 分发器: 界面 -> presenter 的请求, presenter -> 界面的结果
 */
public interface IMvpDispatcher {
    void attach(IMvpView view);

    void detach(IMvpView view);

    /**
     * 把请求交给 to().host() 所指 presenter 的 @RequestMapping(to().path()) 方法
     *
     * @return 找到并调用了处理方法
     */
    boolean dispatchToPresenter(IMvpMessage message);

    /**
     * 向发出请求的界面(from().host())索取输入, 界面已不存在时返回 null
     */
    @Nullable
    Object provideFromView(IMvpMessage message);

    /**
     * 把结果交回发出请求的界面(在主线程)
     *
     * @return 界面仍然存在
     */
    boolean dispatchToView(IMvpMessage message);

    /**
     * 发出请求的界面, 不存在时为 null
     */
    @Nullable
    IMvpView view(IMvpMessage message);
}
