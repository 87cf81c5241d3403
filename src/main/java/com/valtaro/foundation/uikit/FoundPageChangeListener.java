/*
 * No-op ViewPager.OnPageChangeListener, so a subclass can override only the callbacks it needs
 * instead of implementing all three.
 */
package com.valtaro.foundation.uikit;

import android.support.v4.view.ViewPager;

public class FoundPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //DO_NOTHING
    }

    @Override
    public void onPageSelected(int position) {
        //DO_NOTHING
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //DO_NOTHING
    }

}
