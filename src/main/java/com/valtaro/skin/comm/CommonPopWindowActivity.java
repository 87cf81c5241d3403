/*
 * Adds the head and back flags to whatever layout options the parent class sets.
 */
package com.valtaro.skin.comm;

public class CommonPopWindowActivity extends SkinSingleViewActivity {
    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder).setHead(true).setBack(true);
    }
}
