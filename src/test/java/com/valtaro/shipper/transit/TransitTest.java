/*
 * Runs the transit tab end to end against the server's transit endpoints. It covers grouping and
 * paging of the four lists, detail pages, a detail that went stale, the track map, the demo map,
 * routing with no data, confirming receipt, paying the freight, and search. transport builds each
 * order on the server and moves it to the wanted status. transitTab and list open a page of the
 * tab and wait for its row count, and row finds a laid-out row by publishNum. dialog, positive and
 * message read the newest showing AlertDialog, and tap sends a touch to the map; waiting is done
 * with AppRun.until.
 */
package com.valtaro.shipper.transit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.view.map.DemoMapFragment;
import com.valtaro.shipper.common.view.map.MapActivity;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.stub.TransitEndpoints;
import com.valtaro.shipper.transit.model.TransitEntity;
import com.valtaro.shipper.transit.view.MainTransitFragment;
import com.valtaro.shipper.transit.view.TransitActivity;
import com.valtaro.shipper.transit.view.TransitMapFragment;
import com.valtaro.shipper.transit.view.detail.TsCancelDetailFragment;
import com.valtaro.shipper.transit.view.detail.TsFinishDetailFragment;
import com.valtaro.shipper.transit.view.detail.TsTransitingDetailFragment;
import com.valtaro.shipper.transit.view.detail.TsWaitPayDetailFragment;
import com.valtaro.shipper.transit.view.list.TransitListFragment;
import com.valtaro.shipper.transit.view.list.TsCancelListFragment;
import com.valtaro.shipper.transit.view.list.TsFinishListFragment;
import com.valtaro.shipper.transit.view.list.TsTransitingListFragment;
import com.valtaro.shipper.transit.view.list.TsWaitPayListFragment;
import com.valtaro.shipper.transit.view.receipt.ConfirmReceiveFragment;
import com.valtaro.shipper.transit.view.search.TransitSearchCndFragment;
import com.valtaro.shipper.transit.view.search.TransitSearchRstFragment;
import com.valtaro.skin.widget.SkinEditText;
import com.valtaro.skin.widget.SkinTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransitTest {
    /**
     * A counter shared by every transport call in the class and never reset, so each order in a
     * run gets its own publishId, publishNum and quotation id.
     */
    private static int goods = 0;

    private static TransitEndpoints transit() {
        return AppRun.server().transit();
    }

    /**
     * A transport of the account made from a chosen bid (30 t of steel at 100 yuan/t), moved on by the carrier, the
     * driver and the platform to that orderStatus: 10, 20, 50 (29.5 t received, 50 yuan cut: 2900 to pay), 90
     * (signed, waiting for pay) or 00. Returns the publishNum.
     */
    static String transport(String owner, String stage) {
        // n numbers the order. For example, the seventh call gives publishId GP7 and publishNum
        // HY000007 from the six-digit zero-padded format.
        int n = ++goods;
        JSONObject g = new JSONObject();
        g.put("publishId", "GP" + n);
        g.put("publishNum", String.format("HY%06d", n));
        g.put("startPlateCity", "南京市");
        g.put("endPlateCity", "合肥市");
        g.put("startPlate", "江苏省南京市江宁区天元路1号");
        g.put("endPlate", "安徽省合肥市蜀山区长江路2号");
        g.put("sender", "张发货");
        g.put("senderMobile", "13911112222");
        g.put("receiver", "李收货");
        g.put("receiverMobile", "13933334444");
        g.put("goodTypeDesc", "钢材");
        g.put("goodsStyle", "ZH");
        g.put("carLength", "9.6");
        g.put("carType", "厢式车");
        g.put("weight", "30");
        g.put("packingType", "散装");
        g.put("chargeMode", "01");
        g.put("requiredReceipt", "0");
        // Each order gets a fresh invoice for its owner, which the detail page later shows as
        // bank, a slash, then company.
        g.put("invoiceId", AppRun.server().addInvoice(owner, "金陵建材有限公司", "工商银行南京分行"));
        g.put("takeDeliveryDateLong", 1767225600000L);
        g.put("departureLat", 32.04);
        g.put("departureLng", 118.78);
        g.put("destinationLat", 31.82);
        g.put("destinationLng", 117.23);
        JSONObject bid = new JSONObject();
        bid.put("quotationId", "Q" + n);
        bid.put("companyName", "顺达物流");
        bid.put("contactMobile", "13812345678");
        bid.put("chargeMode", "01");
        // A price of 100 per ton on 30 tons gives the bid amount of 3000; the receipt later lowers
        // what is due to 2900.
        bid.put("price", "100");
        bid.put("amount", "3000");
        String id = transit().createTransport(owner, g, bid);
        // Every stage except 10 is dispatched, including 00, so a cancelled order still has a
        // driver and vehicle. The plate ends in n % 10; for example, the twelfth order gets digit
        // 2.
        if (!stage.equals("10")) transit().dispatch(id, "DR" + n, "王司机", "13755556666", "苏A1234" + n % 10);
        // The receipt records 29.5 tons received and a cut of 50, so 100 x 29.5 - 50 = 2900 is to
        // pay.
        if (stage.equals("50") || stage.equals("90")) transit().submitReceipt(id, "29.5", "KK", "50", "");
        // Stage 90 gets the receipt and is then signed; stage 20 stops after dispatch.
        if (stage.equals("90")) transit().autoSign(id);
        if (stage.equals("00")) transit().cancel(id);
        return g.getString("publishNum");
    }

    static MainTransitFragment transitTab(MainActivity main) {
        // Index 1 of the main pager is the transit tab.
        main.setCurrentItem(1);
        return shown(main, MainTransitFragment.class);
    }

    /** The list on that page of the transit tab, once it holds that many rows. */
    static <T extends TransitListFragment> T list(MainTransitFragment tab, int page, Class<T> cls, int rows) {
        // Selecting the page may create its fragment later, so the search waits until a fragment
        // of that class has a view.
        tab.getViewPager().setCurrentItem(page);
        T list = until(() -> tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> cls.isInstance(f) && f.getView() != null).map(cls::cast).findFirst().orElse(null));
        // The caller passes the row count expected after the first load, so this wait also checks
        // the list's size.
        until(() -> list.getAdapter().getList().size() == rows);
        return list;
    }

    /** The row (laid out) of the transport with that publishNum. */
    static View row(TransitListFragment list, String publishNum) {
        return until(() -> {
            List<TransitEntity> rows = list.getAdapter().getList();
            for (int i = 0; i < rows.size(); i++) {
                if (publishNum.equals(rows.get(i).getPublishNum())) {
                    // Scrolling brings the row into layout, but the holder may still be null on
                    // this pass; returning null makes until try again.
                    list.getRecyclerView().scrollToPosition(i);
                    RecyclerView.ViewHolder holder = list.getRecyclerView().findViewHolderForAdapterPosition(i);
                    return holder == null ? null : holder.itemView;
                }
            }
            return null;
        });
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String body(Activity activity, int id) {
        // Waits for the view to exist, since detail pages fill in after loading, then reads its
        // body text.
        return ((SkinTextView) until(() -> activity.findViewById(id))).getTvBody().getText().toString();
    }

    /** The alert shown last (the hint view's alerts and the app's own dialogs; not the loading one), once showing. */
    static Dialog dialog() {
        return until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a showing AlertDialog counts, so a newer dialog of another class, such as a
            // loading one, keeps the wait going.
            return dialog instanceof AlertDialog && dialog.isShowing() ? dialog : null;
        });
    }

    static void positive(Dialog alert) {
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String message(Dialog alert) {
        // Reads the standard message view, so this only suits alerts that set a plain message.
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /** A finger's tap on the map just above the marker's point (where its icon stands). */
    static void tap(MapView mapView, Marker marker) {
        // Converts the marker's map position to screen pixels with the map's current projection.
        Point p = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());
        long now = SystemClock.uptimeMillis();
        // Down and up are 50 ms apart, both 5 pixels above the point, where the marker icon is
        // drawn.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
    }

    @Test
    public void listsGroupTheTransportsRefreshAndPage() {
        MainActivity main = AppRun.signIn("tslists");
        transport("tslists", "10");
        // Twenty orders at stage 20, plus the ones at 10 and 50, give 22 rows in the transiting
        // list, of which the first page shows 20.
        for (int i = 0; i < 20; i++) transport("tslists", "20");
        String newest = transport("tslists", "50");
        transport("tslists", "90");
        String cancelled = transport("tslists", "00");
        MainTransitFragment tab = transitTab(main);
        // Four tabs, matching pages 0 to 3 below: transiting, waiting for pay, finished and
        // cancelled.
        assertEquals(4, tab.getTabLayout().getTabCount());

        TsTransitingListFragment going = list(tab, 0, TsTransitingListFragment.class, 20);
        // The stage 50 order, made last of the transiting ones, must be within the first twenty
        // rows and show its driver and the sign button.
        View first = row(going, newest);
        assertEquals("王司机", text(first, R.id.tv_driver));
        assertEquals("确认签收", text(first, R.id.btRight));
        going.getRecyclerView().scrollToPosition(20);
        // Scrolling to position 20 loads the next page, which brings the remaining two rows.
        until(() -> going.getAdapter().getList().size() == 22);

        TsWaitPayListFragment waiting = list(tab, 1, TsWaitPayListFragment.class, 1);
        transport("tslists", "90");
        // A refresh must pick up the order that was added after the list loaded.
        waiting.onRefresh();
        until(() -> waiting.getAdapter().getList().size() == 2);
        assertEquals("支付运费", text(row(waiting, waiting.getAdapter().getList().get(0).getPublishNum()), R.id.btRight));

        list(tab, 2, TsFinishListFragment.class, 0);
        TsCancelListFragment gone = list(tab, 3, TsCancelListFragment.class, 1);
        // Cancelled rows hide their button bar.
        assertEquals(View.GONE, row(gone, cancelled).findViewById(R.id.ll_button).getVisibility());
    }

    @Test
    public void detailPagesShowTheTransport() {
        MainActivity main = AppRun.signIn("tsdetail");
        String signing = transport("tsdetail", "50");
        String cancelled = transport("tsdetail", "00");
        MainTransitFragment tab = transitTab(main);
        row(list(tab, 0, TsTransitingListFragment.class, 1), signing).performClick();
        Activity page = next(main);
        shown((FragmentActivity) page, TsTransitingDetailFragment.class);
        assertEquals("江苏省南京市江宁区天元路1号", body(page, R.id.st_start_plate));
        assertEquals("顺达物流", body(page, R.id.st_carrier));
        assertEquals("工商银行南京分行/金陵建材有限公司", body(page, R.id.st_invoice));
        assertEquals("王司机", body(page, R.id.st_driver));
        assertEquals("29.5吨", body(page, R.id.stReceiveWeight));
        // The cut of 50 shows as a negative amount, and the total is the 2900 worked out in
        // transport.
        assertEquals("-50元", body(page, R.id.st_float_price));
        assertEquals("2,900元", body(page, R.id.st_total_amount));
        assertEquals("确认签收", ((TextView) page.findViewById(R.id.btTransit)).getText().toString());

        row(list(tab, 3, TsCancelListFragment.class, 1), cancelled).performClick();
        Activity cancelPage = next(main);
        shown((FragmentActivity) cancelPage, TsCancelDetailFragment.class);
        assertEquals(View.GONE, cancelPage.findViewById(R.id.btTransit).getVisibility());
        // The test takes index 1 as the cancelled order, which was made second; its vehicle number
        // is the one dispatch gave it.
        assertEquals(transit().transports("tsdetail").get(1).getString("vehicleNum"), body(cancelPage, R.id.st_vehicle_num));
    }

    @Test
    public void detailOfATransportThatMovedOnIsRefusedAndTheListRefreshes() {
        MainActivity main = AppRun.signIn("tsstale");
        String publishNum = transport("tsstale", "50");
        TsTransitingListFragment going = list(transitTab(main), 0, TsTransitingListFragment.class, 1);
        View row = row(going, publishNum);
        // The order is signed on the server after its row was shown, so opening it meets a status
        // the list no longer matches, and the list must then drop it.
        transit().autoSign(transit().transports("tsstale").get(0).getString("transId"));
        assertEquals("运单状态已变化，请刷新后重试", toastAfter(row::performClick));
        until(() -> going.getAdapter().getList().isEmpty());
    }

    @Test
    public void mapDrawsTheTrackAndCallsTheDriver() {
        MainActivity main = AppRun.signIn("tsmap");
        String publishNum = transport("tsmap", "20");
        JSONObject t = transit().transports("tsmap").get(0);
        // Positions show only after the driver is authorised;
        // aDriverWithoutPositioningAuthorisationIsToldOfOnTheMap skips this call and expects an
        // alert instead.
        transit().authoriseDriver(t.getString("driverID"), true);
        transit().driverPosition(t.getString("driverID"), 31.95, 118.30, "马鞍山");
        transit().driverPosition(t.getString("driverID"), 31.88, 117.80, "巢湖");
        transit().vehiclePosition(t.getString("vehicleNum"), 31.90, 118.00, "含山");
        row(list(transitTab(main), 0, TsTransitingListFragment.class, 1), publishNum).findViewById(R.id.btLeft).performClick();
        Activity map = next(main);
        assertTrue(map instanceof MapActivity);
        shown((FragmentActivity) map, TransitMapFragment.class);
        assertEquals("王司机", ((TextView) map.findViewById(R.id.tvDriverName)).getText().toString());
        MapView mapView = (MapView) map.findViewById(R.id.mv_mask);
        List<Marker> markers = until(() -> mapView.getMap().getMapScreenMarkers().size() > 0 ? mapView.getMap().getMapScreenMarkers() : null);
        assertEquals(9, markers.size()); // route ends, the driver's 2 positions and the vehicle's 1, on 4 lines
        assertTrue(markers.stream().anyMatch(m -> "巢湖".equals(m.getSnippet())));
        assertTrue(markers.stream().anyMatch(m -> "含山".equals(m.getSnippet())));
        tap(mapView, markers.get(0)); // the start: its info window (MapInfoWindow) opens
        assertEquals("装货地：江苏省南京市江宁区天元路1号", text(until(() -> mapView.findViewById(R.id.tvSnippet)), R.id.tvSnippet));

        click(map, R.id.imgDriverPhone);
        Dialog call = dialog();
        assertEquals("13755556666", message(call));
        positive(call);
        // Confirming the call alert must start a dial intent carrying the driver's mobile as a tel
        // URI.
        Intent dial = until(() -> shadowOf(map).getNextStartedActivity());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13755556666", dial.getDataString());
    }

    @Test
    public void mapActivityShowsTheDemoMap() {
        // nothing in the app opens DemoMapFragment: routed from the main screen as TransitListFragment routes its map
        MainActivity main = AppRun.signIn("tsdemo");
        main.getRouter().activity(MapActivity.class).target(DemoMapFragment.class).route();
        Activity map = next(main);
        shown((FragmentActivity) map, DemoMapFragment.class);
        MapView mapView = (MapView) map.findViewById(R.id.mv_mask);
        until(() -> mapView.getMap().getMapScreenMarkers().size() > 0);
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(8)); // the user zooms out: the demo's 14 points show
        // The wait ends only at exactly 14 markers, and each marker's snippet must start with the
        // coordinate-info prefix.
        List<Marker> markers = until(() -> mapView.getMap().getMapScreenMarkers().size() == 14 ? mapView.getMap().getMapScreenMarkers() : null);
        assertTrue(markers.stream().allMatch(m -> m.getSnippet().startsWith("坐标信息")));
    }

    @Test
    public void theMapOrADetailOpenedWithoutItsTransportClosesWithAToast() {
        MainActivity main = AppRun.signIn("tsnone");
        // Routed straight from the main screen, the map receives no transport from a row, so it
        // must toast and finish; the detail page below behaves the same way.
        main.getRouter().activity(MapActivity.class).target(TransitMapFragment.class).route();
        assertEquals("运单信息为空", toastAfter(() -> assertTrue(next(main).isFinishing())));
        main.getRouter().activity(TransitActivity.class).target(TsTransitingDetailFragment.class).route();
        assertEquals("获取运单详情失败，请稍后重试！", toastAfter(() -> assertTrue(next(main).isFinishing())));
    }

    @Test
    public void aDriverWithoutPositioningAuthorisationIsToldOfOnTheMap() {
        MainActivity main = AppRun.signIn("tsaccredit");
        String publishNum = transport("tsaccredit", "20");
        row(list(transitTab(main), 0, TsTransitingListFragment.class, 1), publishNum).findViewById(R.id.btLeft).performClick();
        Activity map = next(main);
        shown((FragmentActivity) map, TransitMapFragment.class);
        // authoriseDriver is never called here, so the map alerts that the driver has not
        // authorised positioning.
        assertTrue(message(dialog()).startsWith("该司机还未授权定位"));
    }

    @Test
    public void confirmReceiptAcceptsOrRejectsTheDelivery() {
        MainActivity main = AppRun.signIn("tsreceipt");
        String rejected = transport("tsreceipt", "50");
        String accepted = transport("tsreceipt", "50");
        String onTheWay = transport("tsreceipt", "20");
        TsTransitingListFragment going = list(transitTab(main), 0, TsTransitingListFragment.class, 3);
        // The stage 20 order has no receipt yet, so signing it is refused with an alert.
        row(going, onTheWay).findViewById(R.id.btRight).performClick();
        assertEquals("该运单承运方还未填写运费信息，不能签收！", message(dialog()));
        dialog().dismiss();

        row(going, accepted).findViewById(R.id.btRight).performClick();
        Activity receipt = next(main);
        shown((FragmentActivity) receipt, ConfirmReceiveFragment.class);
        // The receipt screen shows the 2900 to pay.
        assertEquals("2,900元", body(receipt, R.id.stAmount));
        click(receipt, R.id.btRight);
        assertEquals("签收成功", toastAfter(() -> positive(dialog())));
        assertTrue(receipt.isFinishing());
        // Signing moves the accepted order out of the transiting list, taking it from 3 rows to 2.
        until(() -> going.getAdapter().getList().size() == 2);

        row(going, rejected).findViewById(R.id.btRight).performClick();
        Activity reject = next(main);
        click(reject, R.id.btLeft);
        Dialog input = dialog();
        // An empty rejection reason is refused before anything is sent.
        assertEquals("审核失败原因不能为空", toastAfter(() -> input.findViewById(R.id.bt_sure).performClick()));
        ((EditText) input.findViewById(R.id.et_content)).setText("货物有破损");
        assertEquals("已驳回，等待承运方重新提交回单", toastAfter(() -> input.findViewById(R.id.bt_sure).performClick()));
        // Index 0 is taken as the first order made, the rejected one, now at status 30 and holding
        // the reason. Index 1, the accepted one, is signed at 90 with paybill status 10.
        List<JSONObject> all = transit().transports("tsreceipt");
        assertEquals("30", all.get(0).getString("orderStatus"));
        assertEquals("货物有破损", all.get(0).getString("receiveRemark"));
        assertEquals("90", all.get(1).getString("orderStatus"));
        assertEquals("10", all.get(1).getString("paybillStatus"));
    }

    @Test
    public void payingTheFreightTakesTheBalanceAndIsRefusedWhenShort() {
        MainActivity main = AppRun.signIn("tspay");
        String publishNum = transport("tspay", "90");
        // 2000 is less than the 2900 due, so the first payment must fail and leave the balance
        // untouched.
        AppRun.server().credit("tspay", new BigDecimal("2000"));
        MainTransitFragment tab = transitTab(main);
        TsWaitPayListFragment waiting = list(tab, 1, TsWaitPayListFragment.class, 1);
        row(waiting, publishNum).findViewById(R.id.btRight).performClick(); // the list's own pay
        Dialog freight = dialog();
        // The freight dialog spells out the formula: 100 x 29.5 - 50 = 2,900.
        assertEquals(" = 单价 x 收货总重量 - 浮动费用", text(freight.getWindow().getDecorView(), R.id.tv_line1));
        assertEquals(" = 100元/吨 x 29.5吨 - 50元", text(freight.getWindow().getDecorView(), R.id.tv_line2));
        assertEquals(" = 2,900元", text(freight.getWindow().getDecorView(), R.id.tv_line3));
        freight.findViewById(R.id.btRight).performClick();
        assertEquals("账户余额不足，请先充值", toastAfter(() -> positive(dialog())));
        assertEquals(new BigDecimal("2000"), AppRun.server().balance("tspay"));

        // With 1000 more, the balance is 3000, and paying 2900 leaves 100.
        AppRun.server().credit("tspay", new BigDecimal("1000"));
        row(waiting, publishNum).performClick(); // the detail page's pay
        Activity page = next(main);
        shown((FragmentActivity) page, TsWaitPayDetailFragment.class);
        click(page, R.id.btTransit);
        dialog().findViewById(R.id.btRight).performClick();
        assertEquals("支付成功", toastAfter(() -> positive(dialog())));
        // compareTo ignores scale, so 100 and 100.00 both pass, which equals would not allow.
        assertEquals(0, new BigDecimal("100").compareTo(AppRun.server().balance("tspay")));
        assertTrue(page.isFinishing());

        row(list(tab, 2, TsFinishListFragment.class, 1), publishNum).performClick();
        Activity done = next(main);
        shown((FragmentActivity) done, TsFinishDetailFragment.class);
        click(done, R.id.btTransit);
        // On a finished order, the detail button only opens an info dialog with an acknowledgement
        // button.
        assertEquals("我知道了", text(dialog().getWindow().getDecorView(), R.id.btRight));
        // The paid order must have left the waiting list.
        list(tab, 1, TsWaitPayListFragment.class, 0);
    }

    @Test
    public void searchFindsTheTransportsThatMatch() {
        MainActivity main = AppRun.signIn("tssearch");
        transport("tssearch", "20");
        String wanted = transport("tssearch", "90");
        transitTab(main).getView().findViewById(R.id.ll_search_group).performClick();
        Activity search = next(main);
        shown((FragmentActivity) search, TransitSearchCndFragment.class);
        // An empty condition form is refused.
        assertEquals("搜索条件不能为空！", toastAfter(() -> click(search, R.id.okBt)));
        ((SkinEditText) search.findViewById(R.id.sePublishNum)).getEtBody().setText(wanted);
        click(search, R.id.okBt);
        TransitSearchRstFragment results = shown((FragmentActivity) search, TransitSearchRstFragment.class);
        // Searching by the stage 90 order's publishNum must return just that order, even though
        // another order exists.
        until(() -> results.getAdapter().getList().size() == 1);
        assertEquals("运单号：" + wanted, text(row(results, wanted), R.id.tv_publish_num));
    }
}
