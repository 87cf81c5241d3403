/*
 * An immutable message carrying sender and receiver addresses, a what code, a payload and a text.
 * The Builder is the only way to create one. clone copies every field of an existing message, so
 * failure paths can copy a request and change just what, obj and msg.
 */
package com.oxandon.mvp.arch.impl;

import android.support.annotation.NonNull;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpUri;

public class MvpMessage implements IMvpMessage {
    private final IMvpUri from;
    private final IMvpUri to;
    private final int what;
    private final Object obj;
    private final String msg;

    private MvpMessage(Builder builder) {
        this.from = builder.from;
        this.to = builder.to;
        this.what = builder.what;
        this.obj = builder.obj;
        this.msg = builder.msg;
    }

    @Override
    public IMvpUri from() {
        return from;
    }

    @Override
    public IMvpUri to() {
        return to;
    }

    @Override
    public int what() {
        return what;
    }

    @Override
    public Object obj() {
        return obj;
    }

    @Override
    public String msg() {
        return msg;
    }

    @NonNull
    @Override
    public String toString() {
        return "MvpMessage{from=" + from + ", to=" + to + ", what=" + what + ", msg=" + msg + ", obj=" + obj + "}";
    }

    public static class Builder {
        private IMvpUri from;
        private IMvpUri to;
        /**
         * Stays 0 unless clone or what sets it, and 0 matches none of the WHAT_ constants in
         * IMvpMessage.
         */
        private int what;
        private Object obj;
        private String msg;

        /**
         * 复制另一条消息的全部内容
         */
        public Builder clone(IMvpMessage message) {
            // A null message leaves the builder untouched. Fields set before clone are
            // overwritten, so call what, obj or msg after it.
            if (message != null) {
                from = message.from();
                to = message.to();
                what = message.what();
                obj = message.obj();
                msg = message.msg();
            }
            return this;
        }

        public Builder from(IMvpUri from) {
            this.from = from;
            return this;
        }

        public Builder to(IMvpUri to) {
            this.to = to;
            return this;
        }

        public Builder what(int what) {
            this.what = what;
            return this;
        }

        public Builder obj(Object obj) {
            this.obj = obj;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public MvpMessage build() {
            return new MvpMessage(this);
        }
    }
}
