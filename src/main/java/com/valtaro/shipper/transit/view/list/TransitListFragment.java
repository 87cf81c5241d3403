/*
 * Lists transit orders of one status in a pull-to-load list and turns taps on rows into actions. A
 * tap on a row, or on an element inside it, records the row and which element was hit. It then
 * asks the presenter to query that order's detail; provide hands the presenter the clicked row.
 * onMvpSuccess uses the returned detail either to open a detail screen chosen by status or to run
 * the element's action. Each list query carries the status from getTransitsState, which subclasses
 * override, and a successful payment sends refresh messages that onEventBus turns into reloads.
 */
package com.valtaro.shipper.transit.view.list;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.shipper.common.event.PullLoadAction;
import com.valtaro.shipper.common.view.map.MapActivity;
import com.valtaro.shipper.transit.model.TransitDetailEntity;
import com.valtaro.shipper.transit.model.TransitEntity;
import com.valtaro.shipper.transit.presenter.PstMainTransit;
import com.valtaro.shipper.transit.view.TransitActivity;
import com.valtaro.shipper.transit.view.TransitMapFragment;
import com.valtaro.shipper.transit.view.adapter.TransitAdapter;
import com.valtaro.shipper.transit.view.detail.TransitDetailFragment;
import com.valtaro.shipper.transit.view.detail.TsCancelDetailFragment;
import com.valtaro.shipper.transit.view.detail.TsFinishDetailFragment;
import com.valtaro.shipper.transit.view.detail.TsTransitingDetailFragment;
import com.valtaro.shipper.transit.view.detail.TsWaitPayDetailFragment;
import com.valtaro.shipper.transit.view.receipt.ConfirmReceiveFragment;
import com.valtaro.shipper.transit.view.receipt.ReceiptActivity;
import com.valtaro.shipper.transit.view.search.TransitSearchRstFragment;
import com.valtaro.shipper.transit.view.widget.FreightInfoDialog;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.comm.SkinListViewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The subclasses shown only change getTransitsState and getName; all click, query and payment
 * handling lives here.
 */
public abstract class TransitListFragment extends SkinListViewFragment<TransitEntity, PullLoadAction> {

    /**
     * Detail from the last successful item query; provide reads its pay bill id and number for the
     * payment call.
     */
    private TransitDetailEntity clickDetailEntity;
    /**
     * Row picked by the last click, handed to the presenter by provide for the item query.
     */
    private TransitEntity clickedEntity;
    /**
     * -1 for a whole-row tap, otherwise the element code from onItemElementClick; it is read when
     * the detail arrives to choose between opening a detail page and running an action.
     */
    private int clickWhat;

