/*
 * Builds masked and trimmed bank card number strings for display.
 */
package com.valtaro.foundation.utils;

import android.text.TextUtils;

public class BankUtil {

    /**
     * 格式化银行卡号，只显示后4位
     */
    public static String getBankCard(int size, String cardNumber) {
        StringBuffer sb = new StringBuffer();
        // Each of the size groups adds a masked block and four spaces; for example, size 2 and
        // "6222001234" give "* * * *    * * * *    1234".
        for (int i = 0; i < size; i++) {
            sb.append("* * * *");
            sb.append("    ");
        }
        // A null or empty number appends nothing, and a number of four or fewer characters is
        // shown whole.
        if (TextUtils.isEmpty(cardNumber) || (cardNumber.length() <= 4)) {
            sb.append(TextUtils.isEmpty(cardNumber) ? "" : cardNumber);
        } else {
            sb.append(cardNumber.substring(cardNumber.length() - 4));
        }
        return sb.toString();
    }

    /**
     * 截取银行卡号的后tailNum位
     */
    public static String getBankCardTailNo(String cardNumber, int tailNum) {
        if (TextUtils.isEmpty(cardNumber)) {
            cardNumber = "";
        } else {
            // A number shorter than tailNum is returned unchanged, and null becomes the empty
            // string.
            if (cardNumber.length() >= tailNum) {
                return cardNumber.substring(cardNumber.length() - tailNum);
            }
        }
        return cardNumber;
    }

}
