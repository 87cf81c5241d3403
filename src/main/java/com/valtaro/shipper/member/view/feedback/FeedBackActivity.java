/*
 * Shows the feedback screen as a single-view skinned activity and asks the layout builder for a
 * header bar with a back button.
 */
package com.valtaro.shipper.member.view.feedback;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

public class FeedBackActivity extends SkinSingleViewActivity {
    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder
                .setHead(true)
                .setBack(true);
    }
}
