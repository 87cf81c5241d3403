/*
 * Hosts a single skin view, adding a header bar and a back button on top of the base layout
 * options.
 */
package com.valtaro.skin.search;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

public class SearchConditionsActivity extends SkinSingleViewActivity {

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder)
                .setHead(true)
                .setBack(true);
    }

}
