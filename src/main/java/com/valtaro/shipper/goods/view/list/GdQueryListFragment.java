/*
 * Supplies the GoodsListFragment base with GoodsAdapter.GD_QUOTING as its goods state and a fixed
 * display name.
 */
package com.valtaro.shipper.goods.view.list;

import com.valtaro.shipper.goods.view.adapter.GoodsAdapter;

public class GdQueryListFragment extends GoodsListFragment {
    @Override
    protected String getGoodsState() {
        return GoodsAdapter.GD_QUOTING;
    }

    @Override
    public String getName() {
        return "询价中";
    }
}
