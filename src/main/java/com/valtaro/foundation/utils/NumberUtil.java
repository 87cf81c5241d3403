/*
 * Parses and formats numbers for display. getDoubleStr rounds half-up to a fixed scale, and format
 * can shorten large values with the ten-thousand and hundred-million units. comma adds thousands
 * separators, and the String overloads parse first, returning an empty string when parsing fails.
 */
package com.valtaro.foundation.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {
    public final static int ACCURACY_MONEY = 2;//金额精确到2位小数
    public final static int ACCURACY_WEIGHT = 4;//重量精确到4位小数
    public final static int ACCURACY_LENGTH = 2;//长度精确到2位小数

    public static Double parseDouble(String s) {
        Double d = null;
        try {
            // Returns null rather than throwing for null or non-numeric text.
            d = Double.parseDouble(s);
        } catch (Exception e) {

        }
        return d;
    }

    public static String getDoubleStr(double value, int accuracy) {
        // valueOf goes through Double.toString, so 2.675 rounds from "2.675" up to 2.68 instead of
        // from its binary value.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        String result;
        // Zero and negative accuracy both round to a whole number.
        if (accuracy > 0) {
            result = bigDecimal.setScale(accuracy, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            result = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        }
        return result;
    }

    public static String format(String valueText, int accuracy, boolean isWan) {
        String ret = "";
        try {
            ret = format(Double.parseDouble(valueText), accuracy, isWan);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String format(double value, int accuracy, boolean isWan) {
        if (isWan) {
            // Example: 123456 with accuracy 2 becomes 12.3456 and then "12.35万". Negative values
            // take this first branch and get no unit.
            if (value < 10000) {
                return getDoubleStr(value, accuracy);
            } else if (value < 100000000) {
                return getDoubleStr(value / 10000, accuracy)
                        + "万";
            } else {
                return getDoubleStr(value / 100000000, accuracy)
                        + "亿";
            }
        } else {
            return getDoubleStr(value, accuracy);
        }
    }

    public static String comma(double unitPrice) {
        // Example: 1234567.5 gives "1,234,567.50", and 0.5 gives "0.50".
        DecimalFormat decimalFormat = new DecimalFormat(",##0.00");
        return decimalFormat.format(unitPrice);
    }

    public static String comma(String unitPriceText) {
        String ret = "";
        try {
            ret = comma(Double.parseDouble(unitPriceText));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int parseInt(String s, int defaultValue) {
        int value = defaultValue;
        try {
            // The default is returned for null, blank, non-numeric or out-of-range text.
            value = Integer.valueOf(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
