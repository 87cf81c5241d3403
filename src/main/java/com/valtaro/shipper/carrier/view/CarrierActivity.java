/*
 * Hosts a single-view screen titled with the carrier management name, configured with a header bar
 * and a back button.
 */
package com.valtaro.shipper.carrier.view;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

public class CarrierActivity extends SkinSingleViewActivity {
    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(true).setBack(true);
    }

    @Override
    public String getName() {
        return "承运管理";
    }
}
