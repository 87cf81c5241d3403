/*
 * Holds an OkHttp Cookie in plain fields with a no-argument constructor and getters and setters,
 * so fastjson can save it and read it back. The Cookie constructor copies every attribute into the
 * fields, and transfer() rebuilds a Cookie from them. On the way back, hostOnly chooses how the
 * domain is matched, and expiresAt is applied only for persistent cookies.
 */
package com.oxandon.mvp.http.cookie;

import okhttp3.Cookie;

/**
 * 可用 fastjson 保存/恢复的 Cookie
 */
public class SerializableCookie {
    private String name;
    private String value;
    private long expiresAt;
    private String domain;
    private String path;
    private boolean secure;
    private boolean httpOnly;
    private boolean hostOnly;
    private boolean persistent;

    /**
     * Used when fastjson reads the object back; fields start as null, 0 or false until the setters
     * fill them.
     */
    public SerializableCookie() {
    }

    public SerializableCookie(Cookie cookie) {
        this.name = cookie.name();
        this.value = cookie.value();
        this.expiresAt = cookie.expiresAt();
        this.domain = cookie.domain();
        this.path = cookie.path();
        this.secure = cookie.secure();
        this.httpOnly = cookie.httpOnly();
        this.hostOnly = cookie.hostOnly();
        this.persistent = cookie.persistent();
    }

    /**
     * @return 还原的 Cookie
     */
    public Cookie transfer() {
        // A missing path falls back to "/". Name, value and domain are passed to the builder
        // exactly as stored.
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .path(path == null ? "/" : path);
        // hostOnlyDomain makes the restored cookie match only that exact host; domain(...) would
        // also match its subdomains, so the original matching mode is kept.
        if (hostOnly) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        // For a session cookie expiresAt is never set, so the rebuilt cookie again reports
        // persistent() as false instead of turning into a stored cookie.
        if (persistent) {
            builder.expiresAt(expiresAt);
        }
        if (secure) {
            builder.secure();
        }
        if (httpOnly) {
            builder.httpOnly();
        }
        return builder.build();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    public boolean isHostOnly() {
        return hostOnly;
    }

    public void setHostOnly(boolean hostOnly) {
        this.hostOnly = hostOnly;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }
}
