package com.oxandon.mvp.arch.protocol;

/**
 * presenter: 由分发器通过 (IMvpDispatcher) 构造方法创建
 */
public interface IMvpPresenter {
    IMvpDispatcher dispatcher();

    /**
     * 取消该消息对应的任务
     */
    void removeTask(IMvpMessage message);

    /**
     * 取消某个界面发出的全部任务(界面销毁时)
     */
    void removeTasks(String viewId);
}
