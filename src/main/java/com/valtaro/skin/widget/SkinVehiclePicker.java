/*
 * Shows a single-wheel option picker for one of two string lists and reports the chosen string
 * together with the list index it came from. build must be called first to load the lists and set
 * the listener; show then makes a new picker from the shared builder with the matching title, and
 * onOptionsSelect maps the wheel position back through the list picked by the last show.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.support.annotation.IntDef;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.valtaro.foundation.uikit.IDismissView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class SkinVehiclePicker implements OptionsPickerView.OnOptionsSelectListener, IDismissView {
    public static final int TYPE_TYPE = 0;
    public static final int TYPE_LENGTH = 1;
    @IntDef({TYPE_TYPE, TYPE_LENGTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WHAT {
    }

    private final String[] titles;
    private OptionsPickerView<String> picker;
    private final OptionsPickerView.Builder builder;
    private OnPickListener pickListener;
    /**
     * The outer index is the WHAT value, so entry 0 is read for TYPE_TYPE and entry 1 for
     * TYPE_LENGTH.
     */
    private final List<List<String>> lists = new ArrayList<>();

    /**
     * Set by show and read by onOptionsSelect, so a selection is reported against the list shown
     * last.
     */
    int what = TYPE_LENGTH;

    public interface OnPickListener {
        void onPickSelect(@WHAT int what, String content);
    }


    public SkinVehiclePicker(Context context) {
        builder = new OptionsPickerView.Builder(context, this)
                .setCyclic(false, false, false);
        titles = new String[]{
                "车型选择",
                "车长选择"
        };
    }

    /**
     * 获取指定类型的数据
     */
    public List<String> getContentsWhat(@WHAT int what) {
        // A type with no loaded list yields a fresh empty list rather than an index error, e.g.
        // what 1 when only one list was loaded.
        if (lists.size() <= what) {
            return new ArrayList<>();
        } else {
            return lists.get(what);
        }
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        if (pickListener == null) {
            return;
        }
        List<String> list = getContentsWhat(what);
        // Positions outside the shown list are dropped without a callback.
        if (options1 < 0 || options1 >= list.size()) {
            return;
        }
        //返回的分别是三个级别的选中位置
        String content = list.get(options1);
        pickListener.onPickSelect(what, content);
    }


    public boolean build(Object obj, OnPickListener listener) {
        List<List<String>> contents = null;
        try {
            // A null or non-List argument leaves contents null, which clears the lists and keeps
            // the previous listener.
            contents = (List<List<String>>) obj;
        }catch (Exception e){
            e.printStackTrace();
        }
        if (contents == null) {
            lists.clear();
            return false;
        }

        lists.clear();
        lists.addAll(contents);
        this.pickListener = listener;
        return true;
    }

    public void show(@WHAT int what) {
        if (lists.size() == 0) {
            return;
        }

        this.what = what;
        // titles is indexed by what, so only 0 and 1 are valid here.
        picker = builder.setTitleText(titles[what]).build();
        List<String> options1Items = getContentsWhat(what);
        picker.setPicker(options1Items);
        picker.show();
    }

    @Override
    public void dismiss() {
        if (picker != null) {
            picker.dismiss();
        }
    }

    @Override
    public boolean isShown() {
        return picker != null && picker.isShowing();
    }
}
