// Stand-in for com.bigkoo:pickerview (not served): the year/month/day/hour/minute/second wheels of a
// TimePickerView, added to the ViewGroup it is given; type[] says which of the six are shown.
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

public class WheelTime {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    private WheelView wv_seconds;

    public WheelTime(View view) {
        this(view, new boolean[]{true, true, true, false, false, false}, Gravity.CENTER, 18);
    }

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        ViewGroup group = (ViewGroup) view;
        wv_year = addWheel(group, type, 0, "年", gravity, textSize);
        wv_month = addWheel(group, type, 1, "月", gravity, textSize);
        wv_day = addWheel(group, type, 2, "日", gravity, textSize);
        wv_hours = addWheel(group, type, 3, "时", gravity, textSize);
        wv_mins = addWheel(group, type, 4, "分", gravity, textSize);
        wv_seconds = addWheel(group, type, 5, "秒", gravity, textSize);
        WheelView.OnItemSelectedListener daysFollow = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int day = wv_day.getCurrentItem();
                // When the year or month changes, the day index is kept even if the new month has
                // fewer days. The library's WheelTime instead moves the day wheel to the month's
                // last day when the old index lies beyond it.
                wv_day.setAdapter(new NumericWheelAdapter(1, daysOf(value(wv_year), value(wv_month) - 1)));
                wv_day.setCurrentItem(day);
            }
        };
        wv_year.setOnItemSelectedListener(daysFollow);
        wv_month.setOnItemSelectedListener(daysFollow);
    }

    /**
     * month counts from 0 as in Calendar.MONTH
     */
    public void setPicker(int year, int month, int day, int hours, int mins, int seconds) {
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wv_year.setCurrentItem(year - START_YEAR);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCurrentItem(month);
        wv_day.setAdapter(new NumericWheelAdapter(1, daysOf(year, month)));
        wv_day.setCurrentItem(day - 1);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setCurrentItem(hours);
        wv_mins.setAdapter(new NumericWheelAdapter(0, 59));
        wv_mins.setCurrentItem(mins);
        wv_seconds.setAdapter(new NumericWheelAdapter(0, 59));
        wv_seconds.setCurrentItem(seconds);
    }

    public void setCyclic(boolean cyclic) {
        wv_year.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_day.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
        wv_seconds.setCyclic(cyclic);
    }

    /**
     * the chosen time, read from the items the wheels show (an adapter may map an index to any value)
     */
    public Date getTime() {
        // This stub builds a Date directly from the wheels' items. The library's WheelTime returns
        // the time as formatted text, and its TimePickerView then parses that text into a Date.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(value(wv_year), value(wv_month) - 1, value(wv_day),
                value(wv_hours), value(wv_mins), value(wv_seconds));
        return calendar.getTime();
    }

    private static WheelView addWheel(ViewGroup group, boolean[] type, int index, String label, int gravity, int textSize) {
        WheelView wheel = new WheelView(group.getContext());
        wheel.setGravity(gravity);
        wheel.setTextSize(textSize);
        wheel.setLabel(label);
        wheel.setVisibility(type != null && type.length > index && type[index] ? View.VISIBLE : View.GONE);
        group.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static int value(WheelView wheel) {
        Object item = wheel.getAdapter().getItem(wheel.getCurrentItem());
        return item instanceof Number ? ((Number) item).intValue() : Integer.parseInt(String.valueOf(item));
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
