package com.oxandon.mvp.arch.protocol;

import com.oxandon.mvp.ui.widget.IHintView;

/**
 * 界面(Activity/Fragment)与分发器之间的约定.
 * 界面创建时 MvpSdk.dispatcher().attach(this), 销毁时 detach(this);
 * 发出的请求 from() 的 host 必须是自己的 viewId().
 */
public interface IMvpView {
    /**
     * 本界面实例的唯一标识
     */
    String viewId();

    /**
     * presenter 通过 dispatcher().provideFromView(msg) 向界面索取输入
     */
    Object provide(IMvpMessage message);

    /**
     * 分发器在主线程交回结果(what 200/300/500/600)
     */
    void dispatchToView(IMvpMessage message);

    /**
     * 等待框、提示框
     */
    IHintView getHintView();
}
