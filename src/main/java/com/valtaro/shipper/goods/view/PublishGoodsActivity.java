/*
 * Asks the shared single-view layout builder for a header bar and a back control, and inherits all
 * other behavior.
 */
package com.valtaro.shipper.goods.view;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

/**
 * @description 发布货源（Activity）
 */

public class PublishGoodsActivity extends SkinSingleViewActivity {

	@Override
	protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
		return builder.setHead(true).setBack(true);
	}
}
