/*
 * Shows one goods order handed in through routing and picks its action buttons from the order
 * status, the overdue flag and the quote flags. The entity read in onCreate is shared by every
 * click listener. Cancel or delete goes through the presenter's FUNC_DELETE call: the alert's
 * positive click calls quickFunction, provide() supplies the publish ID, and onMvpSuccess or
 * onMvpFailure refresh the list screens and close the activity. Re-publish and the quote buttons
 * route to other fragments and pass the same entity.
 */
package com.valtaro.shipper.goods.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.shipper.R;
import com.valtaro.shipper.goods.model.GoodsDetailEntity;
import com.valtaro.shipper.goods.presenter.PstMainGoods;
import com.valtaro.shipper.goods.view.adapter.GoodsAdapter;
import com.valtaro.shipper.goods.view.list.GdCloseListFragment;
import com.valtaro.shipper.goods.view.list.GdQueryListFragment;
import com.valtaro.shipper.goods.view.search.GoodsSearchRstFragment;
import com.valtaro.shipper.goods.view.widget.GoodsDetailView;
import com.valtaro.skin.comm.SkinScrollFragment;

/**
 * @description 货源详情
 */

public class GoodsDetailFragment extends SkinScrollFragment {

    @BindView(R.id.good_detail_common_view) GoodsDetailView goodDetailCommonView;
    @BindView(R.id.ll_button) LinearLayout mLLBt;
    @BindView(R.id.bt_left) Button mBtLeft;
    @BindView(R.id.bt_right) Button mBtRight;

    private Unbinder unbinder;
    private GoodsDetailEntity mDetailEntity;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result leaves the screen with nothing to show, so a toast is shown and the host
        // activity is finished; onViewCreated checks the same field and skips binding in that
        // case.
        mDetailEntity = objectSafely(routing().parcelable(), GoodsDetailEntity.class);
        if(null == mDetailEntity) {
            getHintView().showToast("获取货源单详情异常，请稍后重试！", -1);
            getActivity().finish();
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The binding is kept in unbinder and released in onDestroyView.
        unbinder = ButterKnife.bind(this, getLayout());

        if(null != mDetailEntity) {
            goodDetailCommonView.bindData(mDetailEntity);
            // For a quoting order, an overdue one shows only a delete button. Otherwise the order
            // gets a cancel button and, on the right, select quote or view quote depending on
            // canSelectQuote.
            if(GoodsAdapter.GD_QUOTING.equals(mDetailEntity.getOrderStatus())) {
                mLLBt.setVisibility(View.VISIBLE);
                if(mDetailEntity.isOverdue()) {
                    mBtLeft.setVisibility(View.GONE);
                    mBtRight.setText("删除");
                    // The listener is the same one the cancel button uses; its alert text switches
                    // on isOverdue, but both paths send FUNC_DELETE.
                    mBtRight.setOnClickListener(mCancelGoodsListener);
                } else {
                    mBtLeft.setVisibility(View.VISIBLE);
                    mBtLeft.setText("撤销货源");
                    mBtLeft.setOnClickListener(mCancelGoodsListener);
                    if(mDetailEntity.canSelectQuote()) {
                        mBtRight.setText("选择报价");
                        mBtRight.setOnClickListener(mSelectQuoteListener);
                    } else {
                        mBtRight.setText("查看报价");
                        mBtRight.setOnClickListener(mLookQuoteListener);
                    }
                }
            } else if(GoodsAdapter.GD_CANCEL.equals(mDetailEntity.getOrderStatus())){
                mLLBt.setVisibility(View.VISIBLE);
                mBtLeft.setVisibility(View.GONE);
                mBtRight.setText("重新发布");
                mBtRight.setOnClickListener(mRePublishGoodsListener);
            } else {
                // Any other status hides the bar and clears labels and listeners, so no action
                // stays attached from an earlier binding.
                mLLBt.setVisibility(View.GONE);
                mBtLeft.setText("");
                mBtRight.setText("");
                mBtLeft.setOnClickListener(null);
                mBtRight.setOnClickListener(null);
            }
        }
    }

