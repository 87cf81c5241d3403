/*
 * Publishes one goods carrying a remark, a dependNum, a carrier group and an invoice created on
 * the server. The test then opens the goods' detail from the open list and checks the shown
 * fields. Revoking through the confirm alert finishes the detail screen and empties the open list.
 * The goods then shows in the closed list on the goods tab's second page, where republishing opens
 * the publish form prefilled with the same carrier group and invoice. body reads the text of the
 * detail's skin text views, and field reads the text of the form's skin edit fields.
 */
package com.valtaro.shipper.goods;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.goods.view.GoodsActivity;
import com.valtaro.shipper.goods.view.GoodsDetailFragment;
import com.valtaro.shipper.goods.view.MainGoodsFragment;
import com.valtaro.shipper.goods.view.PublishGoodsFragment;
import com.valtaro.shipper.goods.view.list.GdCloseListFragment;
import com.valtaro.shipper.goods.view.list.GdQueryListFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.skin.widget.SkinEditText;
import com.valtaro.skin.widget.SkinTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static com.valtaro.shipper.AppRun.row;
import static com.valtaro.shipper.goods.GoodsRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Test
    public void theDetailShowsTheGoodsAndRevokingClosesIt() {
        MainActivity main = AppRun.signIn("goods-detail");
        GdQueryListFragment open = GoodsRun.openList(main);
        // The returned group id is passed below as carrierIds, replacing publish's default of "1".
        // The invoice id replaces the default invoiceId in the same way.
        String team = AppRun.server().addCarrierGroup("goods-detail", "浙鄂干线车队");
        String invoice = AppRun.server().addInvoice("goods-detail", "杭州竹韵家居有限公司", "建设银行杭州文三支行");
        // publish reads the extra arguments two at a time as key and value, and writes them over
        // its default map entries.
        GoodsRun.publish("goods-detail", "钢材", "remark", "小心轻放", "dependNum", "BN-001", "carrierIds", team,
                "invoiceId", invoice);
        GoodsRun.refresh(open, 1);
        row(open, 0).performClick();

        FragmentActivity screen = (FragmentActivity) next(main);
        assertTrue(screen instanceof GoodsActivity);
        View detail = shown(screen, GoodsDetailFragment.class).getView();
        // The start address is publish's default startPlate.
        assertEquals("上海市上海市浦东新区张江路1号", body(detail, R.id.st_start_plate));
        assertEquals("李四", body(detail, R.id.st_receiver));
        assertEquals("钢材", body(detail, R.id.st_cargo_name));
        // The carLength sent as "9.60" shows as "9.6米", followed by the vehicle type after two
        // spaces.
        assertEquals("9.6米  厢式车", body(detail, R.id.st_vehicle));
        assertEquals("小心轻放", body(detail, R.id.good_remark_item));
        assertEquals("浙鄂干线车队", body(detail, R.id.st_carrier_group));
        // The invoice shows as bank name, a slash, then company name.
        assertEquals("建设银行杭州文三支行/杭州竹韵家居有限公司", body(detail, R.id.st_invoice));
        assertEquals("撤销货源", text(detail, R.id.bt_left));

        detail.findViewById(R.id.bt_left).performClick();
        GoodsRun.shows("是否确定撤销该货源单？");
        assertEquals("撤销货源成功", toastAfter(() -> tap("确定")));
        until(screen::isFinishing);
        // Both conditions are needed, because while a refresh is still running the list can still
        // hold the revoked row.
        until(() -> !open.getPullView().isRefreshing() && open.getAdapter().getList().isEmpty());

        MainGoodsFragment tab = shown(main, MainGoodsFragment.class);
        // Pager page 1 holds the closed-goods list.
        tab.getViewPager().setCurrentItem(1);
        GdCloseListFragment closed = GoodsRun.child(tab, GdCloseListFragment.class);
        until(() -> closed.getAdapter().getList().size() == 1);
        assertEquals("重新发布", text(row(closed, 0), R.id.btLeft));
        row(closed, 0).findViewById(R.id.btLeft).performClick();
        FragmentActivity republish = (FragmentActivity) next(main);
        shown(republish, PublishGoodsFragment.class);
        // Waits until the lookup returns a view, that is, until the publish form's fields exist.
        until(() -> republish.findViewById(R.id.se_bill_type));
        assertEquals("浙鄂干线车队", field(republish, R.id.se_carrier_group));
        assertEquals("建设银行杭州文三支行/杭州竹韵家居有限公司", field(republish, R.id.se_bill_type));
    }

    /**
     * Reads the editable body of a SkinEditText, where the form shows its prefilled values.
     */
    private static String field(FragmentActivity screen, int id) {
        return ((SkinEditText) screen.findViewById(id)).getEtBody().getText().toString();
    }

    private static String body(View view, int id) {
        return ((SkinTextView) view.findViewById(id)).getTvBody().getText().toString();
    }
}
