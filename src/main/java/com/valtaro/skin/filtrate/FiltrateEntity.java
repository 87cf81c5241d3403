/*
 * Plain holder pairing an integer filter type with an IMvpUri, with getters, setters and a
 * toString that prints both fields.
 */
package com.valtaro.skin.filtrate;

import com.oxandon.mvp.arch.protocol.IMvpUri;

/**
 *
 * 筛选条目的实体类
 */
public class FiltrateEntity {
    private int type;
    private IMvpUri uri;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IMvpUri getUri() {
        return uri;
    }

    public void setUri(IMvpUri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "FiltrateEntity{" +
                "type=" + type +
                ", uri=" + uri +
                '}';
    }
}
