/*
 * Configures the shared action button mBtTransit from the order status held by the detail entity,
 * once the base fragment's view setup has run. A dispatching-vehicle status hides the button. A
 * transiting or confirm-reach status shows a button that only raises an alert, and shows the
 * dispatch section. Any other status routes the entity to the receipt-confirmation screen and
 * shows the weight, dispatch and receipt sections.
 */
package com.valtaro.shipper.transit.view.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.shipper.transit.model.TransitEntity;
import com.valtaro.shipper.transit.view.receipt.ConfirmReceiveFragment;

public class TsTransitingDetailFragment extends TransitDetailFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base view setup runs before the button and the detail entity are used below.
        super.onViewCreated(view, savedInstanceState);
        String orderStatus = getDetailEntity().getOrderStatus();
        // With the constant on the left, a null status does not throw and falls through to the
        // final else branch.
        if(TransitEntity.STATUS_DISPATCH_VECHILE.equals(orderStatus))
        {
            mBtTransit.setVisibility(View.GONE);
        }
        else if(TransitEntity.STATUS_TRANSITING.equals(orderStatus)||TransitEntity.STATUS_CONFIRM_REACH.equals(orderStatus))
        {
            mBtTransit.setVisibility(View.VISIBLE);
            mBtTransit.setText("\u786e\u8ba4\u7b7e\u6536");
            mBtTransit.setOnClickListener(v -> {
                AlertTemple temple = new AlertTemple("\u63d0\u793a","\u8be5\u8fd0\u5355\u627f\u8fd0\u65b9\u8fd8\u672a\u586b\u5199\u8fd0\u8d39\u4fe1\u606f\uff0c\u4e0d\u80fd\u7b7e\u6536\uff01");
                temple.setNegativeText("");
                temple.setPositiveText("\u6211\u77e5\u9053\u4e86");
                getHintView().showAlert(temple,true);
            });
            showDispatchInfo();
        }
        else
        {
            mBtTransit.setVisibility(View.VISIBLE);
            mBtTransit.setText("\u786e\u8ba4\u7b7e\u6536");
            // The same entity is passed as a parcelable to ConfirmReceiveFragment through the
            // router.
            mBtTransit.setOnClickListener(v -> getRouter().target(ConfirmReceiveFragment.class).parcelable(getDetailEntity()).route());
            showReceiveWeight();
            showDispatchInfo();
            showReceiptInfo();
            showReceiptIvInfo();
        }
    }
}
