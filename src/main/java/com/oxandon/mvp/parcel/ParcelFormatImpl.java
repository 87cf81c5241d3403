/*
 * Converts objects to and from JSON with fastjson and wraps each outcome in an ExceptionSupply
 * instead of throwing. On failure the caught exception goes into e() and supply() stays null.
 */
package com.oxandon.mvp.parcel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 实现
 */
public class ParcelFormatImpl implements IParcelFormat {
    @Override
    public <T> ExceptionSupply<String> string(T obj) {
        try {
            return new ExceptionSupply<>(JSON.toJSONString(obj), null);
        } catch (Exception e) {
            return new ExceptionSupply<>(null, e);
        }
    }

    @Override
    public <T> ExceptionSupply<T> object(String json, Class<T> cls) {
        // Null or empty JSON returns null for both parts, so an empty e() alone does not mean a
        // value was parsed.
        if (TextUtils.isEmpty(json)) {
            return new ExceptionSupply<>(null, null);
        }
        try {
            return new ExceptionSupply<>(JSON.parseObject(json, cls), null);
        } catch (Exception e) {
            return new ExceptionSupply<>(null, e);
        }
    }

    @Override
    public <T> ExceptionSupply<List<T>> objects(String json, Class<T> cls) {
        // Same rule as object(...): empty input gives no list and no error.
        if (TextUtils.isEmpty(json)) {
            return new ExceptionSupply<>(null, null);
        }
        try {
            return new ExceptionSupply<>(JSON.parseArray(json, cls), null);
        } catch (Exception e) {
            return new ExceptionSupply<>(null, e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T opt(Object extra, Class<T> cls) {
        // Casts only when extra is an instance of cls. A null extra, or one of another type, gives
        // null; for example, opt("a", Integer.class) returns null.
        return cls.isInstance(extra) ? (T) extra : null;
    }
}
