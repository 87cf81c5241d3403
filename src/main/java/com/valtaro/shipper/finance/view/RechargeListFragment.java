/*
 * Paged, filterable list of recharge records from the PstCapitalRecharge presenter. Choosing a
 * filter puts its key into the pull-load limit as the status and refreshes the list. Each load
 * sends FUNC_QUERY_LIST, provide returns that limit for the path, and replies become
 * RechargeEntity rows. Tapping a row's audit remark element opens an alert with that record's
 * remark.
 */
package com.valtaro.shipper.finance.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.foundation.utils.FoundAnalysisUtils;
import com.valtaro.shipper.common.event.PullLoadAction;
import com.valtaro.shipper.finance.model.RechargeEntity;
import com.valtaro.shipper.finance.presenter.PstCapitalRecharge;
import com.valtaro.shipper.finance.view.adapter.RechargeRecordAdapter;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.comm.SkinTitleFilterListFragment;
import com.valtaro.skin.entity.KeyValueSelectEntity;

public class RechargeListFragment extends SkinTitleFilterListFragment<RechargeEntity, PullLoadAction> {

    @Override
    protected void onSearchByFilter(KeyValueSelectEntity entity) {
        super.onSearchByFilter(entity);
        // The chosen key becomes the limit's status before onRefresh reloads with it.
        getPullLoadAction().getLimit().setStatus(entity.getKey());
        onRefresh();
    }

    @Override
    protected CommonAdapter<RechargeEntity> onBuildAdapter() {
        RechargeRecordAdapter adapter = new RechargeRecordAdapter(getContext());
        // Row taps and long taps are ignored; only element taps act.
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemElementClick(View v, RecyclerView.ViewHolder holder, int position, int resId) {
                // Only the audit remark element reacts. Position indexes the adapter's current
                // list, so the alert shows the tapped row's remark, and an analytics event is
                // logged.
                if (RechargeRecordAdapter.WHAT_AUDIT_REMARK == resId) {
                    RechargeEntity entity = getAdapter().getList().get(position);
                    AlertTemple temple = new AlertTemple("审核备注", entity.getAuditRemark());
                    temple.setNegativeText("");
                    getHintView().showAlert(temple,true);
                    FoundAnalysisUtils.doMtjEvent(getContext(),"hz_recharge_list_fail_dlg_id");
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
                quickFunction(PstCapitalRecharge.NAME, PstCapitalRecharge.FUNC_QUERY_LIST);
            }
        };
    }

    @Override
    public Object provide(IMvpMessage msg) {
        // Returns the shared limit, carrying paging and filter status, for list queries; any other
        // path gets null.
        if (PstCapitalRecharge.FUNC_QUERY_LIST.equals(msg.to().path())) {
            return getPullLoadAction().getLimit();
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if (PstCapitalRecharge.FUNC_QUERY_LIST.equals(path)) {
            onListDataChanged(message.obj(), RechargeEntity.class);
        }
    }

    @Override
    protected String getFilterListHost() {
        return PstCapitalRecharge.NAME;
    }

    @Override
    protected String getFilterListPath() {
        return PstCapitalRecharge.FUNC_FILTER_PARAM;
    }

    @Override
    public String getName() {
        return "充值明细";
    }
}
