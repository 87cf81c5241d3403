/*
 * Pins the output of the NumberUtil, StringUtil and BankUtil formatting helpers for well-formed
 * and malformed input. The cases cover rounding to two decimals, scaling by ten thousand (万) and a
 * hundred million (亿), comma grouping, card masking, joining and money text.
 */
package com.valtaro.foundation.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FormatUtilTest {

    @Test
    public void numberUtilRoundsAndScalesToWanAndYi() {
        assertEquals("1.24", NumberUtil.getDoubleStr(1.235, NumberUtil.ACCURACY_MONEY));
        // As a double, 1.005 lies slightly below 1.005, yet the expected text is 1.01, so the
        // rounding must hold at this boundary.
        assertEquals("1.01", NumberUtil.getDoubleStr(1.005, NumberUtil.ACCURACY_MONEY));
        // 9999 stays unscaled; 15000 reaches ten thousand and becomes 1.50万; the string 200000000
        // becomes 2.00亿.
        assertEquals("9999.00", NumberUtil.format(9999, 2, true));
        assertEquals("1.50万", NumberUtil.format(15000, 2, true));
        assertEquals("2.00亿", NumberUtil.format("200000000", 2, true));
        // Text that cannot be parsed gives an empty string; parseDouble gives null, and parseInt
        // falls back to its default of 7.
        assertEquals("", NumberUtil.format("x", 2, true));
        assertEquals("1,234,567.50", NumberUtil.comma(1234567.5));
        assertNull(NumberUtil.parseDouble("abc"));
        assertEquals(7, NumberUtil.parseInt("x", 7));
    }

    @Test
    public void stringUtilMasksJoinsAndFormatsMoney() {
        // The 19-digit card keeps its first four and last four digits with ten stars between them,
        // while an 8-digit number comes back unmasked.
        assertEquals("6222**********3445", StringUtil.getCryptoCardNo("6222020200112233445"));
        assertEquals("12345678", StringUtil.getCryptoCardNo("12345678"));
        // Empty parts are skipped together with their separator, so no doubled or trailing dash
        // appears.
        assertEquals("a-c", StringUtil.ConnectString("-", "a", "", "c"));
        assertEquals("a", StringUtil.ConnectString("-", "a", ""));
        // Trailing zeros are dropped, and then a bare point is dropped too.
        assertEquals("12.5", StringUtil.subZeroAndDot("12.50"));
        assertEquals("12", StringUtil.subZeroAndDot("12.00"));
        assertEquals("1,234.5元", StringUtil.getFormatMoney(1234.5));
        // A non-numeric amount becomes 0元 rather than an error.
        assertEquals("0元", StringUtil.getFormatMoney("abc"));
        assertEquals("png", StringUtil.getIndexStrFromSource("a/b.png", "."));
    }

    @Test
    public void bankUtilShowsOnlyTheLastFourDigits() {
        assertEquals("* * * *    * * * *    3445", BankUtil.getBankCard(2, "6222020200112233445"));
        assertEquals("445", BankUtil.getBankCardTailNo("6222020200112233445", 3));
        assertEquals("", BankUtil.getBankCardTailNo(null, 4));
    }
}
