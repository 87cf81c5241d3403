package com.valtaro.foundation.uikit;

import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

import com.valtaro.foundation.utils.FoundDigitsKeyListener;
import com.valtaro.foundation.utils.NumberUtil;

public class UIFormatFactory {

    private static final String[] SPACES = {" ", "\f", "\n", "\r", "\t", "\u000B"};

    /**
     * 数字字母账户 多数情况下为登录账户
     *
     * @param editText
     */
    public static void alphanumericAccount(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setKeyListener(FoundDigitsKeyListener.getInstance());
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 用户账户
     *
     * @param editText
     */
    public static void accountOrPhone(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 租赁单位名称
     *
     * @param editText
     */
    public static void companyName(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        InputFilter[] filters = {new InputFilter.LengthFilter(40)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 密码
     *
     * @param editText
     */
    public static void password(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 密码，不允许输入空白字符
     *
     * @param editText
     */
    public static void passwordNoSpace(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                String in = source.toString();
                for (String space : SPACES) {
                    if (in.contains(space)) {
                        return "";
                    }
                }
                return null;
            }
        };
        InputFilter[] filters = {new InputFilter.LengthFilter(20), filter};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 6位短信验证码
     *
     * @param editText
     */
    public static void authCode(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 11位手机号码
     *
     * @param editText
     */
    public static void phone(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 固定电话
     *
     * @param editText
     */
    public static void telephone(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 姓名
     *
     * @param editText
     */
    public static void name(@NonNull EditText editText) {
        name(editText, 50);
    }

    public static void name(@NonNull EditText editText, int maxLen) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLen)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    public static void contactName(@NonNull EditText editText) {
        name(editText, 20);
    }

    /**
     * 证件号码
     *
     * @param editText
     */
    public static void idCard(@NonNull EditText editText) {
        editText.setKeyListener(FoundDigitsKeyListener.getInstance("0123456789xX"));
        InputFilter[] filters = {new InputFilter.LengthFilter(18)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    public static void weight(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] filters = {new InputFilter.LengthFilter(15), new DoubleInputFilter(9.9999999999999E09, NumberUtil.ACCURACY_WEIGHT)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 金额
     *
     * @param editText
     */
    public static void money(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] filters = {new InputFilter.LengthFilter(13), new DoubleInputFilter(9.99999999999E09, NumberUtil.ACCURACY_MONEY)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /***
     * 车牌号
     *
     * @param editText
     * @param isNewEp  true 新能源车牌
     */
    public static void plateNumber(@NonNull EditText editText, boolean isNewEp) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        int maxLen = isNewEp ? 8 : 7;
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxLen)};
        editText.setTransformationMethod(new LetterUpperMethod());
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 银行卡号
     *
     * @param editText
     */
    public static void bankcard(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = {new InputFilter.LengthFilter(25)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 邮政编码
     *
     * @param editText
     */
    public static void postCode(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    public static void organizationCode(@NonNull EditText editText) {
        editText.setKeyListener(FoundDigitsKeyListener.getInstance());
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 统一社会信用代码
     *
     * @param editText
     */
    public static void socialCreditCode(@NonNull EditText editText) {
        editText.setTransformationMethod(new LetterUpperMethod());
        editText.setKeyListener(FoundDigitsKeyListener.getInstance());
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 备注
     *
     * @param editText
     */
    public static void remark(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        InputFilter[] filters = {new InputFilter.LengthFilter(100)};
        editText.setFilters(filters);
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);
        editText.setBackground(null);
    }

    /**
     * 备注
     *
     * @param editText
     */
    public static void remark(@NonNull EditText editText, int maxLen) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLen)};
        editText.setFilters(filters);
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);
        editText.setBackground(null);
    }

    /**
     * 地址
     *
     * @param editText
     */
    public static void address(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        InputFilter[] filters = {new InputFilter.LengthFilter(70)};
        editText.setFilters(filters);
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);
        editText.setBackground(null);
    }

    /**
     * 地址
     *
     * @param editText
     */
    public static void address(@NonNull EditText editText, int maxLen) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLen)};
        editText.setFilters(filters);
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);
        editText.setBackground(null);
    }

    /**
     * 营业执照注册登记号
     *
     * @param editText
     */
    public static void numberOfBusiness(@NonNull EditText editText) {
        editText.setKeyListener(FoundDigitsKeyListener.getInstance());
        InputFilter[] filters = {new InputFilter.LengthFilter(100)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    /**
     * 居住地需扶养人数量
     *
     * @param editText
     */
    public static void dependNum(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        InputFilter[] filters = {new InputFilter.LengthFilter(100)};
        editText.setFilters(filters);
        editText.setBackground(null);
    }

    public static void number(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setBackground(null);
    }

}
