/*
 * Edits a personal bank account through a form of six fields. If the fragment is opened with a
 * BankCardEntity in its arguments, the form is pre-filled and saved as an update; otherwise it is
 * saved as an insert. The confirm button calls quickFunction on PstBankAccount. provide answers
 * the resulting insert or update message with an entity built from the current field text.
 * onMvpSuccess shows the reply text and signals BankListFragment to refresh.
 */
package com.valtaro.shipper.finance.view.bank;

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
import com.valtaro.shipper.finance.model.BankCardEntity;
import com.valtaro.shipper.finance.presenter.PstBankAccount;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinScrollFragment;
import com.valtaro.skin.widget.SkinEditText;

public class BankCardPersonFragment extends SkinScrollFragment {

    @BindView(R.id.seOwnerName)
    SkinEditText seOwnerName;
    @BindView(R.id.seContactPhone)
    SkinEditText seContactPhone;
    @BindView(R.id.seIdCardNo)
    SkinEditText seIdCardNo;
    @BindView(R.id.seBankName)
    SkinEditText seBankName;
    @BindView(R.id.seBankAccount)
    SkinEditText seBankAccount;
    @BindView(R.id.seBankAddress)
    SkinEditText seBankAddress;
    /**
     * Set in onViewCreated and released in onDestroyView; the bound fields are usable between
     * those calls.
     */
    Unbinder unbinder;

    /**
     * The account being edited, or null when adding one. A null value skips the pre-fill and makes
     * onClick send FUNC_INSERT.
     */
    private BankCardEntity entity;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder option) {
        // Turns the head bar off, as the company form does; the hosting BankCardFragment sets its
        // own head.
        return super.layoutOption(option)
                .setHead(false);
    }

    @Override
    protected int contentLayoutId() {
        return R.layout.bank_card_add_person_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the entity stays null, and the form opens empty for a new account.
        if (null == getArguments()) return;
        entity = objectSafely(routing().parcelable(), BankCardEntity.class);
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        // Binding has to precede the formatter calls, because they reach the bound fields. The
        // owner name gets the contactName formatter here, unlike the companyName formatter used in
        // the company form.
        unbinder = ButterKnife.bind(this, getLayout());
        UIFormatFactory.contactName(seOwnerName.getEtBody());
        UIFormatFactory.telephone(seContactPhone.getEtBody());
        UIFormatFactory.idCard(seIdCardNo.getEtBody());
        UIFormatFactory.companyName(seBankName.getEtBody());
        UIFormatFactory.bankcard(seBankAccount.getEtBody());
        UIFormatFactory.address(seBankAddress.getEtBody());
        // The formatters are attached even for a new account; the fields are filled only when an
        // entity was read.
        if (null == entity) return;
        // The owner name is shown from companyTitle, and the ID card field is shown from userNo.
        seOwnerName.getEtBody().setText(entity.getCompanyTitle());
        seContactPhone.getEtBody().setText(entity.getContactTele());
        seIdCardNo.getEtBody().setText(entity.getUserNo());
        seBankName.getEtBody().setText(entity.getCompanyBankName());
        seBankAccount.getEtBody().setText(entity.getCompanyBankNo());
        seBankAddress.getEtBody().setText(entity.getCompanyBankAddress());
    }

    private void mock() {
        seOwnerName.getEtBody().setText("张三");
        seContactPhone.getEtBody().setText("13800000000");
        seIdCardNo.getEtBody().setText("000000000000000000");
        seBankName.getEtBody().setText("中国农业银行新街口支行");
        seBankAccount.getEtBody().setText("6548390217894536789");
        seBankAddress.getEtBody().setText("某市某区示例路1号");
    }

    @Override
    public Object provide(IMvpMessage message) {
        // Any other path gets null. Both save paths build a fresh entity from the current text of
        // every field.
        String path = message.to().path();
        if (PstBankAccount.FUNC_INSERT.equals(path)
                || PstBankAccount.FUNC_UPDATE.equals(path)) {
            BankCardEntity params = new BankCardEntity();
            if (PstBankAccount.FUNC_UPDATE.equals(path)) {
                // Only an update carries the existing id. This reads entity, which relies on
                // onClick choosing FUNC_UPDATE only when entity is set.
                params.setCompanyBankId(entity.getCompanyBankId());
            }
            // Account type "0" is set by this form, against "1" in BankCardCompanyFragment.
            params.setAccountType("0");
            params.setCompanyTitle(seOwnerName.getEtBody().getText().toString());
            // This form has no separate contact field, so the owner name is sent both as the
            // company title and as the contact name.
            params.setContactName(seOwnerName.getEtBody().getText().toString());
            params.setContactTele(seContactPhone.getEtBody().getText().toString());
            params.setUserNo(seIdCardNo.getEtBody().getText().toString());
            params.setCompanyBankNo(seBankAccount.getEtBody().getText().toString());
            params.setCompanyBankName(seBankName.getEtBody().getText().toString());
            params.setCompanyBankAddress(seBankAddress.getEtBody().getText().toString());
            return params;
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if (PstBankAccount.FUNC_INSERT.equals(path)
                || PstBankAccount.FUNC_UPDATE.equals(path)) {
            // The negative text is blanked and the positive click calls onBackPressed, so
            // confirming the alert leaves the screen.
            AlertTemple temple = new AlertTemple("提示", message.msg());
            temple.setNegativeText("");
            temple.setPositiveClick(v -> {
                getActivity().onBackPressed();
            });
            getHintView().showAlert(temple, true);
            // Sends dispatch_refresh with no payload, addressed by class name to BankListFragment,
            // after an insert or update succeeds.
            MvpEvent.singleCast(new MvpUri(BankListFragment.class.getName(), "dispatch_refresh"), null);
        }
    }

    @OnClick(R.id.btOk)
    public void onClick() {
        // Uses the same null test on entity as the pre-fill, so a filled form is saved as an
        // update and an empty one as an insert.
        if (null == entity) {
            quickFunction(PstBankAccount.NAME, PstBankAccount.FUNC_INSERT);
        } else {
            quickFunction(PstBankAccount.NAME, PstBankAccount.FUNC_UPDATE);
        }
    }

    @Override
    public String getName() {
        return "个人账户";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onViewCreated, after the parent has torn down
        // its view.
        unbinder.unbind();
    }
}
