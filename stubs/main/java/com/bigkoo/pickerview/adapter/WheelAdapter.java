// Stand-in for com.bigkoo:pickerview (not served): what a WheelView shows, item by item.
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);
}
