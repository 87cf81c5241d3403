/*
 * Builds one-time guide popups for five type constants and records in the global store when each
 * one has been seen. build chooses the topic, content and style by type and attaches a dismiss
 * listener that sets the matching flag to true. guide reads that flag and returns true only while
 * it is still unset, so it tells callers whether a popup should still be offered. An unknown type
 * makes build return null.
 */
package com.valtaro.shipper.common.view;

import android.content.Context;
import android.widget.PopupWindow;

import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.skin.adapter.SkinGuidePopupWindow;

/**
 * 管理引导
 */

public class GuideWindowProxy {
	/**
	 * Each type key needs a case in build, update and guide; without one, its popup is never built
	 * or its flag is never stored.
	 */
	public static final int GUIDE_ACCOUNT = 0;
	public static final int GUIDE_CARRIER = 1;
	public static final int GUIDE_PUBLISH_GOODS = 2;
	public static final int GUIDE_DISPATCH = 3;
	public static final int GUIDE_FILTRATE = 4;

	public static SkinGuidePopupWindow build(Context context, final int type) {
		SkinGuidePopupWindow.Builder builder = new SkinGuidePopupWindow.Builder(context);
		SkinGuidePopupWindow window = null;
		switch (type) {
			case GUIDE_ACCOUNT:
				window = builder.topic("明细")
						.content("点击右上角按钮，查看账户明细")
						.style(2)
						.build();
				break;
			case GUIDE_CARRIER:
				window = builder.topic("承运方")
						.content("点击右上角按钮，电话联系承运方")
						.style(2)
						.build();
				break;
			case GUIDE_PUBLISH_GOODS:
				window = builder.topic("新增")
						.content("点击右下角按钮，可进行发布货源")
						.style(3)
						.build();
				break;
			// Uses the same text as the carrier guide but keeps its own separate flag.
			case GUIDE_DISPATCH:
				window = builder.topic("承运方")
						.content("点击右上角按钮，电话联系承运方")
						.style(2)
						.build();
				break;
			case GUIDE_FILTRATE:
				window = builder.topic("轻触这里")
						.content("关闭筛选")
						.style(1)
						.build();
				break;
		}

		// The flag is set on dismissal rather than on display, so a popup that is built but never
		// shown or dismissed will be offered again.
		if (window != null)
			window.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					update(type, true);
				}
			});
		return window;
	}

	private static void update(int type, boolean value) {
		switch (type) {
			case GUIDE_ACCOUNT:
				GlobalHandle.get().getPfcGlobal().guideAccount(value);
				break;
			case GUIDE_CARRIER:
				GlobalHandle.get().getPfcGlobal().guideCarrier(value);
				break;
			case GUIDE_PUBLISH_GOODS:
				GlobalHandle.get().getPfcGlobal().guidePublishGoods(value);
				break;
			case GUIDE_DISPATCH:
				GlobalHandle.get().getPfcGlobal().guideDispatch(value);
				break;
			case GUIDE_FILTRATE:
				GlobalHandle.get().getPfcGlobal().guideFiltrate(value);
				break;
		}
	}

	public static boolean guide(int type) {
		boolean guided;
		switch (type) {
			case GUIDE_ACCOUNT:
				guided = GlobalHandle.get().getPfcGlobal().guideAccount();
				break;
			case GUIDE_CARRIER:
				guided = GlobalHandle.get().getPfcGlobal().guideCarrier();
				break;
			case GUIDE_PUBLISH_GOODS:
				guided = GlobalHandle.get().getPfcGlobal().guidePublishGoods();
				break;
			case GUIDE_DISPATCH:
				guided = GlobalHandle.get().getPfcGlobal().guideDispatch();
				break;
			case GUIDE_FILTRATE:
				guided = GlobalHandle.get().getPfcGlobal().guideFiltrate();
				break;
			// Unknown types report false, so no popup is offered for them.
			default:
				return false;
		}
		// The stored value is inverted here: true means the guide has not yet been dismissed and
		// should be shown.
		return !guided;
	}
}
