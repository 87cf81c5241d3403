/*
 * Supplies the GoodsListFragment base with GoodsAdapter.GD_CANCEL as its goods state and a fixed
 * display name.
 */
package com.valtaro.shipper.goods.view.list;

import com.valtaro.shipper.goods.view.adapter.GoodsAdapter;

public class GdCloseListFragment extends GoodsListFragment {
    @Override
    protected String getGoodsState() {
        return GoodsAdapter.GD_CANCEL;
    }

    @Override
    public String getName() {
        return "已关闭";
    }
}
