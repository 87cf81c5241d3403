/*
 * The class is abstract only so it cannot be used directly. It declares no abstract method, so a
 * subclass may override any subset of the three callbacks, and the ones left alone ignore the tab.
 */
package com.valtaro.skin.listener;

import android.support.design.widget.TabLayout;

/**
 * TabLayout.OnTabSelectedListener 的空实现, 子类只覆写需要的方法
 */
public abstract class OnTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        //DO_NOTHING
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        //DO_NOTHING
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        //DO_NOTHING
    }
}