    /**
     * These field lambdas read mDetailEntity when clicked, not when built, so they see the entity
     * set in onCreate.
     */
    private View.OnClickListener mCancelGoodsListener = view -> {
        String content = mDetailEntity.isOverdue() ? "是否确定删除该货源单？" : "是否确定撤销该货源单？";
        AlertTemple temple = new AlertTemple();
        temple.setMessage(content);
        // No ID is passed here; the framework gets it through provide() for the FUNC_DELETE path.
        temple.setPositiveClick(v -> quickFunction(PstMainGoods.NAME, PstMainGoods.FUNC_DELETE));
        getHintView().showAlert(temple, false);
    };

    private View.OnClickListener mLookQuoteListener = view -> {
        // The overdue check runs again at click time, so an overdue order only gets a toast.
        if(mDetailEntity.isOverdue())
            getHintView().showToast("该货源单已过期，无法查看报价！", -1);
        else gotoQuteListFragment(mDetailEntity, false);
    };

    private View.OnClickListener mSelectQuoteListener = view -> {
        if(mDetailEntity.isOverdue())
            getHintView().showToast("该货源单已过期，无法选择报价！", -1);
        else gotoQuteListFragment(mDetailEntity, true);
    };

    public View.OnClickListener mRePublishGoodsListener = view -> {
        // Passes the payment type under "type_string_flag" along with the entity to the publish
        // screen.
        getRouter().target(PublishGoodsFragment.class)
                .string("type_string_flag", mDetailEntity.getPaymentType())
                .parcelable(mDetailEntity).route();
    };

    @Override public Object provide(IMvpMessage message) {
        // Only the delete call gets a payload, the publish ID; every other path gets null.
        if(PstMainGoods.FUNC_DELETE.equals(message.to().path())) return mDetailEntity.getPublishId();
        return null;
    }

    @Override protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if(PstMainGoods.FUNC_DELETE.equals(path)) {
            // Uses the message from the response when it is not empty, otherwise a default success
            // text.
            String msg = TextUtils.isEmpty(message.msg()) ? "撤销货源成功" : message.msg();
            getHintView().showToast(msg, -1);
            // Sends refresh events to the search result, query list and closed list screens so
            // they reload once the order is gone, then closes this screen.
            MvpEvent.singleCast(new MvpUri(GoodsSearchRstFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(GdQueryListFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(GdCloseListFragment.class.getName(), "dispatch_refresh"), "");
            getActivity().finish();
        }
    }

    @Override protected void onMvpFailure(IMvpMessage message, String path) {
        super.onMvpFailure(message, path);
        if(PstMainGoods.FUNC_DELETE.equals(path)) {
            // The instanceof check runs before the unboxing compare, so only an Integer obj equal
            // to 2 reaches it. That case refreshes the search result and query lists and closes
            // the screen.
            if(message.obj() instanceof Integer && 2 == objectSafely(message.obj(), Integer.class)) {
                MvpEvent.singleCast(new MvpUri(GoodsSearchRstFragment.class.getName(), "dispatch_refresh"), "");
                MvpEvent.singleCast(new MvpUri(GdQueryListFragment.class.getName(), "dispatch_refresh"), "");
                getActivity().finish();
            }
        }
    }

    public void gotoQuteListFragment(GoodsDetailEntity entity, boolean isNeedSelect) {
        // Selecting always opens the bidding list with "boolean_select" set. For viewing, the list
        // opens only if canLookQuoteDetail is true. For example, view with canLookQuoteDetail
        // false routes to SelectBiddingNumFragment.
        if(isNeedSelect || entity.canLookQuoteDetail()) {
            getRouter().target(SelectBiddingListFragment.class).parcelable(entity).bool("boolean_select", isNeedSelect).route();
        } else {
            getRouter().target(SelectBiddingNumFragment.class).parcelable(entity).route();
        }
    }

    @Override protected int contentLayoutId() {
        return R.layout.goods_details_fragment;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onViewCreated, which runs before this point in the view
        // lifecycle.
        unbinder.unbind();
    }

    @Override public String getName() {
        return "货源详情";
    }
}
