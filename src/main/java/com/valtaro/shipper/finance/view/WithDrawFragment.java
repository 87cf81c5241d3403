/*
 * Runs the withdrawal screen: it shows the available balance passed in through the routing bundle,
 * lets the user pick a bank card and enter an amount, and submits a withdrawal request through the
 * PstCapitalWithDraw presenter. The balance is read and formatted in onCreate, then parsed and
 * displayed in onViewCreated. The card chosen in BankListFragment comes back through the event bus
 * and is kept in mAccountEntity. provide() copies that card and the typed amount into the insert
 * request. The submit button only sends the request after checking the amount's format and that it
 * does not exceed the balance.
 */
package com.valtaro.shipper.finance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.foundation.uikit.UIFormatFactory;
import com.valtaro.foundation.utils.BankUtil;
import com.valtaro.foundation.utils.FoundAnalysisUtils;
import com.valtaro.foundation.utils.NumberUtil;
import com.valtaro.foundation.utils.PatternFactory;
import com.valtaro.foundation.utils.StringUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.finance.model.BankCardEntity;
import com.valtaro.shipper.finance.presenter.PstCapitalWithDraw;
import com.valtaro.shipper.finance.view.adapter.ShipperBankAdapter;
import com.valtaro.shipper.finance.view.bank.BankCardActivity;
import com.valtaro.shipper.finance.view.bank.BankListFragment;
import com.valtaro.skin.bank.BankStyle;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.widget.SkinEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Describe : 提现 </p>
 */
public class WithDrawFragment extends SkinFragment {
    /**
     * Set in onViewCreated and released in onDestroyView, so the views are only valid between
     * those two calls.
     */
    private Unbinder unbinder;
    @BindView(R.id.se_amount)
    SkinEditText mSeAmount;
    @BindView(R.id.tv_bankname)
    TextView mTvBankName;
    @BindView(R.id.iv_bank_avator)
    ImageView mIvBankAvator;
    @BindView(R.id.tv_bankno)
    TextView mTvBankNo;
    @BindView(R.id.tv_active_balance)
    TextView mTvActivBalance;

