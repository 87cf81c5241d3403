/*
 * Drives the shipper app under Robolectric through bidding on published goods, and through the bid
 * presenter's own input checks. The first test publishes two goods, posts two quotes on each
 * through the server's goods endpoints, and reads the open list. The newer goods at row 0 offers
 * only a quote-count screen. The other goods at row 1 offers bid selection, and choosing a bid
 * there ends in a transport shown on the transit tab. The second test sends malformed input
 * straight to PstSelectBiddingList through Caller and collects each failure message.
 */
package com.valtaro.shipper.goods;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.shipper.goods.presenter.PstSelectBiddingList;
import com.valtaro.shipper.goods.view.SelectBiddingActivity;
import com.valtaro.shipper.goods.view.SelectBiddingListFragment;
import com.valtaro.shipper.goods.view.SelectBiddingNumFragment;
import com.valtaro.shipper.goods.view.list.GdQueryListFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.stub.GoodsEndpoints;
import com.valtaro.shipper.transit.view.MainTransitFragment;
import com.valtaro.shipper.transit.view.list.TsTransitingListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static com.valtaro.shipper.goods.GoodsRun.HOUR;
import static com.valtaro.shipper.AppRun.row;
import static com.valtaro.shipper.goods.GoodsRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BiddingTest {

    @Test
    public void sealedBidsShowTheirCountAndChoosingABidMakesTheTransport() {
        MainActivity main = AppRun.signIn("goods-bid");
        GdQueryListFragment open = GoodsRun.openList(main);
        GoodsEndpoints goods = AppRun.server().goods();
        // This goods keeps publish's default loading date of 48 hours ahead, and it is the one
        // whose bid is chosen below.
        String steel = GoodsRun.publish("goods-bid", "钢材");
        goods.quote(steel, "顺达物流", "13600000001", "8000", "三天到");
        goods.quote(steel, "安运物流", "13600000002", "9500", "");
        // The pickupDate pair is appended to publish's field map. Published last, this goods lands
        // at row 0 of the newest-first list, where its button only opens the quote count.
        String sealed = GoodsRun.publish("goods-bid", "水泥", "pickupDate", GoodsRun.at(24 * HOUR));
        goods.quote(sealed, "顺达物流", "13600000001", "7000", "");
        goods.quote(sealed, "安运物流", "13600000002", "7200", "");
        // Waits for the refresh to finish with both goods listed, so that row 0 and row 1 are
        // settled before any assertion.
        GoodsRun.refresh(open, 2);

        assertEquals("查看报价", text(row(open, 0), R.id.btRight));
        row(open, 0).findViewById(R.id.btRight).performClick();
        // next gives the activity that main started from the tapped button.
        FragmentActivity count = (FragmentActivity) next(main);
        assertTrue(count instanceof SelectBiddingActivity);
        View countView = shown(count, SelectBiddingNumFragment.class).getView();
        // The count view is filled asynchronously, and 2 is the two quotes posted on the row-0
        // goods.
        until(() -> "2".equals(text(countView, R.id.tvNnm)));

        assertEquals("选择报价", text(row(open, 1), R.id.btRight));
        row(open, 1).findViewById(R.id.btRight).performClick();
        FragmentActivity screen = (FragmentActivity) next(main);
        SelectBiddingListFragment bids = shown(screen, SelectBiddingListFragment.class);
        // Both quotes on the row-1 goods arrive, with the 8000 quote first.
        until(() -> bids.getAdapter().getList().size() == 2);
        assertEquals("承运方：顺达物流", text(row(bids, 0), R.id.tvCarrier));
        // The quote sent as "8000" is displayed with a thousands separator, as "8,000", plus the
        // currency suffix.
        assertEquals("整车价：8,000元", text(row(bids, 0), R.id.tvAmount));
        row(bids, 0).findViewById(R.id.btSelect).performClick();
        GoodsRun.shows("该报价低于平台近期成交均价，是否确认下单？"); // the ton-kilometre check
        // toastAfter runs the tap on the alert's confirm button and returns the text of the toast
        // it raises.
        assertEquals("下单成功！", toastAfter(() -> tap("确定")));
        until(screen::isFinishing);
        // The chosen goods leaves the open list and only the row-0 goods remains, so the list
        // shrinks from 2 rows to 1.
        until(() -> open.getAdapter().getList().size() == 1);

        // The server side now holds a transport for this account, and its carrier is the one whose
        // quote was chosen.
        assertEquals("顺达物流", AppRun.server().transit().transports("goods-bid").get(0).getString("carrierName"));
        // Page 1 of the main screen is the one holding MainTransitFragment.
        main.setCurrentItem(1);
        MainTransitFragment transit = shown(main, MainTransitFragment.class);
        TsTransitingListFragment going = GoodsRun.child(transit, TsTransitingListFragment.class);
        until(() -> going.getAdapter().getList().size() == 1);
        // The transport's publishNum links it back to the goods whose bid was chosen.
        assertEquals(goods.goods(steel).getString("publishNum"), going.getAdapter().getList().get(0).getPublishNum());
    }

    @Test
    public void theBidPresenterRefusesMissingIds() {
        MainActivity main = AppRun.signIn("goods-bid-checks");
        // A plain String, where the list query expects other input, is refused.
        assertEquals("缺少相关参数", refused(main, "no limit", PstSelectBiddingList.FUNC_QUERY_LIST));
        // A one-element id array for FUNC_INSERT is refused with the message naming both ids.
        assertEquals("缺少竞价单号和货源单号", refused(main, new String[]{"1"}, PstSelectBiddingList.FUNC_INSERT));
        // With an empty first element and a present second one, FUNC_INSERT names only the goods
        // id as missing.
        assertEquals("缺少货源单号", refused(main, new String[]{"", "2"}, PstSelectBiddingList.FUNC_INSERT));
        // For the kilometre check, an empty second element gives the bid-id error.
        assertEquals("获取竞价单ID异常", refused(main, new String[]{"1", ""}, PstSelectBiddingList.FUNC_CHECK_KILOMETER));
        assertEquals("缺少货源单号", refused(main, "", PstSelectBiddingList.FUNC_QUERU_QUOTE_NUM));
    }

    /**
     * Caller attaches itself as a view, provides input whenever the presenter asks for it, and
     * waits for the first success or failure reply. refused then asserts that the reply is a
     * failure and returns its message for the caller to compare.
     */
    private static String refused(MainActivity main, Object input, String path) {
        IMvpMessage reply = new Caller(main, input).call(PstSelectBiddingList.NAME, path);
        assertEquals(IMvpMessage.WHAT_FAILURE, reply.what());
        return reply.msg();
    }
}
