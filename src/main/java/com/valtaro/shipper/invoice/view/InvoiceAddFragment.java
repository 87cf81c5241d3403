/*
 * Shows an invoice form with eleven text fields, bound by ButterKnife and given input formats, and
 * prefills them when an InvoiceDetailEntity arrived through routing in onCreate. Whether that
 * routed entity is present decides the title, whether the confirm button asks PstMainInvoice for
 * insert or update, and whether provide copies the existing invoice id. When the presenter asks
 * for data through provide, the current field texts are packed into a new entity. On success an
 * alert with the server message is shown, its confirm button backs out of the screen, and
 * InvoiceListFragment is told to refresh.
 */
package com.valtaro.shipper.invoice.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.foundation.uikit.UIFormatFactory;
import com.valtaro.shipper.R;
import com.valtaro.shipper.invoice.model.InvoiceDetailEntity;
import com.valtaro.shipper.invoice.presenter.PstMainInvoice;
import com.valtaro.skin.comm.SkinScrollFragment;
import com.valtaro.skin.widget.SkinEditText;

public class InvoiceAddFragment extends SkinScrollFragment {

    @BindView(R.id.se_company_name)
    SkinEditText mSeCompanyName;
    @BindView(R.id.se_credit_code)
    SkinEditText mSeCreditCode;
    @BindView(R.id.se_billing_phone)
    SkinEditText mSeBillingPhone;
    @BindView(R.id.se_billing_account)
    SkinEditText mSeBillingAccount;
    @BindView(R.id.se_person_name)
    SkinEditText mSePersonName;
    @BindView(R.id.se_billing_address)
    SkinEditText mSeBillingAddress;
    @BindView(R.id.se_billing_bank)
    SkinEditText mSeBillingBank;
    @BindView(R.id.se_mail_address)
    SkinEditText mSeMailAddress;
    @BindView(R.id.se_mail_code)
    SkinEditText mSeMailCode;
    @BindView(R.id.se_mail_receiver)
    SkinEditText mSeMailReceiver;
    @BindView(R.id.se_mail_phone)
    SkinEditText mSeMailPhone;
    /**
     * Holds the ButterKnife binding made in onViewCreated; it is released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Invoice being edited, or null when adding a new one; set once in onCreate and read by
     * onViewCreated, provide, getName and onViewClicked.
     */
    private InvoiceDetailEntity detailEntity;

