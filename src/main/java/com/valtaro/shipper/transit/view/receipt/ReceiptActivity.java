/*
 * Shows a single-view skinned screen, turning on its header and back control over the default
 * layout options.
 */
package com.valtaro.shipper.transit.view.receipt;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

public class ReceiptActivity extends SkinSingleViewActivity {
  @Override
  protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder defaultOption) {
    return defaultOption
        .setHead(true)
        .setBack(true);
  }
}
