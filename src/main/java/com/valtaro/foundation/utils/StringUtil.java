/*
 * Static, stateless formatting helpers for display text: masking card numbers, joining non-empty
 * parts, trimming trailing decimal zeros and building money strings. The money path starts at the
 * String overload, which parses to double. It then runs through NumberUtil formatting and optional
 * thousands grouping, then subZeroAndDot, and finally adds an optional 元 suffix.
 */
package com.valtaro.foundation.utils;

import android.text.TextUtils;

/**
 * @description: 字符串格式化工具
 */
public class StringUtil {

    /**
     * 获取脱敏后的银行卡号
     *
     * @param cardNo 原银行卡号
     * @return 返回脱敏后的银行卡号，规则：前4后4，中间**
     */
    public static String getCryptoCardNo(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return cardNo;
        }
        // Inputs of 8 or fewer characters come back unmasked, which also keeps the substring calls
        // below within range.
        if (cardNo.length() <= 8) {
            //银行卡号不超过8位，直接返回
            return cardNo;
        }
        // The mask is always 10 stars, whatever the hidden length: "1234567890123" becomes
        // "1234**********0123".
        int count = 10;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(cardNo.substring(0, 4));
        for (int i = 0; i < count; i++) {
            stringBuilder.append("*");
        }
        stringBuilder.append(cardNo.substring(cardNo.length() - 4));
        return stringBuilder.toString();
    }

    /**
     * 连接字符串
     *
     * @param delimiter 分隔字符串
     * @param elements  元素
     * @return 连接后的结果
     */
    public static String ConnectString(String delimiter, String... elements) {
        String connectStr = "";
        for (int i = 0; i < elements.length; i++) {
            String element = elements[i];
            // Non-last empty elements are skipped and each kept one gets a trailing delimiter, so
            // the last element decides the ending. ("-", "a", "", "b") gives "a-b", and ("-", "a",
            // "b", "") gives "a-b-", which is then trimmed to "a-b".
            if (i == elements.length - 1) {
                //最后一位
                if (!TextUtils.isEmpty(element)) {
                    connectStr = connectStr + element;
                } else if (connectStr.contains(delimiter)) {
                    // The trailing delimiter is cut only when the text contains one, so all-empty
                    // input stays "".
                    connectStr = connectStr.substring(0, connectStr.length() - delimiter.length());
                }
            } else {
                if (!TextUtils.isEmpty(element)) {
                    //不为空时连接
                    connectStr = connectStr + element + delimiter;
                }
            }
        }
        return connectStr;
    }

    public static String subZeroAndDot(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Only text with a dot after index 0 is trimmed, so "100" keeps its zeros. "12.500"
        // becomes "12.5", and "3.00" becomes "3." and then "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public static String getFormatMoney(String priceStr, boolean isRounding, boolean isThousand, boolean isSubZero, boolean isSuffix) {
        String decoration = isSuffix ? "元" : "";
        if (!TextUtils.isEmpty(priceStr)) {
            try {
                double price = Double.parseDouble(priceStr);
                return getFormatMoney(price, isRounding, isThousand, isSubZero, isSuffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty input or any parse failure gives "0" plus the optional suffix instead of throwing.
        return "0" + decoration;
    }

    public static String getFormatMoney(double price, boolean isRounding, boolean isThousand, boolean isSubZero, boolean isSuffix) {
        String decoration = isSuffix ? "元" : "";
        String priceStr = NumberUtil.format(price, NumberUtil.ACCURACY_MONEY, isRounding);
        if (isThousand) {
            priceStr = NumberUtil.comma(priceStr);
        }
        //是否去掉尾数为0的小数
        if (isSubZero) {
            priceStr = subZeroAndDot(priceStr);
        }
        return priceStr + decoration;
    }

    public static String getFormatMoney(double price) {
        // Default display settings: no rounding flag, thousands grouping, trailing zeros dropped
        // and 元 appended.
        return getFormatMoney(price, false, true, true, true);
    }

    public static String getFormatMoney(String price) {
        return getFormatMoney(price, false, true, true, true);
    }

    public static String getIndexStrFromSource(String key, String... subSymbols) {
        if(TextUtils.isEmpty(key)) {
            return "";
        }
        String result = "";
        for (String symbol : subSymbols) {
            if (!TextUtils.isEmpty(symbol)) {
                if (key.lastIndexOf(symbol) == -1) {
                    continue;
                }
                // Takes the text after the last occurrence of the first non-empty symbol found, so
                // "a/b/c" with "/" gives "c". If nothing matches, or the match ends the key, the
                // key itself is returned.
                result = key.substring(key.lastIndexOf(symbol) + symbol.length());
                break;
            }
        }
        return !TextUtils.isEmpty(result) ? result : key;
    }
}
