/*
 * Connects a RechargeFragment to its inflated layout. The constructor stores the four
 * receiving-account text views and the amount and remark SkinEditText fields on the target. It
 * routes clicks on the confirm button to the no-argument target.onClick(). unbind clears those
 * fields, detaches the button listener and nulls target, so it can run only once per binding.
 */
package com.valtaro.shipper.finance.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class RechargeFragment_ViewBinding<T extends RechargeFragment> implements Unbinder {
    protected T target;

    private View view2131296316;

    @UiThread
    public RechargeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTvReceiveCompany = Utils.findRequiredViewAsType(source, R.id.tv_receive_company, "field 'mTvReceiveCompany'", TextView.class);
        target.mTvReceiveBank = Utils.findRequiredViewAsType(source, R.id.tv_receive_bank, "field 'mTvReceiveBank'", TextView.class);
        target.mTvReceiveAccount = Utils.findRequiredViewAsType(source, R.id.tv_receive_account, "field 'mTvReceiveAccount'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_receive_message, "field 'mTvMessage'", TextView.class);
        target.seAmount = Utils.findRequiredViewAsType(source, R.id.se_amount, "field 'seAmount'", SkinEditText.class);
        target.seRemark = Utils.findRequiredViewAsType(source, R.id.se_remark, "field 'seRemark'", SkinEditText.class);
        // The lookup throws if bt_sure is missing, so a layout without the button fails when the
        // fragment binds.
        view = Utils.findRequiredView(source, R.id.bt_sure, "method 'onClick'");
        view2131296316 = view;
        // onClick takes no view because only one button is wired. Debouncing stops a quick double
        // tap from calling it twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of touching fields that the first call already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvReceiveCompany = null;
        target.mTvReceiveBank = null;
        target.mTvReceiveAccount = null;
        target.mTvMessage = null;
        target.seAmount = null;
        target.seRemark = null;

        // The listener is removed before the field is cleared, because this field is the binding's
        // only reference to the button.
        view2131296316.setOnClickListener(null);
        view2131296316 = null;

        this.target = null;
    }
}
