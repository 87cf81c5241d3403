package com.valtaro.shipper.transit.view.list;

public class TsFinishListFragment extends TransitListFragment {
    @Override
    protected String getTransitsState() {
        return "03";
    }

    @Override
    public String getName() {
        return "已完成";
    }
}
