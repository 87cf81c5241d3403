/*
 * Shows the account balance and routes to the recharge, withdraw and capital flow screens. On view
 * creation it binds views, asks the PstCapitalFlow presenter for the balance and, after a short
 * delay, may show a first-use guide popup. The balance reply arrives in onMvpSuccess, where it is
 * kept in mAmount and shown comma-formatted. The withdraw route passes that kept value on, and
 * onDestroyView releases the guide window and the view bindings.
 */
package com.valtaro.shipper.finance.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.foundation.utils.NumberUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.view.GuideWindowProxy;
import com.valtaro.shipper.finance.presenter.PstCapitalFlow;
import com.valtaro.shipper.finance.view.widget.MenuPopWindow;
import com.valtaro.skin.adapter.SkinGuidePopupWindow;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;

public class AccountFragment extends SkinFragment {

    @BindView(R.id.tv_balance)
    TextView                    mTvBalance;
    @BindView(R.id.tv_right)
    TextView                    mTvRight;
    @BindView(R.id.ll_back)
    LinearLayout                llBack;
    /**
     * Raw balance string from the last successful balance reply; it stays null until that reply
     * arrives, so a withdraw tap before then passes null on.
     */
    private String              mAmount;
    /**
     * Kept only so onDestroyView can dismiss the guide if it is still showing.
     */
    private SkinGuidePopupWindow guideWindow;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.account_fragment);
    }

    @Override
    public String getName() {
        return "我的账户";
    }

    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds against getLayout() rather than the passed view; the matching unbind is in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, getLayout());
        quickFunction(PstCapitalFlow.NAME, PstCapitalFlow.FUNC_BALANCE);
        mTvRight.setOnClickListener(mClickListener);
        llBack.setOnClickListener(v -> getActivity().onBackPressed());
        // The guide runs 200 ms after view creation, when the view may already be gone, so
        // getLayout() is checked for null first; GuideWindowProxy.guide decides whether the
        // account guide is due.
        new Handler().postDelayed(() -> {
            if (getLayout() != null && GuideWindowProxy.guide(GuideWindowProxy.GUIDE_ACCOUNT)) {
                guideWindow = GuideWindowProxy.build(getContext(), GuideWindowProxy.GUIDE_ACCOUNT);
                guideWindow.show(getLayout());
            }
        }, 200);
    }

    /**
     * The right title button opens a menu at the top of the screen: the first entry routes to the
     * recharge list, the second to the withdraw list, and any other value does nothing.
     */
    private View.OnClickListener mClickListener = view -> {
        new MenuPopWindow(getContext(), type -> {
            switch (type) {
                case MenuPopWindow.FIRST_MENU:
                    getRouter().target(RechargeListFragment.class).route();
                    break;
                case MenuPopWindow.SECOND_MENU:
                    getRouter().target(WithDrawListFragment.class).route();
                    break;
                default:
                    break;
            }
        }).showAtLocation(view, Gravity.TOP, 0, 0);
    };

    @Override
    protected void onMvpSuccess(IMvpMessage msg, String path) {
        super.onMvpSuccess(msg, path);
        // Only the balance reply is handled here; the payload is read as a String and
        // comma-formatted for display.
        if (PstCapitalFlow.FUNC_BALANCE.equals(path)) {
            mAmount = objectSafely(msg.obj(), String.class);
            mTvBalance.setText(NumberUtil.comma(mAmount));
        }
    }

    @OnClick({R.id.st_recharge, R.id.st_withdraw, R.id.st_money_flow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.st_recharge:
                getRouter().target(RechargeFragment.class).route();
                break;
            case R.id.st_withdraw:
                // Hands the kept balance to the withdraw screen under the key type_string_flag.
                getRouter().target(WithDrawFragment.class)
                        .string("type_string_flag", mAmount)
                        .route();
                break;
            case R.id.st_money_flow:
                getRouter().target(CapitalFlowListFragment.class).route();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (guideWindow != null && guideWindow.isShowing()) {
            guideWindow.dismiss();
        }
        // Releases the bindings made in onViewCreated; the bound view fields must not be touched
        // after this.
        unbinder.unbind();
    }
}
