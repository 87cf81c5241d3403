/*
 * Shows the signed-in user's profile page and links to account, bank card, receipt, carrier,
 * address and feedback screens. Views are bound in onViewCreated and released in onDestroyView.
 * Two presenter functions are called through quickFunction. The person query runs once per view,
 * and the balance query runs each time the page becomes visible. Their results come back in
 * onMvpSuccess, where the path says which function answered. onClick turns taps into a logout
 * confirmation, an upgrade check, or a router call that opens the matching activity and fragment.
 */
package com.valtaro.shipper.member.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.FoundEnvironment;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.tencent.bugly.beta.Beta;
import com.valtaro.foundation.utils.StringUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.address.view.ContactAddressActivity;
import com.valtaro.shipper.address.view.UsualAddressFragment;
import com.valtaro.shipper.carrier.view.CarrierActivity;
import com.valtaro.shipper.carrier.view.CarrierGroupsFragment;
import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.finance.view.AccountActivity;
import com.valtaro.shipper.finance.view.AccountFragment;
import com.valtaro.shipper.finance.view.bank.BankCardActivity;
import com.valtaro.shipper.finance.view.bank.BankListFragment;
import com.valtaro.shipper.invoice.view.InvoiceListFragment;
import com.valtaro.shipper.member.model.PersonEntity;
import com.valtaro.shipper.member.presenter.PstMainPerson;
import com.valtaro.shipper.member.view.feedback.FeedBackActivity;
import com.valtaro.shipper.member.view.feedback.FeedBackFragment;
import com.valtaro.shipper.transit.view.receipt.ReceiptActivity;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.widget.CircleTextImageView;
import com.valtaro.skin.widget.SkinTextView;

/**
 * 我的
 */
public class MainPersonFragment extends SkinFragment {
    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated; they can only be used
     * between that call and onDestroyView.
     */
    TextView tvState;
    CircleTextImageView mCiAvator;
    Button btLogout;
    SkinTextView strVersion;
    SkinTextView stvAccount;
    SkinTextView mStBankcard;
    SkinTextView mStReceipt;
    SkinTextView mStCarrier;
    SkinTextView mStAddress;
    SkinTextView mStSuggest;
    TextView mTvName;
    TextView tvCompany;
    TextView stvPhone;
    /**
     * Holds the binding made in onViewCreated so onDestroyView can release it.
     */
    private Unbinder unbinder;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.fragment_main_person);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds against getLayout(), the view built from the xml set in layoutOption, not the view
        // argument.
        unbinder = ButterKnife.bind(this, getLayout());
        // The version row's right-hand text shows the app version with a "V" in front, for example
        // "V2.1.0" when versionName is "2.1.0".
        strVersion.getTvFoot().setText("V" + FoundEnvironment.versionName());
        // Profile details are asked for once per view creation; the answer arrives in onMvpSuccess
        // under FUNC_QUERY_PERSON.
        quickFunction(PstMainPerson.NAME, PstMainPerson.FUNC_QUERY_PERSON);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The balance is asked for on every onVisible, so it refreshes when the user comes back to
        // this tab.
        quickFunction(PstMainPerson.NAME, PstMainPerson.FUNC_BALANCE);
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if (PstMainPerson.FUNC_QUERY_PERSON.equals(path)) {
            // The result object is cast straight to PersonEntity; any other type for this path
            // would throw ClassCastException.
            PersonEntity entity = (PersonEntity) message.obj();
            tvCompany.setText(entity.getUser_name());
            mTvName.setText(entity.getContact_name());
            stvPhone.setText(entity.getMobile());
            // Only the exact string "1" shows as verified; any other value, including null, shows
            // as pending review.
            tvState.setText("1".equals(entity.getAuditStatus()) ? "已认证" : "待审核");
        } else if (PstMainPerson.FUNC_BALANCE.equals(path)) {
            // String.valueOf turns the result into text before formatting, so a null result
            // reaches getFormatMoney as the string "null".
            stvAccount.getTvFoot().setText(StringUtil.getFormatMoney(String.valueOf(message.obj())));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btLogout:
                // Logout is not immediate: the user must confirm, and only the positive button
                // calls GlobalHandle's logout.
                AlertTemple alertTemple = new AlertTemple();
                alertTemple.setPositiveText("确定");
                alertTemple.setNegativeText("取消");
                alertTemple.setMessage("确定退出登录？");
                alertTemple.setPositiveClick((v) -> GlobalHandle.get().logout());
                getHintView().showAlert(alertTemple, true);
                break;
            case R.id.strVersion:
                // Asks the Bugly Beta library to check for an app upgrade.
                Beta.checkUpgrade();
                break;
            case R.id.stvAccount:
                getRouter().activity(AccountActivity.class).target(AccountFragment.class).route();
                break;
            case R.id.st_bankcard:
                // The bank card, receipt and carrier routes pass the same boolean extra
                // "type_boolean_flag" as true; the account, address and feedback routes pass
                // nothing extra.
                getRouter().activity(BankCardActivity.class).target(BankListFragment.class).bool("type_boolean_flag", true).route();
                break;
            case R.id.st_receipt:
                getRouter().activity(ReceiptActivity.class).target(InvoiceListFragment.class).bool("type_boolean_flag", true).route();
                break;
            case R.id.st_carrier:
                getRouter().activity(CarrierActivity.class).target(CarrierGroupsFragment.class).bool("type_boolean_flag", true).route();
                break;
            case R.id.st_address:
                getRouter().activity(ContactAddressActivity.class).target(UsualAddressFragment.class).route();
                break;
            case R.id.st_suggest:
                getRouter().activity(FeedBackActivity.class).target(FeedBackFragment.class).route();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onViewCreated after the superclass tears down the view, so
        // the bound fields are not used after this.
        unbinder.unbind();
    }
}
