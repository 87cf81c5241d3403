/*
 * Adapts a SearchLimit to IPullLoadAction. step() reads toRow, which defaults to 20, and offset()
 * reads or writes fromRow. query() does nothing, so the owner must read getLimit() to build each
 * request.
 */
package com.valtaro.shipper.common.event;

import com.valtaro.foundation.uikit.pullrefresh.IPullLoadAction;
import com.valtaro.shipper.common.model.SearchLimit;

public class PullLoadAction implements IPullLoadAction {
    private SearchLimit limit = new SearchLimit();

    @Override
    public long step() {
        return limit.getToRow();
    }

    @Override
    public long offset() {
        return limit.getFromRow();
    }

    @Override
    public void offset(long o) {
        limit.setFromRow(o);
    }

    @Override
    public void query() {

    }

    public SearchLimit getLimit() {
        return limit;
    }
}