    @Override
    protected CommonAdapter<TransitEntity> onBuildAdapter() {
        TransitAdapter transitAdapter = new TransitAdapter(getActivity());
        transitAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Marks a plain row tap so the detail response opens a detail page rather than
                // running an action.
                clickWhat = -1;
                clickedEntity = getAdapter().getList().get(position);
                // The detail is fetched first, and navigation uses the fetched detail rather than
                // the row entity.
                quickFunction(PstMainTransit.NAME, PstMainTransit.FUNC_QUERY_ITEM);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemElementClick(View view, RecyclerView.ViewHolder holder, int position, int what) {
                clickWhat = what;
                clickedEntity = getAdapter().getList().get(position);
                quickFunction(PstMainTransit.NAME, PstMainTransit.FUNC_QUERY_ITEM);
            }
        });
        // The status filter goes into the query map when the adapter is built, so every
        // FUNC_QUERY_LIST request carries this subclass's status.
        getPullLoadAction().getLimit().getMap().put("orderStatus", getTransitsState());
        return transitAdapter;
    }

    /**
     * Runs the action for element code what on the freshly fetched detail; a code that matches no
     * branch does nothing.
     */
    public void onItemClickWhat(TransitDetailEntity entity, int what) {
        if (TransitAdapter.WHAT_ACTION_CONFIMR_RECEIPT == what) {
            // 收货
            String orderStatus = entity.getOrderStatus();
            // Orders still transiting or with arrival confirmed cannot be signed for yet, so an
            // alert saying the carrier has not entered freight details replaces the receipt
            // screen.
            if (TransitEntity.STATUS_TRANSITING.equals(orderStatus) || TransitEntity.STATUS_CONFIRM_REACH.equals(orderStatus)) {
                AlertTemple alertTemple =
                        new AlertTemple("提示",
                                "该运单承运方还未填写运费信息，不能签收！");
                alertTemple.setNegativeText("");
                alertTemple.setPositiveText("我知道了");
                getHintView().showAlert(alertTemple, true);
            } else {
                // Any other status opens the receipt confirmation screen, passing the detail as a
                // parcelable.
                getRouter()
                        .activity(ReceiptActivity.class)
                        .target(ConfirmReceiveFragment.class)
                        .parcelable(entity)
                        .route();
            }
        } else if (TransitAdapter.WHAT_ACTION_PAY_BILL == what) {
            // 支付
            FreightInfoDialog.show(getContext(), entity, v -> {
                // Payment needs two confirmations: the freight dialog's button, then this alert.
                // Only the alert's positive click sends FUNC_PAY, whose arguments provide takes
                // from clickDetailEntity.
                AlertTemple alertTemple =
                        new AlertTemple("提示",
                                "是否确认支付？");
                alertTemple.setPositiveClick(v1 -> quickFunction(PstMainTransit.NAME, PstMainTransit.FUNC_PAY));
                getHintView().showAlert(alertTemple, true);
            });
        } else if (TransitAdapter.WHAT_ACTION_LOOK_BILL == what) {
            // 查看运费
            FreightInfoDialog.show(getContext(), entity, null);
        } else if (TransitAdapter.WHAT_ACTION_LOOK_LOCATION == what) {
            // 查看地图
            getRouter()
                    .activity(MapActivity.class)
                    .target(TransitMapFragment.class)
                    .parcelable(entity)
                    .route();
        } else if (TransitAdapter.WHAT_ACTION_CALL_CARRIER == what) {
            callPhone("联系承运方", entity.getCarrierPhone());
        } else if (TransitAdapter.WHAT_ACTION_CALL_DRIVER == what) {
            callPhone("联系司机", entity.getDriverPhone());
        }
    }

    @Override
    protected PullLoadAction onBuildPullLoadAction() {
        return new PullLoadAction() {
            @Override
            public void query() {
                // Every pull or load-more goes through the presenter; the response comes back to
                // onMvpSuccess under FUNC_QUERY_LIST.
                quickFunction(PstMainTransit.NAME, PstMainTransit.FUNC_QUERY_LIST);
            }
        };
    }

    @Override
    public Object provide(IMvpMessage message) {
        // Supplies arguments for presenter calls, keyed by the message path; unknown paths get
        // null.
        String path = message.to().path();
        if (PstMainTransit.FUNC_QUERY_LIST.equals(path)) {
            return getPullLoadAction().getLimit();
        } else if (PstMainTransit.FUNC_QUERY_ITEM.equals(path)) {
            return clickedEntity;
        } else if (PstMainTransit.FUNC_PAY.equals(path)) {
            // Payment arguments are ordered bill id, then bill number.
            return new String[]{clickDetailEntity.getPayBillId(), clickDetailEntity.getPayBillNum()};
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if (PstMainTransit.FUNC_QUERY_LIST.equals(path)) {
            // Hands the raw result to the list base class, typed as TransitEntity.
            onListDataChanged(message.obj(), TransitEntity.class);
        } else if (PstMainTransit.FUNC_QUERY_ITEM.equals(path)) {
            clickDetailEntity = objectSafely(message.obj(), TransitDetailEntity.class);
            // For example, a tap on the pay element stores its code in clickWhat, so this branch
            // calls onItemClickWhat instead of opening details.
            if (clickWhat == -1) {
                onShowItemDetail(clickDetailEntity);
            } else {
                onItemClickWhat(clickDetailEntity, clickWhat);
            }
        } else if (PstMainTransit.FUNC_PAY.equals(path)) {
            String msg = TextUtils.isEmpty(message.msg()) ? "操作成功！" : message.msg();
            getHintView().showToast(msg, -1);
            // Asks the search results and the waiting-pay and finished lists to refresh; each
            // target matches its own class name in onEventBus.
            MvpEvent.singleCast(new MvpUri(TransitSearchRstFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(TsWaitPayListFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(TsFinishListFragment.class.getName(), "dispatch_refresh"), "");
        }
    }

    @Override
    protected void onMvpFailure(IMvpMessage message, String path) {
        super.onMvpFailure(message, path);
        // Only an item query or payment failing with the Integer 2 as its result reloads this
        // list; other failures are left to the base class.
        if (PstMainTransit.FUNC_QUERY_ITEM.equals(path) || PstMainTransit.FUNC_PAY.equals(path)) {
            if (message.obj() instanceof Integer) {
                if ((2 == objectSafely(message.obj(), Integer.class).intValue())) {
                    safelyRefresh();
                }
            }
        }
    }

    private void onShowItemDetail(TransitDetailEntity entity) {
        if (entity == null) {
            getHintView().showToast("获取运单信息错误", Toast.LENGTH_SHORT);
            return;
        }
        // A status with no matching detail screen gives null, and the user gets a toast instead of
        // navigation.
        Class clazz = getDetailFragment(entity);
        if (clazz == null) {
            getHintView().showToast("运单状态错误", Toast.LENGTH_SHORT);
            return;
        }
        getRouter()
                .activity(TransitActivity.class)
                .target(clazz)
                .parcelable(entity)
                .route();
    }

    /**
     * Dispatch, transiting, arrival-confirmed and waiting-for-sign orders share the transiting
     * detail screen; complete splits on isWaitingPay, cancel has its own screen, and any other
     * status returns null.
     */
    public static Class<? extends TransitDetailFragment> getDetailFragment(TransitEntity entity) {
        String orderStatus = entity.getOrderStatus();
        Class clazz = null;
        if (TransitEntity.STATUS_DISPATCH_VECHILE.equals(orderStatus) || TransitEntity.STATUS_TRANSITING.equals(orderStatus) || TransitEntity.STATUS_CONFIRM_REACH.equals(orderStatus) || TransitEntity.STATUS_WAIT_SIGN.equals(orderStatus)) {
            clazz = TsTransitingDetailFragment.class;
        } else if (TransitEntity.STATUS_COMPLETE.equals(orderStatus)) {
            // 已完成、待支付
            if (entity.isWaitingPay()) {
                clazz = TsWaitPayDetailFragment.class;
            } else {
                clazz = TsFinishDetailFragment.class;
            }
        } else if (TransitEntity.STATUS_CANCEL.equals(orderStatus)) {
            clazz = TsCancelDetailFragment.class;
        }
        return clazz;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IMvpMessage message) {
        super.onEventBus(message);
        // The check uses getClass(), the runtime subclass, so a refresh sent to
        // TsWaitPayListFragment's name reaches that subclass.
        if (MvpEvent.singleCast(message, getClass().getName())) {
            if ("dispatch_refresh".equals(message.to().path())) {
                safelyRefresh();
            }
        }
    }

    @Override
    public String getName() {
        return "运输单";
    }

    /**
     * Status filter for the list query; the base returns all statuses and subclasses narrow it.
     */
    protected String getTransitsState() {
        return TransitAdapter.STATUS_ALL;
    }
}
