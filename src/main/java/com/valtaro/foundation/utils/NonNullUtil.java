/*
 * Turns null boxed numbers into zero and null or empty strings into a fallback, so results can be
 * unboxed or used without null checks.
 */
package com.valtaro.foundation.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class NonNullUtil {

    public static Integer opt(Integer origin) {
        return origin == null ? 0 : origin;
    }

    public static Float opt(Float origin) {
        return origin == null ? 0 : origin;
    }

    public static Double opt(Double origin) {
        return origin == null ? 0 : origin;
    }

    public static Long opt(Long origin) {
        return origin == null ? 0 : origin;
    }

    public static String opt(String origin) {
        return TextUtils.isEmpty(origin) ? "" : origin;
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so both return defaultVal.
     */
    public static String opt(String origin, @NonNull String defaultVal) {
        return TextUtils.isEmpty(origin) ? defaultVal : origin;
    }
}
