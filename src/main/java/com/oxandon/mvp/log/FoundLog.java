/*
 * Static log helpers under one tag: d and i write only when FoundEnvironment.isDebug() is true,
 * and e always writes. String.valueOf passes a null text on as "null".
 */
package com.oxandon.mvp.log;

import android.util.Log;

import com.oxandon.mvp.env.FoundEnvironment;

/**
 * 日志: d/i 只在调试环境输出, e 总是输出
 */
public final class FoundLog {
    private static final String TAG = "FoundLog";

    private FoundLog() {
    }

    public static void d(String text) {
        if (FoundEnvironment.isDebug()) {
            Log.d(TAG, String.valueOf(text));
        }
    }

    public static void i(String text) {
        if (FoundEnvironment.isDebug()) {
            Log.i(TAG, String.valueOf(text));
        }
    }

    public static void e(String text) {
        Log.e(TAG, String.valueOf(text));
    }
}
