/*
 * Shows only cancelled transit orders by overriding the status filter and tab title of
 * TransitListFragment.
 */
package com.valtaro.shipper.transit.view.list;

import com.valtaro.shipper.transit.view.adapter.TransitAdapter;

public class TsCancelListFragment extends TransitListFragment {

    @Override
    protected String getTransitsState() {
        return TransitAdapter.STATUS_CANCEL;
    }

    @Override
    public String getName() {
        return "已作废";
    }
}
