/*
 * Turns an options picker into a two-column license plate chooser. Province prefixes and letters
 * are loaded from string array resources and shown as non-cyclic columns. Each confirmed selection
 * is mapped back to its two strings and passed to an optional OnPickListener. show, dismiss and
 * isShow hand off to the picker.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valtaro.skin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌选择器
 */

public final class SkinPlatePicker implements OptionsPickerView.OnOptionsSelectListener {
    private String[] provinces;
    private String[] alphabets;

    private OptionsPickerView<String> picker;
    private OnPickListener pickListener;

    public SkinPlatePicker(final Context context) {
        List<String> provinceList = new ArrayList<>();
        List<String> alphabetList = new ArrayList<>();
        provinces = context.getResources().getStringArray(R.array.plate_province);
        alphabets = context.getResources().getStringArray(R.array.plate_alphabet);
        for (String str : provinces) {
            provinceList.add(str);
        }
        for (String str : alphabets) {
            alphabetList.add(str);
        }
        picker = new OptionsPickerView.Builder(context, this)
                .setTitleText("车牌选择")
                .setCyclic(false, false, false)
                .build();
        // No third list is given, and onOptionsSelect ignores the num index.
        picker.setNPicker(provinceList, alphabetList, null);
    }

    @Override
    public void onOptionsSelect(final int province, int alphabet, int num, View v) {
        if (pickListener != null) {
            // The indexes point into the same arrays that filled the columns: province 0 and
            // alphabet 1 give the first province string and the second letter.
            pickListener.onPlateSelect(provinces[province], alphabets[alphabet]);
        }
    }

    public void setOnPickListener(OnPickListener listener) {
        pickListener = listener;
    }


    public void show() {
        picker.show();
    }

    public void dismiss() {
        picker.dismiss();
    }

    public boolean isShow() {
        return picker.isShowing();
    }

    public interface OnPickListener {
        void onPlateSelect(String province, String alphabet);
    }
}
