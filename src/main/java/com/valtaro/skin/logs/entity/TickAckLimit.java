/*
 * Records one slow response as a URL and an elapsed time in milliseconds; toString turns it into
 * JSON with fastjson.
 */
package com.valtaro.skin.logs.entity;

import com.alibaba.fastjson.JSON;

/**
 * 接口响应超时的记录：请求地址和响应耗时（毫秒）
 */
public class TickAckLimit {
    private String url;//请求地址
    private double mills;//响应耗时

    public TickAckLimit(String url, double mills) {
        this.url = url;
        this.mills = mills;
    }

    public String getUrl() {
        // A null url is returned as an empty string, so the serialized JSON shows an empty url
        // field.
        return url == null ? "" : url;
    }

    public double getMills() {
        return mills;
    }

    @Override
    public String toString() {
        // fastjson reads the getters, so the JSON holds the fields url and mills.
        return JSON.toJSONString(this);
    }
}
