/*
 * Lists orders in transit, changing only the status filter and title inherited from
 * TransitListFragment; receipt approvals send it refreshes.
 */
package com.valtaro.shipper.transit.view.list;

import com.valtaro.shipper.transit.view.adapter.TransitAdapter;

public class TsTransitingListFragment extends TransitListFragment {
    @Override
    protected String getTransitsState() {
        return TransitAdapter.STATUS_TRANSITING;
    }

    @Override
    public String getName() {
        return "运输中";
    }
}
