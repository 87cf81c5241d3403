// The maker's calendar library (com.oxandon.calendar), written here from its callers.
package com.oxandon.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oxandon.calendar.adapter.CalendarAdapter;

import java.util.Date;

/**
 * A week header over a vertical list of months (the CalendarAdapter's).
 */
public class CalendarView extends LinearLayout {

    /**
     * Column labels start with Sunday, matching the adapter's day offset, which is counted from
     * Calendar.SUNDAY.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final RecyclerView body;
    /**
     * One adapter per view, created with it. Callers reach valid, select and the listener through
     * getAdapter().
     */
    private final CalendarAdapter adapter = new CalendarAdapter();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout week = new LinearLayout(context);
        // 8 dp converted to pixels for the header's top and bottom padding.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        week.setPadding(0, padding, 0, padding);
        for (String day : WEEK) {
            TextView text = new TextView(context);
            text.setText(day);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.GRAY);
            // Width 0 with weight 1 gives every label the same share of the width as a day column,
            // so the labels line up over the cells.
            week.addView(text, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(week, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        body = new RecyclerView(context);
        body.setLayoutManager(new LinearLayoutManager(context));
        body.setAdapter(adapter);
        // Height 0 with weight 1 lets the month list fill whatever height is left below the
        // header.
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * shows the months from start's to end's
     */
    public void show(Date start, Date end) {
        adapter.show(start, end);
    }

    public CalendarAdapter getAdapter() {
        return adapter;
    }

    /**
     * Exposes the list, for example to scroll to the position from
     * getAdapter().getTargetDatePosition(date).
     */
    public RecyclerView bodyView() {
        return body;
    }
}
