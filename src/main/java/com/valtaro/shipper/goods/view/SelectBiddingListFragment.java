/*
 * Shows the quotations for one goods publication in a pull-to-load list, and lets the user pick
 * one of them to place an order. onCreate reads the publication detail from the routing
 * parcelable, and onViewCreated puts its publishId into the paging limit map that provide hands to
 * the list query. Tapping a quotation's bidding element stores that entity and sends a kilometer
 * check. The check's success opens an alert whose confirm button sends the insert request, and
 * both requests take publishId and the stored quotationId from provide. A successful insert
 * broadcasts a refresh to three list screens and closes the activity.
 */
package com.valtaro.shipper.goods.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.shipper.common.event.PullLoadAction;
import com.valtaro.shipper.goods.model.BiddingEntity;
import com.valtaro.shipper.goods.model.CheckKilometerEntity;
import com.valtaro.shipper.goods.model.GoodsDetailEntity;
import com.valtaro.shipper.goods.presenter.PstSelectBiddingList;
import com.valtaro.shipper.goods.view.adapter.BiddingAdapter;
import com.valtaro.shipper.goods.view.list.GdQueryListFragment;
import com.valtaro.shipper.goods.view.search.GoodsSearchRstFragment;
import com.valtaro.shipper.transit.view.list.TsTransitingListFragment;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinListViewFragment;

/**
 * -[SelectBiddingListFragment] <br/>
 * <p>
 * 货源单报价列表
 */
public class SelectBiddingListFragment extends SkinListViewFragment<BiddingEntity, PullLoadAction> {

    private Unbinder unbinder;
    @Nullable
    private GoodsDetailEntity mDetailEntity;


    /**
     * Read from the route bundle key "boolean_select" in onCreate; it sets both the title and the
     * flag passed to BiddingAdapter.
     */
    private boolean mCanSelect = false;

    //点击时记录
    private BiddingEntity clickEntity;

    @Override
    public String getName() {
        // The title depends on mCanSelect, so it only reflects the route once onCreate has read
        // the bundle.
        return mCanSelect ? "选择报价" : "查看报价";
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder)
                .setHead(true)
                .setBack(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null result shows the toast and finishes the activity below.
        mDetailEntity = objectSafely(routing().parcelable(), GoodsDetailEntity.class);

        mCanSelect = routing().bundle().getBoolean("boolean_select");
        if (mDetailEntity == null) {
            getHintView().showToast("货源单详情信息获取异常，请稍后重试！", -1);
            // Finishing does not stop the lifecycle here, which is why onViewCreated checks
            // mDetailEntity for null again.
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getLayout());
        super.onViewCreated(view, savedInstanceState);

        if (mDetailEntity != null) {
            // The FUNC_QUERY_LIST branch of provide returns this same limit object, so publishId
            // goes with each list request.
            getPullLoadAction().getLimit().getMap().put("publishId", mDetailEntity.getPublishId());
        }
    }

    @Override
    protected CommonAdapter<BiddingEntity> onBuildAdapter() {
        BiddingAdapter adapter = new BiddingAdapter(getActivity(), mCanSelect);
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                // A plain row tap only records the entity and sends no request.
                clickEntity = getAdapter().getList().get(position);
            }

            @Override
            public void onItemElementClick(View view, RecyclerView.ViewHolder vh, int position, int what) {
                clickEntity = getAdapter().getList().get(position);
                // Only the WHAT_BIDDING_ITEM element starts the check; the result comes back in
                // onMvpSuccess. clickEntity must not change before the insert is sent, because
                // provide reads it for both requests.
                if (BiddingAdapter.WHAT_BIDDING_ITEM == what) {
                    if (clickEntity == null) {
                        getHintView().showToast("数据为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    quickFunction(
                            PstSelectBiddingList.NAME,
                            PstSelectBiddingList.FUNC_CHECK_KILOMETER);

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected PullLoadAction onBuildPullLoadAction() {
        return new PullLoadAction() {

            @Override
            public void query() {
                // Each load request from the pull action goes here, and the rows come back in
                // onMvpSuccess under FUNC_QUERY_LIST.
                quickFunction(
                        PstSelectBiddingList.NAME,
                        PstSelectBiddingList.FUNC_QUERY_LIST);
            }
        };
    }

    @Override
    public Object provide(IMvpMessage param) {
        String path = param.to().path();
        if (PstSelectBiddingList.FUNC_QUERY_LIST.equals(path)) {
            // Returns the shared limit object, which holds the paging state and the publishId
            // filter.
            return getPullLoadAction().getLimit();
        } else if (PstSelectBiddingList.FUNC_INSERT.equals(path) ||
                PstSelectBiddingList.FUNC_CHECK_KILOMETER.equals(path)) {
            // The order is publishId first, then quotationId; the check and the insert share this
            // array.
            return new String[]{mDetailEntity.getPublishId(), clickEntity.getQuotationId()};
        } else {
            // Any other path gets no parameters.
            return null;
        }
    }

    @Override
    protected void onMvpSuccess(IMvpMessage mvp, String path) {
        super.onMvpSuccess(mvp, path);
        if (PstSelectBiddingList.FUNC_QUERY_LIST.equals(path)) {
            // Hands the raw result and the element class to the base list, which fills the
            // adapter.
            onListDataChanged(mvp.obj(), BiddingEntity.class);

        } else if (PstSelectBiddingList.FUNC_INSERT.equals(path)) {

            // Falls back to the fixed success text when the returned message is empty.
            String msg = TextUtils.isEmpty(mvp.msg()) ?
                    "下单成功！" : mvp.msg();
            getHintView().showToast(msg, -1);

            //刷新
            MvpEvent.singleCast(new MvpUri(GoodsSearchRstFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(GdQueryListFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(TsTransitingListFragment.class.getName(), "dispatch_refresh"), "");
            // Before finishing, each of the three list screens gets a "dispatch_refresh"
            // single-cast with an empty payload.
            getActivity().finish();
        } else if (PstSelectBiddingList.FUNC_CHECK_KILOMETER.equals(path)) {
            CheckKilometerEntity entity = objectSafely(mvp.obj(), CheckKilometerEntity.class);
            // The alert shows the check's verifyResultDesc, and the order is inserted only when
            // the user confirms with the positive button, which reuses the stored clickEntity.
            AlertTemple temple = new AlertTemple(entity.getVerifyResultDesc());

            temple.setPositiveClick(v -> quickFunction(
                    PstSelectBiddingList.NAME,
                    PstSelectBiddingList.FUNC_INSERT));

            getHintView().showAlert(temple, true);
        }
    }

    @Override
    protected void onMvpFailure(IMvpMessage mvp, String path) {
        super.onMvpFailure(mvp, path);
        if (PstSelectBiddingList.FUNC_INSERT.equals(path) ||
                PstSelectBiddingList.FUNC_CHECK_KILOMETER.equals(path)) {
            // Only an Integer payload is acted on. A status of 2 refreshes two lists, not the
            // transiting list, and closes the screen. Any other status is left to the base class
            // handling.
            if (mvp.obj() instanceof Integer) {
                int status = objectSafely(mvp.obj(), Integer.class);
                if (2 == status) {
                    MvpEvent.singleCast(new MvpUri(GoodsSearchRstFragment.class.getName(), "dispatch_refresh"), "");
                    MvpEvent.singleCast(new MvpUri(GdQueryListFragment.class.getName(), "dispatch_refresh"), "");
                    getActivity().finish();
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onViewCreated.
        unbinder.unbind();
    }


}
