package com.valtaro.shipper.transit.view.list;

public class TsWaitPayListFragment extends TransitListFragment {
    @Override
    protected String getTransitsState() {
        return "01";
    }

    @Override
    public String getName() {
        return "待支付";
    }
}
