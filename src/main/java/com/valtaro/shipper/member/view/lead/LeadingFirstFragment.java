/*
 * Shows the first leading page, a fragment whose only setup is inflating one fixed layout resource
 * through the layout builder.
 */
package com.valtaro.shipper.member.view.lead;

import com.valtaro.shipper.R;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;

public class LeadingFirstFragment extends SkinFragment {

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.leading_page_first_layout);
    }
}
