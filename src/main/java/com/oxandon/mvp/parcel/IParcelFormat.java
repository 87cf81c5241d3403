package com.oxandon.mvp.parcel;

import java.util.List;

/**
 * 对象与 JSON 之间的转换
 */
public interface IParcelFormat {
    /**
     * 对象转 JSON
     */
    <T> ExceptionSupply<String> string(T obj);

    /**
     * JSON 转对象, json 为空时结果为 null 且没有异常
     */
    <T> ExceptionSupply<T> object(String json, Class<T> cls);

    /**
     * JSON 数组转列表, json 为空时结果为 null 且没有异常
     */
    <T> ExceptionSupply<List<T>> objects(String json, Class<T> cls);

    /**
     * extra 是 cls 的实例时返回它, 否则返回 null
     */
    <T> T opt(Object extra, Class<T> cls);
}
