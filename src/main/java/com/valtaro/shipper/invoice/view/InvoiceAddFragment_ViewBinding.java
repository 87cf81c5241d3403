/*
 * Wires an InvoiceAddFragment's invoice form to its layout. The constructor looks up eleven
 * SkinEditText fields and a confirm button in the source view, assigns the fields onto the target,
 * and routes button clicks to target.onViewClicked(). unbind() reverses this by nulling each
 * field, detaching the click listener and dropping the target. It is meant to run once, after
 * construction.
 */
package com.valtaro.shipper.invoice.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class InvoiceAddFragment_ViewBinding<T extends InvoiceAddFragment> implements Unbinder {

    protected T target;

    /**
     * Kept so unbind() can detach the click listener from this button later.
     */
    private View view2131296316;

    @UiThread
    public InvoiceAddFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view has another type, so a
        // layout missing any form view fails here at bind time rather than on first use.
        target.mSeCompanyName = Utils.findRequiredViewAsType(source, R.id.se_company_name, "field 'mSeCompanyName'", SkinEditText.class);
        target.mSeCreditCode = Utils.findRequiredViewAsType(source, R.id.se_credit_code, "field 'mSeCreditCode'", SkinEditText.class);
        target.mSeBillingPhone = Utils.findRequiredViewAsType(source, R.id.se_billing_phone, "field 'mSeBillingPhone'", SkinEditText.class);
        target.mSeBillingAccount = Utils.findRequiredViewAsType(source, R.id.se_billing_account, "field 'mSeBillingAccount'", SkinEditText.class);
        target.mSePersonName = Utils.findRequiredViewAsType(source, R.id.se_person_name, "field 'mSePersonName'", SkinEditText.class);
        target.mSeBillingAddress = Utils.findRequiredViewAsType(source, R.id.se_billing_address, "field 'mSeBillingAddress'", SkinEditText.class);
        target.mSeBillingBank = Utils.findRequiredViewAsType(source, R.id.se_billing_bank, "field 'mSeBillingBank'", SkinEditText.class);
        target.mSeMailAddress = Utils.findRequiredViewAsType(source, R.id.se_mail_address, "field 'mSeMailAddress'", SkinEditText.class);
        target.mSeMailCode = Utils.findRequiredViewAsType(source, R.id.se_mail_code, "field 'mSeMailCode'", SkinEditText.class);
        target.mSeMailReceiver = Utils.findRequiredViewAsType(source, R.id.se_mail_receiver, "field 'mSeMailReceiver'", SkinEditText.class);
        target.mSeMailPhone = Utils.findRequiredViewAsType(source, R.id.se_mail_phone, "field 'mSeMailPhone'", SkinEditText.class);
        view2131296316 = Utils.findRequiredView(source, R.id.bt_sure, "method 'onViewClicked'");
        // The debouncing listener drops rapid repeated taps, so a double tap on confirm gives a
        // single onViewClicked call.
        view2131296316.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() finds the target already cleared and throws, so callers must unbind
        // exactly once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mSeCompanyName = null;
        target.mSeCreditCode = null;
        target.mSeBillingPhone = null;
        target.mSeBillingAccount = null;
        target.mSePersonName = null;
        target.mSeBillingAddress = null;
        target.mSeBillingBank = null;
        target.mSeMailAddress = null;
        target.mSeMailCode = null;
        target.mSeMailReceiver = null;
        target.mSeMailPhone = null;

        // The anonymous listener captures target, so removing it stops the button from keeping the
        // fragment reachable.
        view2131296316.setOnClickListener(null);
        view2131296316 = null;
        // Cleared last, because this is the value the null check above tests.
        this.target = null;
    }
}
