package com.valtaro.shipper.transit.view.list;

public class TsCancelListFragment extends TransitListFragment {

    @Override
    protected String getTransitsState() {
        return "00";
    }

    @Override
    public String getName() {
        return "已作废";
    }
}
