/*
 * Lists orders awaiting payment; payments and receipt approvals elsewhere send it refresh
 * messages, and only status and title differ.
 */
package com.valtaro.shipper.transit.view.list;

import com.valtaro.shipper.transit.view.adapter.TransitAdapter;

public class TsWaitPayListFragment extends TransitListFragment {
    @Override
    protected String getTransitsState() {
        return TransitAdapter.STATUS_WAIT_PAY;
    }

    @Override
    public String getName() {
        return "待支付";
    }
}
