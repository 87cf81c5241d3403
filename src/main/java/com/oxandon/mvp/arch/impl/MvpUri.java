/*
 * The address of a message: a host naming a presenter or view, a path naming a feature, and
 * optional parameters copied into a map of its own.
 */
package com.oxandon.mvp.arch.impl;

import android.support.annotation.NonNull;

import com.oxandon.mvp.arch.protocol.IMvpUri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MvpUri implements IMvpUri {
    private final String host;
    private final String path;
    private final Map<String, Object> params;

    public MvpUri(String host, String path) {
        this(host, path, null);
    }

    public MvpUri(String host, String path, Map<String, Object> params) {
        this.host = host;
        this.path = path;
        this.params = params == null ? Collections.<String, Object>emptyMap() : new HashMap<>(params);
    }

    @Override
    public String host() {
        return host;
    }

    @Override
    public String path() {
        return path;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getParams(String key, T defaultValue) {
        Object value = params.get(key);
        if (value == null) {
            return defaultValue;
        }
        // A stored value of another class falls back to the default; for example, with params
        // {"id": 5}, getParams("id", "0") returns "0". With a null default no check is made.
        if (defaultValue != null && !defaultValue.getClass().isInstance(value)) {
            return defaultValue;
        }
        return (T) value;
    }

    @NonNull
    @Override
    public String toString() {
        return host + "/" + path + (params.isEmpty() ? "" : params.toString());
    }
}
