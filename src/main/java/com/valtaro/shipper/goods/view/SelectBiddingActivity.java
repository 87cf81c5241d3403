/*
 * Hosts the goods order quotation page in a single-view activity with a header and back button.
 */
package com.valtaro.shipper.goods.view;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

/**
 * -[SelectBiddingActivity] <br/>
 *
 * 货源单报价页面的容器
 */

public class SelectBiddingActivity extends SkinSingleViewActivity {

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(true)
                .setBack(true);
    }

    @Override
    public String getName() {
        return "货源单";
    }
}
