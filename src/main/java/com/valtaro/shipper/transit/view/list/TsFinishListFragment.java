/*
 * Shows only completed transit orders, reusing all list and click handling from
 * TransitListFragment with its own status and title.
 */
package com.valtaro.shipper.transit.view.list;

import com.valtaro.shipper.transit.view.adapter.TransitAdapter;

public class TsFinishListFragment extends TransitListFragment {
    @Override
    protected String getTransitsState() {
        return TransitAdapter.STATUS_COMPLETE;
    }

    @Override
    public String getName() {
        return "已完成";
    }
}
