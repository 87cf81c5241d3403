/*
 * Abstract pull-to-load list of goods orders, filtered by the status code from getGoodsState.
 * Paging asks the PstMainGoods presenter for FUNC_QUERY_LIST. A row tap or button tap stores the
 * entity and action code, then first queries that item's current detail. On success the detail
 * screen opens, or the stored action runs against the fresh detail. The presenter fetches its
 * arguments by calling provide(), so clickedEntity and clickWhat must be set before each
 * quickFunction call. A successful delete broadcasts "dispatch_refresh" to the list fragments, and
 * onEventBus turns that into a reload.
 */
package com.valtaro.shipper.goods.view.list;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.shipper.common.event.PullLoadAction;
import com.valtaro.shipper.goods.model.GoodsDetailEntity;
import com.valtaro.shipper.goods.model.GoodsEntity;
import com.valtaro.shipper.goods.presenter.PstMainGoods;
import com.valtaro.shipper.goods.view.GoodsActivity;
import com.valtaro.shipper.goods.view.GoodsDetailFragment;
import com.valtaro.shipper.goods.view.PublishGoodsActivity;
import com.valtaro.shipper.goods.view.PublishGoodsFragment;
import com.valtaro.shipper.goods.view.SelectBiddingActivity;
import com.valtaro.shipper.goods.view.SelectBiddingListFragment;
import com.valtaro.shipper.goods.view.SelectBiddingNumFragment;
import com.valtaro.shipper.goods.view.adapter.GoodsAdapter;
import com.valtaro.shipper.goods.view.search.GoodsSearchRstFragment;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.comm.SkinListViewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class GoodsListFragment extends SkinListViewFragment<GoodsEntity, PullLoadAction> {
    /**
     * State shared between a click and the asynchronous presenter reply. A second click before the
     * reply overwrites both fields, so the reply acts on the latest click.
     */
    private GoodsEntity clickedEntity;
    private int clickWhat;

    @Override
    protected CommonAdapter<GoodsEntity> onBuildAdapter() {
        CommonAdapter<GoodsEntity> adapter = new GoodsAdapter(getActivity());
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // -1 marks a plain row tap, which onMvpSuccess turns into opening the detail
                // screen rather than running an action.
                clickWhat = -1;
                clickedEntity = getAdapter().getList().get(position);
                quickFunction(PstMainGoods.NAME, PstMainGoods.FUNC_QUERY_ITEM);
            }

            @Override
            public void onItemElementClick(View view, RecyclerView.ViewHolder holder, int position, int what) {
                clickWhat = what;
                clickedEntity = getAdapter().getList().get(position);
                quickFunction(PstMainGoods.NAME, PstMainGoods.FUNC_QUERY_ITEM);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Puts the status filter into the paging limit map. provide() returns that limit for
        // FUNC_QUERY_LIST, so every list request carries the subclass's filter.
        getPullLoadAction().getLimit().getMap().put("orderStatus", getGoodsState());
        return adapter;
    }

    /**
     * Runs a GoodsAdapter action code against the detail just fetched, so the overdue checks use
     * the current state rather than the list row. Codes it does not handle, such as -1, do
     * nothing.
     */
    public void onItemClickWhat(final GoodsDetailEntity entity, int what) {
        if (GoodsAdapter.WHAT_ACTION_CANCEL_GOODS == what) { // 撤销货源
            // The same cancel code serves both buttons; an overdue order gets the delete wording,
            // matching the "删除" label the adapter shows for it.
            final String message = entity.isOverdue() ? "是否确定删除该货源单？" : "是否确定撤销该货源单？";
            AlertTemple alertTemple = new AlertTemple();
            alertTemple.setTitle("提示");
            alertTemple.setMessage(message);
            alertTemple.setPositiveText("确定");
            alertTemple.setNegativeText("取消");
            // Only the positive button triggers FUNC_DELETE, and provide() then supplies
            // clickedEntity's publish id.
            alertTemple.setPositiveClick(v -> quickFunction(PstMainGoods.NAME, PstMainGoods.FUNC_DELETE));
            getHintView().showAlert(alertTemple, true);
        } else if (GoodsAdapter.WHAT_ACTION_LOOK_QUOTE == what) { // 查看报价
            if (entity.isOverdue()) {
                getHintView().showToast("该货源单已过期，无法查看报价", -1);
            } else {
                gotoQuteListFragment(entity, false);
            }
        } else if (GoodsAdapter.WHAT_ACTION_SELECT_QUOTE == what) { // 选择报价
            if (entity.isOverdue()) {
                getHintView().showToast("该货源单已过期，无法选择报价", -1);
            } else {
                gotoQuteListFragment(entity, true);
            }
        } else if (GoodsAdapter.WHAT_ACTION_REPUBLISH == what) { // 重新发布
            // Opens the publish screen prefilled with this entity and its payment type, passed
            // under "type_string_flag".
            getRouter().activity(PublishGoodsActivity.class)
                    .target(PublishGoodsFragment.class)
                    .string("type_string_flag", entity.getPaymentType())
                    .parcelable(entity)
                    .route();
        }
    }

    /**
     * Selecting, or looking at an order that allows quote detail, opens the bid list with the
     * "boolean_select" flag. Any other case opens the screen that shows only the quote count.
     */
    public void gotoQuteListFragment(GoodsDetailEntity entity, boolean isSelect) {
        if (isSelect || entity.canLookQuoteDetail()) {//选择报价 或者 可查看报价  进入列表
            getRouter().activity(SelectBiddingActivity.class)
                    .target(SelectBiddingListFragment.class)
                    .parcelable(entity)
                    .bool("boolean_select", isSelect)
                    .route();
        } else {//（不可选择） 报价数量
            getRouter().activity(SelectBiddingActivity.class)
                    .target(SelectBiddingNumFragment.class)
                    .parcelable(entity)
                    .route();
        }
    }

    @Override
    protected PullLoadAction onBuildPullLoadAction() {
        return new PullLoadAction() {
            @Override
            public void query() {
                quickFunction(PstMainGoods.NAME, PstMainGoods.FUNC_QUERY_LIST);
            }
        };
    }

    @Override
    public Object provide(IMvpMessage message) {
        String path = message.to().path();
        if (PstMainGoods.FUNC_QUERY_LIST.equals(path)) {
            return getPullLoadAction().getLimit();
        } else if (PstMainGoods.FUNC_QUERY_ITEM.equals(path)) {
            return clickedEntity;
        } else if (PstMainGoods.FUNC_DELETE.equals(path)) {
            return clickedEntity.getPublishId();
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if (PstMainGoods.FUNC_QUERY_LIST.equals(path)) {
            onListDataChanged(message.obj(), GoodsEntity.class);
        } else if (PstMainGoods.FUNC_QUERY_ITEM.equals(path)) {
            // A null detail is treated as the order no longer existing. The stale row is removed
            // from the adapter list and the list views are refreshed.
            GoodsDetailEntity goodsDetailEntity = objectSafely(message.obj(), GoodsDetailEntity.class);
            if (goodsDetailEntity == null) {  //货源单查询实体对象为空
                getHintView().showToast("货源单已更新，该数据已经不存在！", Toast.LENGTH_SHORT);
                getAdapter().getList().remove(clickedEntity);
                getAdapter().notifyDataSetChanged();
                notifyListViewChanged();
            } else {
                // -1 comes only from onItemClick; button taps store the adapter's positive codes.
                if (-1 == clickWhat) {
                    getRouter().activity(GoodsActivity.class)
                            .target(GoodsDetailFragment.class)
                            .parcelable(goodsDetailEntity)
                            .route();
                } else {
                    onItemClickWhat(goodsDetailEntity, clickWhat);
                }
            }
        } else if (PstMainGoods.FUNC_DELETE.equals(path)) {
            String toast = TextUtils.isEmpty(message.msg()) ? "撤销货源成功" : message.msg();
            getHintView().showToast(toast, -1);

            // Each broadcast names one list fragment class and the "dispatch_refresh" path. Any
            // live instance of those classes, possibly including this one, reloads in onEventBus.
            MvpEvent.singleCast(new MvpUri(GoodsSearchRstFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(GdQueryListFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(GdCloseListFragment.class.getName(), "dispatch_refresh"), "");
        }
    }

    @Override
    protected void onMvpFailure(IMvpMessage message, String path) {
        super.onMvpFailure(message, path);
        if (PstMainGoods.FUNC_QUERY_ITEM.equals(path)) { // 货源单查看失败
            // The instanceof test ensures objectSafely is only asked for an Integer. A refresh
            // follows only when the failure object equals 2.
            if (message.obj() instanceof Integer && 2 == objectSafely(message.obj(), Integer.class)) {
                safelyRefresh();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IMvpMessage message) {
        super.onEventBus(message);
        // Continues only when singleCast matches the message to this concrete class's name, so the
        // broadcast above reaches just the fragment classes it names.
        if (MvpEvent.singleCast(message, getClass().getName())) {
            if ("dispatch_refresh".equals(message.to().path())) {
                safelyRefresh();
            }
        }
    }

    @Override
    public String getName() {
        return "货源单";
    }

    /**
     * Default filter is GD_ALL; subclasses override this to narrow the list, and it is read once,
     * when the adapter is built.
     */
    protected String getGoodsState() {
        return GoodsAdapter.GD_ALL;
    }
}
