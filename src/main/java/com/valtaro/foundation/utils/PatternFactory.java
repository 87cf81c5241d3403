/*
 * Validates user-entered text such as accounts, passwords, money and weight amounts, phone
 * numbers, identity and registration codes, and plates. Each public check first rejects null or
 * empty input with TextUtils.isEmpty, then matches a precompiled pattern against the whole string
 * or checks only its length. The positive variants also parse the matched text and require it to
 * be above zero. MONEY_INFO and WEIGHT_INFO hold user-facing messages for the money and weight
 * formats.
 */
package com.valtaro.foundation.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 常见正则表达式
 */
public final class PatternFactory {


    /***
     * 字母开头的字母数字账号 最长20位
     */
    public static boolean alphanumericAccount(String account) {

        return !TextUtils.isEmpty(account) && ALPHANUMERIC_ACCOUNT.matcher(account).matches();
    }

    /***
     * 密码
     */
    public static boolean password(String password) {

        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /***
     * 密码 不含空白字符
     */
    public static boolean passwordNoSpace(String password) {

        return !TextUtils.isEmpty(password) && PASSWORD_NO_SPACE.matcher(password).matches();
    }

    /**
     * 金额
     */
    public static boolean money(String money) {

        return !TextUtils.isEmpty(money) && MONEY.matcher(money).matches();
    }

    /**
     * 金额 && 必须为正数
     */
    public static boolean positiveMoney(String money) {
        // Parsing cannot fail after the match, since MONEY admits only digits and one dot. "0" and
        // "0.00" match but fail the above-zero test.
        return !TextUtils.isEmpty(money)
                && MONEY.matcher(money).matches()
                && Double.valueOf(money) > 0;
    }

    /**
     * 手机号码
     */
    public static boolean phone(String phone) {
        // Requires exactly eleven digits starting with 1.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * 电话号码
     */
    public static boolean telephone(String tel) {
        // Accepts a landline or an 11-digit mobile number with an optional 3-digit prefix. The
        // landline form is an optional 0-led area code with an optional hyphen, a 7 to 8 digit
        // number starting 2 to 9, and an optional hyphenated extension of up to 4 digits.
        return !TextUtils.isEmpty(tel) && TELEPHONE.matcher(tel).matches();
    }

    /**
     * 重量
     */
    public static boolean weight(String weight) {
        return !TextUtils.isEmpty(weight) && WEIGHT.matcher(weight).matches();

    }

    /**
     * 重量 && 必须是正数
     */
    public static boolean positiveWeight(String weight) {
        return !TextUtils.isEmpty(weight)
                && WEIGHT.matcher(weight).matches()
                && Double.valueOf(weight) > 0;
    }


    /**
     * 邮政编码
     */
    public static boolean postCode(String code) {
        // matches() needs the whole text, so only exactly six digits with a non-zero first digit
        // pass, and the trailing lookahead never changes the result.
        return !TextUtils.isEmpty(code)
                && POST_CODE.matcher(code).matches();
    }

    /**
     * 身份证编码
     */
    public static boolean idCard(String idCard) {

        // Accepts 15 or 18 characters, where only the last may be x or X.
        return !TextUtils.isEmpty(idCard)
                && ID_CARD.matcher(idCard).matches();
    }

    /**
     * 统一社会信用代码 只校验长度
     */
    public static boolean socialCreditCode(String socialCreditCode) {
        // Any characters pass as long as the length is 15, 18 or 20.
        if (TextUtils.isEmpty(socialCreditCode)) return false;
        List<Integer> sizes = Arrays.asList(15, 18, 20);
        for (Integer size : sizes) {
            if (socialCreditCode.length() == size) return true;
        }
        return false;

    }

    /**
     * 车牌
     */
    public static boolean plateNumber(String plateNumber) {
        // Requires seven characters: one CJK character, a Latin letter, four letters, digits or
        // underscores, and a last one that may also be CJK.
        return !TextUtils.isEmpty(plateNumber)
                && PLATE_NUMBER.matcher(plateNumber).matches();
    }

    /**
     * 银行卡号
     */
    public static boolean bankCard(String bankCard) {
        // Requires 15 to 30 digits and nothing else, since matches() covers the whole string.
        return !TextUtils.isEmpty(bankCard) && BANKCARD.matcher(bankCard).matches();
    }

    /**
     * 组织机构代码
     */
    public static boolean organizationCode(String code) {
        return !TextUtils.isEmpty(code) && ORGANIZATION_CODE.matcher(code).matches();
    }

    /**
     * 车型
     */
    public static boolean vehicleType(String info) {
        return !TextUtils.isEmpty(info) && VEHICLE_TYPE.matcher(info).matches();
    }

    /**
     * 车长
     */
    public static boolean vehicleLength(String value) {
        // Example: "17.5", "120" and "9.55" match, but "1000" does not, having four integer
        // digits.
        return !TextUtils.isEmpty(value) && VEHICLE_LENGTH.matcher(value).matches();
    }

    /**
     * 姓名
     */
    public static boolean name(String name) {
        // Length counts UTF-16 chars, not visible characters.
        return !TextUtils.isEmpty(name) && name.length() <= 50;
    }

    /**
     * 联系人（姓名） 长度限定
     */
    public static boolean contactName(String name) {
        return !TextUtils.isEmpty(name) && name.length() <= 20;
    }


    /**
     * The patterns compile during class initialization, which runs before any static method call.
     * MONEY allows up to ten integer digits with no leading zero and up to two decimals: "0.5"
     * passes, "01" and "1.234" fail.
     */
    private static Pattern MONEY = Pattern.compile("^(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$");
    private static Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static Pattern TELEPHONE = Pattern.compile("(^(0[0-9]{2,3}[\\-]?)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$)|(^((\\(\\d{3}\\))|(\\d{3}[\\-]?))?(1\\d{10})$)");
    /**
     * Same shape as MONEY but with up to four decimals.
     */
    private static Pattern WEIGHT = Pattern.compile("^(([1-9]\\d{0,9})|0)(\\.\\d{1,4})?$");
    private static Pattern POST_CODE = Pattern.compile("[1-9]\\d{5}(?!\\d)");
    private static Pattern ID_CARD = Pattern.compile("^(\\d{14}|\\d{17})(\\d|[xX])$");
    private static Pattern PLATE_NUMBER = Pattern.compile("^[\\u4e00-\\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\\u4e00-\\u9fa5]$");
    private static Pattern BANKCARD = Pattern.compile("(\\d{15,30})");
    /**
     * Alternatives are tried by length, so only 15, 18 or 20 characters from the class can match.
     */
    private static Pattern ORGANIZATION_CODE = Pattern.compile("[\\d|\\w]{15}|[\\d|\\w]{18}|[\\d|\\w]{20}");
    private static Pattern VEHICLE_TYPE = Pattern.compile("^[\\u4E00-\\u9FFF]+$");
    private static Pattern VEHICLE_LENGTH = Pattern.compile("^(([1-9]{0,3})|([1-9][0-9]{0,2}))(\\.\\d{1,2})?$");
    /**
     * Requires a letter followed by up to 19 letters or digits, 1 to 20 characters in total.
     */
    private static Pattern ALPHANUMERIC_ACCOUNT = Pattern.compile("[A-Za-z][A-Za-z0-9]{0,19}");


    // 不为纯数字 不为纯字母 不为纯符号 6-20位非空白字符
    private static Pattern PASSWORD = Pattern.compile("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$)[\\S.]{6,20}$");

    // 不为纯数字 不为纯字母 不为纯符号 6-20位非空白字符
    private static Pattern PASSWORD_NO_SPACE = Pattern.compile("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$)[\\S.]{6,20}$");

    public static final String MONEY_INFO = "不得超过10位整数，小数不超过2位";
    public static final String WEIGHT_INFO = "不得超过10位整数，小数不超过4位";

}
