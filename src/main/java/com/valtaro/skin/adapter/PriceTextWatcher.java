/*
 * Keeps an EditText holding a price-like decimal: on each text change it cuts digits beyond two
 * after the point, turns a lone point into "0.", and collapses a leading 0 that is not followed by
 * a point to just "0".
 */
package com.valtaro.skin.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PriceTextWatcher implements TextWatcher {
    private EditText et;

    public PriceTextWatcher(EditText et) {
        this.et = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //删除第一个0 加点
        if (s.toString().contains(".")) {
            // Counts characters after the point; for "12.345" that is 3, so the text becomes
            // "12.34" and the cursor moves to its end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                et.setText(s);
                et.setSelection(s.length());
            }
        }
        // A lone "." gets a leading zero, giving "0." with the cursor after the point.
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            et.setText(s);
            et.setSelection(2);
        }


        // "05" collapses to "0", while "0.5" passes because its second character is the point.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                et.setText(s.subSequence(0, 1));
                et.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
