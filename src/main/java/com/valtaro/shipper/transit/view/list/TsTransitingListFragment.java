package com.valtaro.shipper.transit.view.list;

public class TsTransitingListFragment extends TransitListFragment {
    @Override
    protected String getTransitsState() {
        return "02";
    }

    @Override
    public String getName() {
        return "运输中";
    }
}
