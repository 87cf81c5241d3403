/*
 * Generic reply wrapper with a getter and setter per field. obj stays null until setObj is called.
 * An unset code reads as Java's default 0, which is neither 1 nor 999.
 */
package com.valtaro.shipper.common.remote;

/**
 * 服务器的回复 {code, message, data, obj}: code 1 成功, 999 登录失效;
 * data 为业务数据的 JSON 文本, obj 为解析后交给界面的对象
 */
public class HttpResult<T> {
    private int code;
    private String message;
    private String data;
    private T obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        // Leaves obj out, so a logged reply shows the raw data text but not the parsed object.
        return "HttpResult{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