    @Override
    protected int contentLayoutId() {
        return R.layout.invoice_add_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before the view exists, so onViewCreated can already prefill the
        // fields and getName can pick the title.
        detailEntity = objectSafely(routing().parcelable(), InvoiceDetailEntity.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds against getLayout() rather than the view argument; the bound fields stay null
        // until this runs, so every step below depends on it coming first.
        unbinder = ButterKnife.bind(this, getLayout());
        // Formats are attached to each inner edit text before any prefill; the bank-name field
        // reuses the company-name format, and the billing phone uses telephone while the mail
        // phone uses phone.
        UIFormatFactory.companyName(mSeCompanyName.getEtBody());
        UIFormatFactory.socialCreditCode(mSeCreditCode.getEtBody());
        UIFormatFactory.telephone(mSeBillingPhone.getEtBody());
        UIFormatFactory.bankcard(mSeBillingAccount.getEtBody());
        UIFormatFactory.contactName(mSePersonName.getEtBody());
        UIFormatFactory.address(mSeBillingAddress.getEtBody());
        UIFormatFactory.companyName(mSeBillingBank.getEtBody());
        UIFormatFactory.address(mSeMailAddress.getEtBody());
        UIFormatFactory.postCode(mSeMailCode.getEtBody());
        UIFormatFactory.contactName(mSeMailReceiver.getEtBody());
        UIFormatFactory.phone(mSeMailPhone.getEtBody());
        // Only in edit mode: each field is filled from the matching getter of the routed entity.
        if (detailEntity != null) {
            mSeCompanyName.getEtBody().setText(detailEntity.getInvoiceCompanyName());
            mSeCreditCode.getEtBody().setText(detailEntity.getInvoiceTax());
            mSeBillingPhone.getEtBody().setText(detailEntity.getInvoiceTel());
            mSeBillingAccount.getEtBody().setText(detailEntity.getInvoiceBankAcc());
            mSePersonName.getEtBody().setText(detailEntity.getInvoiceContactName());
            mSeBillingAddress.getEtBody().setText(detailEntity.getInvoiceAddress());
            mSeBillingBank.getEtBody().setText(detailEntity.getInvoiceBankName());
            mSeMailAddress.getEtBody().setText(detailEntity.getMailAddr());
            mSeMailCode.getEtBody().setText(detailEntity.getMailZipCode());
            mSeMailReceiver.getEtBody().setText(detailEntity.getMailReceiver());
            mSeMailPhone.getEtBody().setText(detailEntity.getMailReceiverMobile());
        }
    }

    @Override
    public Object provide(IMvpMessage message) {
        // The destination path names the presenter function this data is being collected for.
        String path = message.to().path();
        Object obj = null;
        // Insert and update share the same payload; any other path makes provide return null.
        if (PstMainInvoice.FUNC_DATA_INSERT.equals(path)
                || PstMainInvoice.FUNC_DATA_UPDATE.equals(path)) {
            InvoiceDetailEntity entity = new InvoiceDetailEntity();
            // The existing id is copied only in edit mode, so an update payload identifies the
            // stored invoice, while an insert payload leaves the id at the new entity's default.
            if (detailEntity != null) {
                entity.setInvoiceId(detailEntity.getInvoiceId());
            }
            // Texts are taken as typed from the inner edit texts with no trimming here; an empty
            // field yields an empty string.
            entity.setInvoiceCompanyName(mSeCompanyName.getEtBody().getText().toString());
            entity.setInvoiceTax(mSeCreditCode.getEtBody().getText().toString());
            entity.setInvoiceTel(mSeBillingPhone.getEtBody().getText().toString());
            entity.setInvoiceBankAcc(mSeBillingAccount.getEtBody().getText().toString());
            entity.setInvoiceContactName(mSePersonName.getEtBody().getText().toString());
            entity.setInvoiceAddress(mSeBillingAddress.getEtBody().getText().toString());
            entity.setInvoiceBankName(mSeBillingBank.getEtBody().getText().toString());
            entity.setMailAddr(mSeMailAddress.getEtBody().getText().toString());
            entity.setMailZipCode(mSeMailCode.getEtBody().getText().toString());
            entity.setMailReceiver(mSeMailReceiver.getEtBody().getText().toString());
            entity.setMailReceiverMobile(mSeMailPhone.getEtBody().getText().toString());
            obj = entity;
        }
        return obj;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage msg, String path) {
        // Both branches act the same: an alert with the server message and empty negative text,
        // whose positive click backs out of this screen, followed by a refresh request to the
        // list.
        super.onMvpSuccess(msg, path);
        if (PstMainInvoice.FUNC_DATA_INSERT.equals(path)) {
            AlertTemple temple = new AlertTemple("提示", msg.msg());
            temple.setNegativeText("");
            temple.setPositiveClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            getHintView().showAlert(temple, true);
            // Addressed by InvoiceListFragment's class name with path dispatch_refresh; the list's
            // onEventBus matches exactly that pair and calls safelyRefresh.
            MvpEvent.singleCast(new MvpUri(InvoiceListFragment.class.getName(), "dispatch_refresh"), null);
        } else if (PstMainInvoice.FUNC_DATA_UPDATE.equals(path)) {
            AlertTemple temple = new AlertTemple("提示", msg.msg());
            temple.setNegativeText("");
            temple.setPositiveClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            getHintView().showAlert(temple, true);
            MvpEvent.singleCast(new MvpUri(InvoiceListFragment.class.getName(), "dispatch_refresh"), null);
        }
    }

    @Override
    public String getName() {
        // A routed entity means an existing invoice is being managed; null means a new one is
        // being added.
        return detailEntity == null ? "新增发票" : "发票信息管理";
    }

    @OnClick(R.id.bt_sure)
    public void onViewClicked() {
        // Uses the same null check as provide, so the function requested here and the payload
        // provide builds stay in step.
        if (detailEntity == null) {
            quickFunction(PstMainInvoice.NAME, PstMainInvoice.FUNC_DATA_INSERT);
        } else {
            quickFunction(PstMainInvoice.NAME, PstMainInvoice.FUNC_DATA_UPDATE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onViewCreated.
        unbinder.unbind();
    }
}
