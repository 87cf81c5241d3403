/*
 * Each of the three callbacks has an empty body, so an override may skip calling super or call it
 * without effect.
 */
package com.valtaro.foundation.uikit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现, 子类只覆写需要的方法
 */
public class FoundTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //DO_NOTHING
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //DO_NOTHING
    }

    @Override
    public void afterTextChanged(Editable s) {
        //DO_NOTHING
    }
}
