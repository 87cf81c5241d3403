/*
 * Shows the agreement screen as a single-view activity with both header and back button on,
 * building from the given builder without the base class's options.
 */
package com.valtaro.shipper.member.view.register;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

public class AgreementActivity extends SkinSingleViewActivity {
    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder optional) {
        return optional.setBack(true).setHead(true);
    }
}
