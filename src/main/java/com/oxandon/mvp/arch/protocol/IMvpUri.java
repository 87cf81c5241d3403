package com.oxandon.mvp.arch.protocol;

/**
 * 消息地址: host 为目标(presenter 名或界面类名), path 为功能路径(或事件动作)
 */
public interface IMvpUri {
    String host();

    String path();

    /**
     * 附带参数, 不存在或类型不符时返回默认值
     */
    <T> T getParams(String key, T defaultValue);
}
