/*
 * Shows a three-wheel picker for length, width and height, each wheel offering the same numeric
 * range with an optional leading empty entry, and passes the three picked values to a listener.
 * configuration builds the value list and the picker together, and getValue turns wheel positions
 * back into raw values using that list.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class SkinVolumePicker implements OptionsPickerView.OnOptionsSelectListener{
    public interface OnPickListener {
        void onPlateSelect(String length, String width, String height);
    }

    private OptionsPickerView<String> picker;
    private OnPickListener pickListener;
    private ArrayList<String> list = null;
    private String emptyValue;

    public SkinVolumePicker(Context context) {
        // Defaults to steps of 1 from 1 to 30, with an empty entry shown first on each wheel.
        configuration(context,"无",1,30,1);
    }

    public void configuration(Context context, String emptyValue, float min, float max, float step){
         list = new ArrayList<>();
        this.emptyValue = emptyValue;

        // Values are floats turned into text, so 1 to 30 by 1 gives "1.0" up to "30.0", 30 entries
        // in all.
        while (min <= max){
            list.add(String.valueOf(min));
            min += step;
        }

        List<String> lengthOptions = new ArrayList<>();
        List<String> widthOptions = new ArrayList<>();
        List<String> heightOptions = new ArrayList<>();

        // A null emptyValue leaves out the extra first entry, and getValue then reads positions
        // directly.
        if(this.emptyValue != null){
            lengthOptions.add(this.emptyValue);
            widthOptions.add(this.emptyValue);
            heightOptions.add(this.emptyValue);
        }

        for (String value : list) {
            lengthOptions.add("长" + value + "米");
            widthOptions.add("宽" + value + "米");
            heightOptions.add("高" + value + "米");
        }
        picker = new OptionsPickerView.Builder(context, this)
                .setCyclic(false, false, false)
                .setTitleText("规格选择")
                .build();
        picker.setNPicker(lengthOptions, widthOptions, heightOptions);
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        if (pickListener == null) {
            return;
        }

        String length = getValue(options1);
        String width = getValue(option2);
        String height = getValue(options3);

        pickListener.onPlateSelect(length,width,height);
    }

    private String getValue(int position){
        // With the empty entry each wheel is shifted by one: position 0 returns an empty string
        // and position 3 returns list item 2, which is "3.0" with the defaults.
        if(emptyValue != null){
            if(position == 0){
                return "";
            }else{
                return list.get(position-1);
            }
        }else{
            return list.get(position);
        }
    }

    public void setOnPickListener(OnPickListener listener){
        pickListener = listener;
    }

    public void show(){
        // The constructor always builds picker through configuration, so show, dismiss and isShow
        // need no null check.
        picker.show();
    }

    public void dismiss(){
        picker.dismiss();
    }

    public boolean isShow(){
        return picker.isShowing();
    }
}
