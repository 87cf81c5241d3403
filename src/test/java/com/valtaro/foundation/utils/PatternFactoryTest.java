/*
 * Pins PatternFactory's validators with one accepted sample and several refused samples each. A
 * changed pattern then shows which rule it broke: length, first character, allowed characters,
 * check letter, province prefix, character mix or decimal places.
 */
package com.valtaro.foundation.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PatternFactoryTest {

    @Test
    public void phoneIsElevenDigitsStartingWithOne() {
        assertTrue(PatternFactory.phone("13800138000"));
        // A leading 2 fails and ten digits fail, so both the first character and the length of
        // eleven are enforced.
        assertFalse(PatternFactory.phone("23800138000"));
        assertFalse(PatternFactory.phone("1380013800"));
        assertFalse(PatternFactory.phone(""));
    }

    @Test
    public void idCardHasFifteenOrEighteenCharactersWithCheckLetter() {
        // Eighteen characters may end in X as the check letter but not Y; fifteen digits also
        // pass, while sixteen fail.
        assertTrue(PatternFactory.idCard("11010519491231002X"));
        assertTrue(PatternFactory.idCard("110105491231002"));
        assertFalse(PatternFactory.idCard("11010519491231002Y"));
        assertFalse(PatternFactory.idCard("1101051949123100"));
    }

    @Test
    public void bankCardHasFifteenToThirtyDigits() {
        assertTrue(PatternFactory.bankCard("6222020200112233445"));
        // Fourteen digits are one short of the minimum, and a letter among the digits fails.
        assertFalse(PatternFactory.bankCard("62220202001122"));
        assertFalse(PatternFactory.bankCard("6222a20200112233445"));
    }

    @Test
    public void plateNumberStartsWithProvinceAndLetter() {
        // A province character comes first, then a letter; the last place may also be a character
        // such as 学.
        assertTrue(PatternFactory.plateNumber("苏A12345"));
        assertTrue(PatternFactory.plateNumber("苏A1234学"));
        // A Latin letter in place of the province fails, and so does a digit in second place.
        assertFalse(PatternFactory.plateNumber("SA12345"));
        assertFalse(PatternFactory.plateNumber("苏112345"));
    }

    @Test
    public void passwordMixesTwoKindsOfCharacters() {
        assertTrue(PatternFactory.password("abc123"));
        assertFalse(PatternFactory.password("123456"));
        assertFalse(PatternFactory.password("abcdef"));
        // ab12 mixes letters and digits yet fails, so a minimum length applies as well.
        assertFalse(PatternFactory.password("ab12"));
    }

    @Test
    public void moneyHasAtMostTwoDecimalsAndPositiveMoneyIsAboveZero() {
        assertTrue(PatternFactory.money("0.5"));
        assertFalse(PatternFactory.money("1.234"));
        // A leading zero before another digit is refused; positiveMoney also refuses 0 but accepts
        // 12.30.
        assertFalse(PatternFactory.money("01"));
        assertFalse(PatternFactory.positiveMoney("0"));
        assertTrue(PatternFactory.positiveMoney("12.30"));
    }
}
