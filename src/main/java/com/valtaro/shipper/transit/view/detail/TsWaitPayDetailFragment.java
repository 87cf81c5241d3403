/*
 * Offers the pay action for an order's detail screen and sends the payment request through the
 * PstMainTransit presenter. A button click opens the freight dialog. Its listener opens a
 * confirmation alert, and only that alert's positive click calls quickFunction for FUNC_PAY.
 * provide() supplies the payload for a message addressed to that path. The result comes back in
 * onMvpSuccess or onMvpFailure, which broadcast refresh events to the list fragments and close the
 * host activity.
 */
package com.valtaro.shipper.transit.view.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.shipper.transit.presenter.PstMainTransit;
import com.valtaro.shipper.transit.view.list.TsFinishListFragment;
import com.valtaro.shipper.transit.view.list.TsWaitPayListFragment;
import com.valtaro.shipper.transit.view.search.TransitSearchRstFragment;
import com.valtaro.shipper.transit.view.widget.FreightInfoDialog;

public class TsWaitPayDetailFragment extends TransitDetailFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBtTransit.setVisibility(View.VISIBLE);
        mBtTransit.setText("\u652f\u4ed8\u8fd0\u8d39");
        // The outer lambda (v) opens the dialog, and the dialog's listener (v1) opens the alert.
        // Payment is requested only after both steps.
        mBtTransit.setOnClickListener(v -> FreightInfoDialog.show(getContext(), getDetailEntity(), v1 -> {
            AlertTemple temple = new AlertTemple("\u63d0\u793a", "\u662f\u5426\u786e\u8ba4\u652f\u4ed8\uff1f");
            temple.setPositiveClick(v2 -> quickFunction(PstMainTransit.NAME, PstMainTransit.FUNC_PAY));
            getHintView().showAlert(temple, true);
        }));

        showReceiveWeight();
        showDispatchInfo();
        showReceiptInfo();
        showReceiptIvInfo();
    }

    @Override
    public Object provide(IMvpMessage msg) {
        // Only the pay path gets a payload: a two-element array holding the pay bill id and then
        // the pay bill number. Any other path gets null.
        if (PstMainTransit.FUNC_PAY.equals(msg.to().path())) {
            return new String[]{getDetailEntity().getPayBillId(),getDetailEntity().getPayBillNum()};
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage msg, String path) {
        super.onMvpSuccess(msg, path);
        if (PstMainTransit.FUNC_PAY.equals(path)) {
            // The server's message is used when it is non-empty; otherwise a fixed fallback text
            // is shown.
            String toast = TextUtils.isEmpty(msg.msg()) ? "\u64cd\u4f5c\u6210\u529f\uff01" : msg.msg();
            getHintView().showToast(toast, -1);
            // singleCast sends "dispatch_refresh" to the search results, the wait-pay list and the
            // finished list, addressed by class name. After that the host activity is finished.
            MvpEvent.singleCast(new MvpUri(TransitSearchRstFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(TsWaitPayListFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(TsFinishListFragment.class.getName(), "dispatch_refresh"), "");
            getActivity().finish();
        }
    }

    @Override
    protected void onMvpFailure(IMvpMessage msg, String path) {
        super.onMvpFailure(msg, path);
        // The instanceof test comes before the comparison, so a null or non-Integer obj skips it.
        // The comparison with 2 runs only on an Integer.
        if (PstMainTransit.FUNC_PAY.equals(path)
                && msg.obj() instanceof Integer
                && 2 == objectSafely(msg.obj(), Integer.class)) {
            // Unlike the success path, this path shows no toast and does not refresh the finished
            // list. The activity is still closed.
            MvpEvent.singleCast(new MvpUri(TransitSearchRstFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(TsWaitPayListFragment.class.getName(), "dispatch_refresh"), "");
            getActivity().finish();
        }
    }
}
