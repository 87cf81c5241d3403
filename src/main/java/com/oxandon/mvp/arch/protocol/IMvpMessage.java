package com.oxandon.mvp.arch.protocol;

/**
 * 在界面、分发器、presenter 之间传递的消息
 * what: 200 成功, 500 失败, 300 进度, 600 需要界面确认
 */
public interface IMvpMessage {
    int WHAT_SUCCESS = 200;
    int WHAT_PROGRESS = 300;
    int WHAT_FAILURE = 500;
    int WHAT_CONFIRM = 600;

    /**
     * 发送方: 界面发出的请求为 (界面的 viewId(), 功能路径)
     */
    IMvpUri from();

    /**
     * 接收方: 请求为 (presenter 名, 功能路径), 事件为 (界面类名, 动作)
     */
    IMvpUri to();

    int what();

    Object obj();

    String msg();
}
