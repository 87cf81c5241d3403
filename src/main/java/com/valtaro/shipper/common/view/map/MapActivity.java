/*
 * Activity that keeps the parent's layout options and adds a header with a back control.
 */
package com.valtaro.shipper.common.view.map;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

public class MapActivity extends SkinSingleViewActivity {

    @Override protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder).setHead(true).setBack(true);
    }
}
