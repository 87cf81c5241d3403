/*
 * Hosts the three leading pages in a multi-view fragment with its tab strip hidden.
 */
package com.valtaro.shipper.member.view.lead;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valtaro.skin.comm.SkinMultiViewFragment;

public class LeadingFragment extends SkinMultiViewFragment {
    @Override
    protected void onFillMultiView(@Nullable Bundle savedState) {
        getTabLayout().setVisibility(View.GONE);
        // Pages are added only when restored(savedState) is false, so a recreated fragment does
        // not get a second set from here; the add order sets the page order.
        if (!getFragmentController().restored(savedState)) {
            getFragmentController().add(new LeadingFirstFragment());
            getFragmentController().add(new LeadingSecondFragment());
            getFragmentController().add(new LeadingThirdFragment());
        }
    }
}
