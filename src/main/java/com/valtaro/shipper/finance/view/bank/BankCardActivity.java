/*
 * Activity built on the skin single-view base, whose layout option turns on a header bar and a
 * back button.
 */
package com.valtaro.shipper.finance.view.bank;

import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

/**
 * 绑定银行卡
 */
public class BankCardActivity extends SkinSingleViewActivity {

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder option) {
        return option.setHead(true).setBack(true);
    }
}
