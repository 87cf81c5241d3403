/*
 * Holds one bank's look as three fixed values: a keyword for the bank name and drawable resource
 * ids for its icon and card background. No matching happens here; the copy constructor only
 * duplicates another style.
 */
package com.valtaro.skin.bank;

import android.support.annotation.DrawableRes;

/**
 * 银行的样式：按银行名称中的关键字匹配它的图标和卡片背景
 */
public class BankStyle {
    /**
     * 银行名称里的关键字，如“工商银行”
     */
    private final String key;
    /**
     * 银行图标
     */
    @DrawableRes
    private final int icon;
    /**
     * 银行卡片的背景（颜色）
     */
    @DrawableRes
    private final int bg;

    public BankStyle(String key, @DrawableRes int icon, @DrawableRes int bg) {
        this.key = key;
        this.icon = icon;
        this.bg = bg;
    }

    /**
     * Copies the three fields of style one by one; a null style throws NullPointerException.
     */
    public BankStyle(BankStyle style) {
        this(style.key, style.icon, style.bg);
    }

    public String getKey() {
        return key;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    @DrawableRes
    public int getBg() {
        return bg;
    }
}
