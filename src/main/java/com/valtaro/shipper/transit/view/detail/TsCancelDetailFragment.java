/*
 * Shows a cancelled transit's details. After the base fragment sets up its views, it hides the
 * action button and reveals only the sections whose data the detail entity actually carries.
 */
package com.valtaro.shipper.transit.view.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.valtaro.foundation.utils.PatternFactory;

public class TsCancelDetailFragment extends TransitDetailFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtTransit.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(getDetailEntity().getDeliveryId())) {
            showDispatchInfo();
        }
        // The receive-weight section appears only when PatternFactory.positiveWeight accepts the
        // take-delivery weight.
        if (PatternFactory.positiveWeight(getDetailEntity().getTakeDeliveryWeight())) {
            showReceiveWeight();
        }
        if(!TextUtils.isEmpty(getDetailEntity().getReceiptPic())){
            showReceiptIvInfo();
        }
        // Needs both a non-empty float type and a float amount that positiveMoney accepts; if
        // either is missing, showReceiptInfo is not called.
        if(!TextUtils.isEmpty(getDetailEntity().getFloatType())&& PatternFactory.positiveMoney(getDetailEntity().getFloatAmount())){
            showReceiptInfo();
        }
    }
}
