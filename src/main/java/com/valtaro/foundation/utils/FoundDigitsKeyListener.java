/*
 * A key listener that accepts only a chosen set of characters, by default ASCII digits and
 * letters, and reports a plain text input type.
 */
package com.valtaro.foundation.utils;

import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.method.NumberKeyListener;

public class FoundDigitsKeyListener extends NumberKeyListener {
    private char[] mChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public static FoundDigitsKeyListener getInstance(@NonNull String s) {
        FoundDigitsKeyListener dkl = new FoundDigitsKeyListener();
        // A custom set replaces the default array completely, and getAcceptedChars returns this
        // array as it is.
        dkl.mChars = s.toCharArray();
        return dkl;
    }

    /**
     * 获取默认的加强版输入控制器
     *
     * @return 控制器
     */
    public static FoundDigitsKeyListener getInstance() {
        return new FoundDigitsKeyListener();
    }

    @Override
    protected char[] getAcceptedChars() {
        return mChars;
    }

    @Override
    public int getInputType() {
        // A text class, not a number class, lets the soft keyboard offer the letters that the
        // default set accepts.
        return InputType.TYPE_CLASS_TEXT;
    }
}
