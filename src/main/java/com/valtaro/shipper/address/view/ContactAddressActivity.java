/*
 * Sets the head and back options on the base activity's layout builder and returns the chained
 * result.
 */
package com.valtaro.shipper.address.view;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

public class ContactAddressActivity extends SkinSingleViewActivity{

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(true).setBack(true);
    }

}
