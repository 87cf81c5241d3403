/*
 * Paged, filterable list of capital flow records backed by the PstCapitalFlow presenter. Choosing
 * a filter writes its key into the pull-load limit as the status and refreshes the list. Each load
 * calls query, which sends FUNC_QUERY_LIST, and provide returns that same limit object for this
 * path, so paging and filter travel together. Replies become CapitalEntity rows through
 * onListDataChanged.
 */
package com.valtaro.shipper.finance.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.shipper.common.event.PullLoadAction;
import com.valtaro.shipper.finance.model.CapitalEntity;
import com.valtaro.shipper.finance.presenter.PstCapitalFlow;
import com.valtaro.shipper.finance.view.adapter.CapitalFlowAdapter;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.comm.SkinTitleFilterListFragment;
import com.valtaro.skin.entity.KeyValueSelectEntity;

public class CapitalFlowListFragment extends SkinTitleFilterListFragment<CapitalEntity, PullLoadAction> {
    @Override
    protected void onSearchByFilter(KeyValueSelectEntity entity) {
        super.onSearchByFilter(entity);
        // The selected key becomes the status of the shared limit, and onRefresh reloads with it.
        getPullLoadAction().getLimit().setStatus(entity.getKey());
        onRefresh();
    }

    @Override
    protected CommonAdapter<CapitalEntity> onBuildAdapter() {
        CapitalFlowAdapter adapter = new CapitalFlowAdapter(getContext());
        // Taps, long taps and element taps on these rows all do nothing.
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

            }
        });
        return adapter;
    }

    @Override
    protected PullLoadAction onBuildPullLoadAction() {
        return new PullLoadAction() {
            @Override
            public void query() {
                quickFunction(PstCapitalFlow.NAME, PstCapitalFlow.FUNC_QUERY_LIST);
            }
        };
    }

    @Override
    public Object provide(IMvpMessage msg) {
        // Only list queries receive data, namely the limit holding paging and status; every other
        // path gets null.
        if (PstCapitalFlow.FUNC_QUERY_LIST.equals(msg.to().path())) {
            return getPullLoadAction().getLimit();
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        // Other paths are left to the base class call above.
        if (PstCapitalFlow.FUNC_QUERY_LIST.equals(path)) {
            onListDataChanged(message.obj(), CapitalEntity.class);
        }
    }

    /**
     * Host and path the base class uses for this list's filter options.
     */
    @Override
    protected String getFilterListHost() {
        return PstCapitalFlow.NAME;
    }

    @Override
    protected String getFilterListPath() {
        return PstCapitalFlow.FUNC_FILTER_PARAM;
    }

    @Override
    public String getName() {
        return "资金流水";
    }
}
