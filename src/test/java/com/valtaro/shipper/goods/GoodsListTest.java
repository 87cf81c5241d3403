/*
 * Checks that the open goods list loads newest first, a page at a time, and that reaching its
 * footer loads the rest. The test publishes 23 goods once the first, empty load has settled. A
 * refresh brings in 20 of them, and touching row 20 loads the remaining 3. The test then switches
 * the goods tab's pager to the closed list and waits for it to settle empty.
 */
package com.valtaro.shipper.goods;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.goods.view.MainGoodsFragment;
import com.valtaro.shipper.goods.view.list.GdCloseListFragment;
import com.valtaro.shipper.goods.view.list.GdQueryListFragment;
import com.valtaro.shipper.member.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.until;
import static com.valtaro.shipper.goods.GoodsRun.child;
import static com.valtaro.shipper.AppRun.row;
import static com.valtaro.shipper.goods.GoodsRun.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    @Test
    public void theGoodsTabRefreshesAndPagesTheOpenGoods() {
        MainActivity main = AppRun.signIn("goods-list");
        GdQueryListFragment open = GoodsRun.openList(main);
        // Waiting for the initial load to end empty first means that the refresh below is the load
        // whose row count is measured.
        until(() -> !open.getPullView().isRefreshing() && open.getAdapter().getList().isEmpty());
        for (int i = 1; i <= 23; i++) GoodsRun.publish("goods-list", "货物" + i);

        // With 23 goods published, 20 rows after a refresh is the first page.
        GoodsRun.refresh(open, 20);
        // Newest first, so the last goods published sits at row 0.
        assertEquals("货物23", text(row(open, 0), R.id.tv_goods_name));
        assertEquals("上海市", text(row(open, 0), R.id.tv_start_address));
        // The default carLength "9.60" is shown as "9.6米".
        assertEquals("9.6米", text(row(open, 0), R.id.tv_vehicle_length));
        assertEquals("撤销货源", text(row(open, 0), R.id.btLeft));
        row(open, 20); // the footer: scrolled to the end, the next page loads
        until(() -> open.getAdapter().getList().size() == 23);
        // The oldest goods is last, at row 22, once the second page is appended.
        assertEquals("货物1", text(row(open, 22), R.id.tv_goods_name));
        // The recycler's item count equals the 23 goods, so no footer row is counted once all
        // pages are in.
        assertEquals(23, open.getRecyclerView().getAdapter().getItemCount());

        MainGoodsFragment tab = shown(main, MainGoodsFragment.class);
        tab.getViewPager().setCurrentItem(1);
        GdCloseListFragment closed = child(tab, GdCloseListFragment.class);
        until(() -> !closed.getPullView().isRefreshing() && closed.getAdapter().getList().isEmpty());
    }
}
