/*
 * Sets up the registration screen only through layout options: a header bar with a back control,
 * over the shared skin_default_ll layout.
 */
package com.valtaro.shipper.member.view.register;

import com.valtaro.shipper.R;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

public class RegisterActivity extends SkinSingleViewActivity {
    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder
                .setHead(true)
                .setBack(true)
                .setXml(R.layout.skin_default_ll);
    }
}
