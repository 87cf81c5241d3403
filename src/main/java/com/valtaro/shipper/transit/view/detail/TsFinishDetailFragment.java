/*
 * Shows a finished transit's details, making the action button visible, relabelling it, and having
 * a click open a freight info dialog for the detail entity.
 */
package com.valtaro.shipper.transit.view.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valtaro.shipper.transit.view.widget.FreightInfoDialog;

public class TsFinishDetailFragment extends TransitDetailFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBtTransit.setVisibility(View.VISIBLE);
        mBtTransit.setText("\u67e5\u770b\u8fd0\u8d39");
        mBtTransit.setOnClickListener(v -> FreightInfoDialog.show(getContext(), getDetailEntity(), null));

        // Unlike the cancel fragment, these four sections are shown unconditionally, even when the
        // entity's matching values are empty.
        showReceiveWeight();
        showDispatchInfo();
        showReceiptInfo();
        showReceiptIvInfo();
    }
}
