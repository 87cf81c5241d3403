/*
 * Date-time wheel that, once the base picker has built its wheels, reads the base class's private
 * minutes wheel by reflection and gives it the half-hour adapter. setPicker must call the base
 * setup first, so that the field already holds a wheel when it is read.
 */
package com.valtaro.shipper.goods.view.widget.pickview;

import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.WheelTime;

import java.lang.reflect.Field;

public class GoodsWheelTime extends WheelTime {

    public GoodsWheelTime(View view) {
        super(view);
    }

    public GoodsWheelTime(View view, boolean[] type, int gravity, int textSize) {
        super(view, type, gravity, textSize);
    }

    @Override
    public void setPicker(int year, int month, int day, int hours, int mins, int seconds) {
        super.setPicker(year, month, day, hours, mins, seconds);

        // If the field can't be found or read this is null, and the minutes wheel keeps the base
        // adapter.
        WheelView wheelView = (WheelView) getSpecificedFieldObject("wv_mins");
        if (wheelView != null) {
            wheelView.setAdapter(new GoodsNumericWheelAdapter(0, 59));
            // Integer division maps the minute to its slot: 45 gives 1 (shows 30), 29 gives 0.
            wheelView.setCurrentItem(mins/30);// 初始化时显示的数据
        }
    }

    private Object getSpecificedFieldObject(String name){
        // getClass() is the runtime class, so the lookup hits WheelTime only when the object is
        // exactly this class.
        Class<?> clazz = getClass().getSuperclass();
        // 获取及设置数据
        Field field;
        try {
            field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(this);
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (SecurityException e){
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }
        return null;
    }
}
