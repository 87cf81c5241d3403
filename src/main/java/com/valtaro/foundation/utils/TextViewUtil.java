/*
 * Underlines an entire string and shows it in a TextView by wrapping it in a SpannableString
 * carrying a single UnderlineSpan.
 */
package com.valtaro.foundation.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * @description: TextView工具类
 */
public class TextViewUtil {

    /**
     * 给TextView 加上下划线
     */
    public static void setUnderLineText(TextView tv, String content) {
        // Null or empty content returns early, so the TextView keeps whatever text it had before.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        //下划线
        spannableString.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }
}
