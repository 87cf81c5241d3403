/*
 * Shows the list of withdrawal records with a status filter and pull-to-load paging. The filter
 * options come from the presenter at the host and path returned by getFilterListHost and
 * getFilterListPath. Choosing a filter writes its key as the status on the pull-load limit object
 * and then refreshes. Each query sends FUNC_QUERY_LIST, and provide() hands that same limit object
 * over as the request parameters. A successful result is passed into the list as WithDrawEntity
 * items. Tapping an item's audit-remark element opens the remark in an alert.
 */
package com.valtaro.shipper.finance.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.foundation.utils.FoundAnalysisUtils;
import com.valtaro.shipper.common.event.PullLoadAction;
import com.valtaro.shipper.finance.model.WithDrawEntity;
import com.valtaro.shipper.finance.presenter.PstCapitalWithDraw;
import com.valtaro.shipper.finance.view.adapter.WithdrawRecordAdapter;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.comm.SkinTitleFilterListFragment;
import com.valtaro.skin.entity.KeyValueSelectEntity;

/**
 * @Describe 提现记录列表
 */

public class WithDrawListFragment extends SkinTitleFilterListFragment<WithDrawEntity, PullLoadAction> {


    @Override
    protected void onSearchByFilter(KeyValueSelectEntity entity) {
        super.onSearchByFilter(entity);
        // The status is set before onRefresh so the refreshed query already carries the new
        // filter.
        getPullLoadAction().getLimit().setStatus(entity.getKey());
        onRefresh();
    }

    @Override
    protected CommonAdapter<WithDrawEntity> onBuildAdapter() {
        WithdrawRecordAdapter adapter = new WithdrawRecordAdapter(this.getContext());
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            // A plain tap does nothing.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }

            @Override
            public void onItemElementClick(View parent, RecyclerView.ViewHolder viewHolder, int position, int resId) {
                // Only the audit-remark element reacts, and position indexes into the adapter's
                // current list.
                if (WithdrawRecordAdapter.WHAT_AUDIT_REMARK == resId) {
                    WithDrawEntity entity = getAdapter().getList().get(position);
                    AlertTemple alertTemple = new AlertTemple("审核备注", entity.getAuditRemark());
                    alertTemple.setNegativeText("");
                    getHintView().showAlert(alertTemple, true);
                    FoundAnalysisUtils.doMtjEvent(getContext(), "hz_withdraw_list_fail_dlg_id");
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
                // The qualified this reaches the fragment's quickFunction from inside the
                // anonymous class.
                WithDrawListFragment.this.quickFunction(PstCapitalWithDraw.NAME, PstCapitalWithDraw.FUNC_QUERY_LIST);
            }
        };
    }

    @Override
    protected String getFilterListHost() {
        return PstCapitalWithDraw.NAME;
    }

    @Override
    protected String getFilterListPath() {
        return PstCapitalWithDraw.FUNC_FILTER_PARAM;
    }

    @Override
    public Object provide(IMvpMessage req) {
        Object paramObj = null;
        if (PstCapitalWithDraw.FUNC_QUERY_LIST.equals(req.to().path())) {
            // This is the same limit object the filter changes, so the status and paging state
            // travel together in one request.
            paramObj = getPullLoadAction().getLimit();

        }
        return paramObj;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage req, String path) {
        super.onMvpSuccess(req, path);
        if (PstCapitalWithDraw.FUNC_QUERY_LIST.equals(path)) {
            // The response object is turned into WithDrawEntity rows by the base class's list
            // handling.
            onListDataChanged(req.obj(), WithDrawEntity.class);
        }

    }

    @Override
    public String getName() {
        return "提现明细";
    }
}
