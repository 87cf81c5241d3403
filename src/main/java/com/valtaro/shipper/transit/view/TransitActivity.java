/*
 * Configures this skin-based single-view activity so its layout shows a header bar with a back
 * button.
 */
package com.valtaro.shipper.transit.view;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

public class TransitActivity extends SkinSingleViewActivity {
    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(true)
                      .setBack(true);
    }
}
