package com.oxandon.mvp.http;

/**
 * 网络引擎: 设置基础地址, 取得 Retrofit 接口
 */
public interface INetworkEngine {
    /**
     * 设置基础地址(以 / 结尾), 调用 notifyHostChanged() 后生效
     */
    void host(String host);

    /**
     * 按当前地址重新创建 Retrofit
     */
    void notifyHostChanged();

    /**
     * @return Retrofit 接口(RxJava2 适配, fastjson 转换)
     */
    <T> T http(Class<T> service);
}
