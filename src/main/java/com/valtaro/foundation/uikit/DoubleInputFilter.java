/*
 * Keeps a decimal field numeric, limits the digits after the point to POINTER_LENGTH, and rejects
 * any edit whose resulting value exceeds MAX_VALUE. Returning "" drops the typed text, returning
 * the replaced slice of dest leaves the field unchanged, and returning source accepts the edit.
 */
package com.valtaro.foundation.uikit;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DoubleInputFilter implements InputFilter {

    private final Pattern mPattern;

    private final static String POINTER = ".";

    private final double MAX_VALUE;

    private final int POINTER_LENGTH;

    public DoubleInputFilter(double max, int pLen) {
        MAX_VALUE = max;
        POINTER_LENGTH = pLen < 1 ? 1 : pLen;
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {
        String sourceStr = source.toString();
        String destStr = dest.toString();
        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }

        // A lone point is refused as the first character, so the field cannot start with ".".
        if (TextUtils.isEmpty(destStr) && POINTER.equals(sourceStr.trim())) {
            return "";
        }

        final Matcher matcher = mPattern.matcher(source);
        if (destStr.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceStr.contains(POINTER)) {
                    return "";
                }
                int index = destStr.indexOf(POINTER);
                // Counts the digits between the point and the edit end. For example, with dest
                // "1.23", pLen 2 and typing at the end, dend 4 minus index 1 gives 3, which is
                // over 2, so the edit is rejected. Edits before the point give len <= 0.
                int len = dend - index;
                if (len > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            }
        }

        String result = destStr.substring(0, dstart) + sourceStr + destStr.substring(dend);
        double value = Double.parseDouble(result);
        // A value exactly equal to MAX_VALUE is still accepted.
        if (Double.compare(value, MAX_VALUE) > 0) {
            return dest.subSequence(dstart, dend);
        }


        return sourceStr;
    }


}
