/*
 * Lists the user's invoices and works either as a picker or as a management screen, chosen by the
 * boolean argument read in onCreate. In picker mode pull loading is off, and tapping a row sends
 * that entity to PublishGoodsFragment and finishes the activity; in manager mode row taps are
 * ignored. The delete and edit element actions record the row position in lastClickPosition, then
 * ask PstMainInvoice to run a function. The presenter later calls provide, which turns that
 * position into a payload holding only the invoice id. Results arrive in onMvpSuccess and
 * onMvpFailure, and a dispatch_refresh event from InvoiceAddFragment reloads the list.
 */
package com.valtaro.shipper.invoice.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.shipper.common.event.PullLoadAction;
import com.valtaro.shipper.goods.view.PublishGoodsFragment;
import com.valtaro.shipper.invoice.model.InvoiceDetailEntity;
import com.valtaro.shipper.invoice.model.InvoiceListEntity;
import com.valtaro.shipper.invoice.presenter.PstMainInvoice;
import com.valtaro.shipper.invoice.view.adapter.InvoiceAdapter;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinListViewFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceListFragment extends SkinListViewFragment<InvoiceListEntity, PullLoadAction> {

    /**
     * True when opened for management; stays false when there are no arguments or the flag is
     * absent.
     */
    private boolean isManager;
    /**
     * Adapter position of the last row acted on, -1 until a row is touched; it is read later,
     * after an alert or a presenter round trip, so getLastClickEntity checks it against the
     * current list size.
     */
    private int lastClickPosition = -1;

    @Override
    public String getName() {
        return "我的发票信息";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isManager = bundle.getBoolean("type_boolean_flag", false);
        }
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder).setHead(true).setBack(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The add button is offered in both modes; it routes to InvoiceAddFragment with no entity,
        // which puts that screen in insert mode.
        getSkinTitleBar().setRightContent("新增", -1, v -> getRouter().target(InvoiceAddFragment.class).route());
        if (!isManager) {
            // Only picker mode disables pull loading.
            setPullViewEnable(false);
        }
    }

    @Override
    protected CommonAdapter<InvoiceListEntity> onBuildAdapter() {
        InvoiceAdapter adapter = new InvoiceAdapter(getContext());
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                if (isManager) {
                    return;
                }
                lastClickPosition = position;
                InvoiceListEntity entity = getAdapter().getList().get(position);
                // The destination is PublishGoodsFragment with this class's name as path, so the
                // receiver can tell the sender; the chosen list entity is the payload.
                MvpEvent.singleCast(new MvpUri(PublishGoodsFragment.class.getName(), InvoiceListFragment.class.getName()), entity);
                getActivity().finish();
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemElementClick(View v, RecyclerView.ViewHolder holder, int position, int action) {
                // Recorded before either action because provide reads it when the presenter asks
                // for the delete or item-query payload.
                lastClickPosition = position;
                if (InvoiceAdapter.FUNC_DATA_DELETE == action) {
                    AlertTemple temple = new AlertTemple("提示", "确定删除该发票吗？");
                    // Delete runs only after the user confirms the alert.
                    temple.setPositiveClick(v1 -> quickFunction(PstMainInvoice.NAME, PstMainInvoice.FUNC_DATA_DELETE));
                    getHintView().showAlert(temple, true);
                } else if (InvoiceAdapter.FUNC_DATA_UPDATE == action) {
                    // Editing first queries the full invoice detail; the action value goes along
                    // in the map under type_int_flag.
                    Map map = new HashMap();
                    map.put("type_int_flag", action);
                    quickFunction(PstMainInvoice.NAME, PstMainInvoice.FUNC_QUERY_ITEM, map);
                }
            }
        });
        return adapter;
    }

    @Override
    protected PullLoadAction onBuildPullLoadAction() {
        return new PullLoadAction() {
            @Override
            public void query() {
                // provide supplies the paging limit for this list query.
                quickFunction(PstMainInvoice.NAME, PstMainInvoice.FUNC_QUERY_LIST);
            }
        };
    }

    @Override
    public Object provide(IMvpMessage message) {
        String path = message.to().path();
        Object obj = null;
        if (PstMainInvoice.FUNC_QUERY_LIST.equals(path)) {
            obj = getPullLoadAction().getLimit();
        } else if (PstMainInvoice.FUNC_DATA_DELETE.equals(path)) {
            // Delete and item query build the same payload, a fresh entity carrying only the
            // clicked invoice's id; for an unset or stale position, null is returned instead.
            InvoiceListEntity clickEntity = getLastClickEntity();
            if (clickEntity != null) {
                InvoiceListEntity listEntity = new InvoiceListEntity();
                listEntity.setInvoiceId(clickEntity.getInvoiceId());
                obj = listEntity;
            }
        } else if (PstMainInvoice.FUNC_QUERY_ITEM.equals(path)) {
            InvoiceListEntity clickEntity = getLastClickEntity();
            if (clickEntity != null) {
                InvoiceListEntity listEntity = new InvoiceListEntity();
                listEntity.setInvoiceId(clickEntity.getInvoiceId());
                obj = listEntity;
            }
        }
        return obj;
    }

    private InvoiceListEntity getLastClickEntity() {
        // Example: with 3 rows, positions 0 to 2 return that row, while -1 (nothing clicked) or 3
        // (the list shrank after a refresh) return null.
        if (lastClickPosition >= 0 && lastClickPosition < getAdapter().getList().size()) {
            return getAdapter().getList().get(lastClickPosition);
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage msg, String path) {
        super.onMvpSuccess(msg, path);
        if (PstMainInvoice.FUNC_QUERY_LIST.equals(path)) {
            // Query results are handed to onListDataChanged, typed as InvoiceListEntity.
            onListDataChanged(msg.obj(), InvoiceListEntity.class);
        } else if (PstMainInvoice.FUNC_DATA_DELETE.equals(path)) {
            getHintView().showToast(msg.msg(), Toast.LENGTH_SHORT);
            // After a delete, the list reloads so the removed row disappears.
            onRefresh();
        } else if (PstMainInvoice.FUNC_QUERY_ITEM.equals(path)) {
            InvoiceDetailEntity entity = objectSafely(msg.obj(), InvoiceDetailEntity.class);
            // Routing with the detail entity opens InvoiceAddFragment in edit mode, prefilled and
            // titled for management.
            getRouter().target(InvoiceAddFragment.class)
                    .parcelable(entity).route();
        }
    }

    @Override
    protected void onMvpFailure(IMvpMessage msg, String path) {
        super.onMvpFailure(msg, path);
        if (PstMainInvoice.FUNC_QUERY_ITEM.equals(path)) {
            // The failure payload is read as an integer code; code 2 on item query and code 3 on
            // delete trigger a reload, and other codes get only the base class handling.
            int errorCode = objectSafely(msg.obj(), Integer.class);
            if (2 == errorCode) {
                onRefresh();
            }
        } else if (PstMainInvoice.FUNC_DATA_DELETE.equals(path)) {
            int errorCode = objectSafely(msg.obj(), Integer.class);
            if (3 == errorCode) {
                onRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventBus(MvpMessage msg) {
        super.onEventBus(msg);
        // Only events addressed to this class are handled; dispatch_refresh is the path
        // InvoiceAddFragment sends after a successful insert or update.
        if (MvpEvent.singleCast(msg, InvoiceListFragment.class.getName())) {
            if ("dispatch_refresh".equals(msg.to().path())) {
                safelyRefresh();
            }
        }
    }
}
