/*
 * Formats millisecond timestamps with a caller-supplied pattern in the default locale and time
 * zone, plus a variant that accepts text.
 */
package com.valtaro.foundation.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 毫秒时间格式化
     *
     * @param mills   毫秒时间
     * @param pattern 格式, 如 yyyy-MM-dd HH:mm
     */
    public static String dateText(long mills, String pattern) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; an invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(mills));
    }

    /**
     * 文本形式的毫秒时间格式化, 空文本返回"", 不是毫秒数时原样返回
     */
    public static String dateTextSafely(String mills, String pattern) {
        if (TextUtils.isEmpty(mills)) {
            return "";
        }
        try {
            // Whitespace-only input such as "  " passes the empty check, trims to "" and fails to
            // parse, so it is returned unchanged.
            return dateText(Long.parseLong(mills.trim()), pattern);
        } catch (NumberFormatException e) {
            return mills;
        }
    }
}