    /**
     * Upper limit for the submit check in onClick; it stays 0 when the balance string fails the
     * positive-money check.
     */
    private double mActiveBalance;//可用余额
    /**
     * Balance text with two decimals; it is shown on screen and copied into the amount box by the
     * withdraw-all action.
     */
    private String mActiveBalanceStr;//可用余额
    /**
     * Null until a card arrives from BankListFragment; while null, the insert request carries no
     * bank id or number.
     */
    private BankCardEntity mAccountEntity;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.withdraw_fragment)
                .setHead(true)
                .setBack(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value is read in onCreate so that it is ready before onViewCreated parses it.
        mActiveBalanceStr = routing().bundle().getString("type_string_flag");
        mActiveBalanceStr = NumberUtil.format(mActiveBalanceStr, 2, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getLayout());
        //金额输入只能为数字
        UIFormatFactory.money(mSeAmount.getEtBody());
        // Default shown when the balance string does not pass the positive-money pattern.
        String balanceText = "可提现余额0元";
        if (PatternFactory.positiveMoney(mActiveBalanceStr)) {
            // The pattern check comes first, so parseDouble only sees text that has already been
            // validated.
            mActiveBalance = Double.parseDouble(mActiveBalanceStr);
            balanceText = "可提现余额" + StringUtil.getFormatMoney(mActiveBalanceStr);
        } else {
            mActiveBalance = 0D;
        }
        mTvActivBalance.setText(balanceText);

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // This runs on every visibility, not only the first, so the query repeats each time the
        // screen is shown again.
        quickFunction(PstCapitalWithDraw.NAME, PstCapitalWithDraw.FUNC_ACCOUNT);//查询出款方式列表
    }

    @Override
    public Object provide(IMvpMessage req) {
        // Any path other than the insert path gets null.
        BankCardEntity bankCardEntity = null;
        if (PstCapitalWithDraw.FUNC_INSERT.equals(req.to().path())) {
            bankCardEntity = new BankCardEntity();
            if (mAccountEntity != null) {
                bankCardEntity.setCompanyBankId(mAccountEntity.getCompanyBankId());
                bankCardEntity.setCompanyBankNo(mAccountEntity.getCompanyBankNo());
            }
            //当前请求为申请提现，注入用户所输入的提现金额到mvp单据
            bankCardEntity.setExtraAmount(mSeAmount.getEtBody().getText().toString());
        }
        return bankCardEntity;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage req, String path) {
        super.onMvpSuccess(req, path);
        if (PstCapitalWithDraw.FUNC_INSERT.equals(path)) {
            AlertTemple alertTemple = new AlertTemple("提示", "提现申请提交成功，请耐心等待！");
            alertTemple.setNegativeText("");
            // Confirming the success alert closes the screen through the activity's back handling.
            alertTemple.setPositiveClick((view) -> getActivity().onBackPressed());
            getHintView().showAlert(alertTemple, true);
        }
    }

    @Override
    protected void onMvpFailure(IMvpMessage req, String path) {
        super.onMvpFailure(req, path);
        if (PstCapitalWithDraw.FUNC_INSERT.equals(path)) {
            Integer errorCode = objectSafely(req.obj(), Integer.class);
            // The null check comes before the comparison because == on an Integer unboxes it and
            // would throw on null.
            if (errorCode != null && errorCode == 2) {//2为银行卡信息变更，需要重新选择银行卡
                AlertTemple alertTemple = new AlertTemple("提示", "银行账户信息变动，请重新选择！");
                alertTemple.setPositiveText("重新选择");
                // Opens the same card list as the bank row does in onClick, so the new choice
                // comes back through onEventBus.
                alertTemple.setPositiveClick((view) -> getRouter().activity(BankCardActivity.class).target(BankListFragment.class).bool("type_boolean_flag", false).route());
                getHintView().showAlert(alertTemple, true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.bt_sure, R.id.rl_bank, R.id.tv_all_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sure: {
                String amountStr = mSeAmount.getEtBody().getText().toString();
                if (PatternFactory.positiveMoney(amountStr)) {
                    // For example, with a balance of "100.00" (100.0), an input of "100" is
                    // submitted and "100.01" gets the toast.
                    double amount = Double.parseDouble(amountStr);//提现金额
                    if (amount <= mActiveBalance) {
                        quickFunction(PstCapitalWithDraw.NAME, PstCapitalWithDraw.FUNC_INSERT);
                        // The analytics event fires only after the request has been dispatched.
                        FoundAnalysisUtils.doMtjEvent(getContext(), "hz_withdraw_button_id");
                    } else
                        getHintView().showToast("提现金额不能大于可提现金额", -1);
                } else {
                    getHintView().showToast("提现金额格式不正确", -1);
                }
            }
            break;
            case R.id.rl_bank: {
                getRouter().activity(BankCardActivity.class).target(BankListFragment.class).bool("type_boolean_flag", false).route();
            }
            break;
            case R.id.tv_all_withdraw: {
                if (PatternFactory.positiveMoney(mActiveBalanceStr)) {
                    // Fills in exactly the formatted balance, so the amount equals mActiveBalance
                    // and passes the <= check on submit.
                    mSeAmount.getEtBody().setText(mActiveBalanceStr);
                } else {
                    mSeAmount.getEtBody().setText("0");
                }

            }
            break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IMvpMessage response) {
        super.onEventBus(response);
        boolean aimCheck = MvpEvent.multiCast(response, BankListFragment.class.getName());
        // Only the dispatch_select message multicast for BankListFragment is handled; every other
        // message is left to the superclass.
        if (aimCheck && "dispatch_select".equals(response.from().path())) {
            this.mAccountEntity = objectSafely(response.obj(), BankCardEntity.class);
            if (this.mAccountEntity != null) {//选择银行卡或者配置过银行卡信息，都会有返回对象
                String bankName = mAccountEntity.getCompanyBankName();
                mTvBankName.setText(bankName);
                // The icon is chosen by matching the bank name against the adapter's bank styles.
                BankStyle style = ShipperBankAdapter.get().match(bankName);
                mIvBankAvator.setImageResource(style.getIcon());
                // Keeps the last 4 digits, so a card ending in 1234 shows as "尾号1234储蓄卡".
                String tailNo = BankUtil.getBankCardTailNo(mAccountEntity.getCompanyBankNo(), 4);
                String bankNoText = "尾号" + tailNo + "储蓄卡";
                mTvBankNo.setText(bankNoText);
            }
        }
    }

    @Override
    public String getName() {
        return "提现";
    }
}
