/*
 * Drives the publish-goods form end to end and checks one lifecycle case. The first test makes an
 * account whose payment type asks for a payee first, and seeds a start address and an invoice
 * through the app's own presenters via Caller. It also builds a carrier group with three carriers
 * on the server. It then fills the form from the address book, the region, package, vehicle and
 * date pickers, and the carrier-group and invoice screens, meeting the validation toasts in order,
 * and reads the stored goods back from the server. The second test pauses and resumes the publish
 * activity before the form's delayed load, then checks that the form still answers with its first
 * validation.
 */
package com.valtaro.shipper.goods;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.lib.WheelView;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.address.model.ContactAddressEntity;
import com.valtaro.shipper.address.presenter.PstContactAddress;
import com.valtaro.shipper.address.view.AddressListFragment;
import com.valtaro.shipper.carrier.view.CarrierGroupsFragment;
import com.valtaro.shipper.goods.view.PublishGoodsActivity;
import com.valtaro.shipper.goods.view.PublishGoodsFragment;
import com.valtaro.shipper.goods.view.PublishGoodsSelectFragment;
import com.valtaro.shipper.goods.view.list.GdQueryListFragment;
import com.valtaro.shipper.invoice.model.InvoiceDetailEntity;
import com.valtaro.shipper.invoice.presenter.PstMainInvoice;
import com.valtaro.shipper.invoice.view.InvoiceListFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.stub.Account;
import com.valtaro.skin.widget.SkinEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.onScreen;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static com.valtaro.shipper.AppRun.row;
import static com.valtaro.shipper.goods.GoodsRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishGoodsTest {

    @Test
    public void aFullPaymentShipperPublishesFromTheAddressBookAndTheFormsPickers() {
        Account account = AppRun.server().addAccount("goods-publish", "abc123", "13799990001");
        account.hzPaymentType = "2"; // pays carrier or driver: publishing first asks which
        MainActivity main = AppRun.signIn(account);
        // Seeded before the form opens, so the address book and the invoice list each hold exactly
        // one row when they are picked from.
        seedAddressAndInvoice(main);
        String team = AppRun.server().addCarrierGroup("goods-publish", "华东车队");
        // The group as a whole is picked later, so the stored carrierIds must equal the group id,
        // not any one carrier.
        for (String carrier : new String[]{"顺达物流", "安运物流", "通达物流"}) AppRun.server().joinCarrierGroup(team, carrier);

        click(main, R.id.tv_publish_goods);
        FragmentActivity screen = (FragmentActivity) next(main);
        assertTrue(screen instanceof PublishGoodsActivity);
        // Picking the driver option here ties to the stored paymentType "1" checked at the end.
        shown(screen, PublishGoodsSelectFragment.class).getView().findViewById(R.id.se_type_driver).performClick();
        // The fragment's view can exist before the publish button does. The lambda returns null
        // until the button is found, so until keeps waiting.
        View form = until(() -> {
            View v = shown(screen, PublishGoodsFragment.class).getView();
            return v.findViewById(R.id.bt_publish) == null ? null : v;
        });
        // With an empty form, the first check to fail is the start province.
        assertEquals("请选择装货地省份", toastAfter(() -> click(screen, R.id.bt_publish)));

        click(screen, R.id.ll_start_plate); // the address book's start addresses
        FragmentActivity book = (FragmentActivity) next(screen);
        AddressListFragment addresses = shown(book, AddressListFragment.class);
        until(() -> addresses.getAdapter().getList().size() == 1);
        row(addresses, 0).performClick();
        // Picking the address fills the start plate with province, city and district joined
        // without spaces, and copies the contact phone into the sender phone.
        until(() -> "上海市上海市浦东新区".equals(text(form, R.id.et_satrt_plate)));
        assertEquals("13812345678", body(form, R.id.se_sender_phone).getText().toString());

        click(screen, R.id.et_end_plate); // the region picker
        // Accepts the picker's default region, so only a non-empty end plate is checked.
        tap("确定");
        until(() -> !text(form, R.id.et_end_plate).isEmpty());
        ((TextView) form.findViewById(R.id.et_end_address)).setText("建国路2号");
        body(form, R.id.se_receiver).setText("李四");
        // A five-digit receiver phone lets every earlier field pass, so the phone check is the one
        // that fails on the next publish.
        body(form, R.id.se_receiver_phone).setText("12345");
        body(form, R.id.se_cargo_name).setText("钢材");
        body(form, R.id.se_cargo_weight).setText("20");
        click(screen, R.id.se_cargo_package);
        // Accepts the default packing type.
        tap("确定");
        click(screen, R.id.se_vehicle_contidition); // lengths and types from the server
        // Tapping by label picks one length and one type from the server's lists, and the field
        // then joins them with two spaces.
        tap("9.60米");
        tap("厢式车");
        tap("确定");
        assertEquals("9.60米  厢式车", body(form, R.id.se_vehicle_contidition).getText().toString());

        click(screen, R.id.se_carrier_group);
        FragmentActivity groups = (FragmentActivity) next(screen);
        CarrierGroupsFragment teams = shown(groups, CarrierGroupsFragment.class);
        until(() -> teams.getAdapter().getList().size() == 1);
        // Tapping llGroup marks the group row, and btSelect confirms it and returns to the form.
        row(teams, 0).findViewById(R.id.llGroup).performClick();
        click(groups, R.id.btSelect);
        click(screen, R.id.se_bill_type);
        FragmentActivity bills = (FragmentActivity) next(screen);
        InvoiceListFragment invoices = shown(bills, InvoiceListFragment.class);
        until(() -> invoices.getAdapter().getList().size() == 1);
        row(invoices, 0).performClick();
        // Both values are written back to the form asynchronously after their screens close, so
        // the test waits for both.
        until(() -> "华东车队".equals(body(form, R.id.se_carrier_group).getText().toString())
                && body(form, R.id.se_bill_type).getText().length() > 0);

        assertEquals("请正确填写收货人电话", toastAfter(() -> click(screen, R.id.bt_publish)));
        body(form, R.id.se_receiver_phone).setText("13987654321");
        click(screen, R.id.se_take_delivery_date); // now, on the half hour below
        tap("确定");
        // The default time from the picker is not more than 30 minutes ahead, so this check fails
        // next.
        assertEquals("装货开始时间必须晚于当前时间30分钟", toastAfter(() -> click(screen, R.id.bt_publish)));
        click(screen, R.id.se_take_delivery_date);
        // The day wheel is found as the WheelView whose second child's text ends in "日".
        WheelView days = (WheelView) until(() -> onScreen(v -> v instanceof WheelView
                && ((TextView) ((WheelView) v).getChildAt(1)).getText().toString().endsWith("日")));
        // A down/up pair at the wheel's bottom edge moves the day wheel off its current value, so
        // the confirmed time passes the 30-minute rule on publish.
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, days.getHeight() - 1, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, days.getHeight() - 1, 0));
        tap("确定");
        String loading = body(form, R.id.se_take_delivery_date).getText().toString();
        // The picker gives whole or half hours. The value is passed as the failure message.
        assertTrue(loading, loading.endsWith(":00") || loading.endsWith(":30"));

        click(screen, R.id.bt_publish);
        // A confirm alert comes first, then a success alert whose "查看" button finishes the form.
        GoodsRun.shows("确认发布货源？");
        tap("确定");
        GoodsRun.shows("发货成功！");
        tap("查看");
        until(screen::isFinishing);

        GdQueryListFragment open = GoodsRun.openList(main);
        GoodsRun.refresh(open, 1);
        assertEquals("钢材", text(row(open, 0), R.id.tv_goods_name));
        // The row's publishId is used to fetch the stored record from the server.
        JSONObject goods = AppRun.server().goods().goods(open.getAdapter().getList().get(0).getPublishId());
        assertEquals("1", goods.getString("paymentType"));
        // carrierIds holds the id of the picked group.
        assertEquals(team, goods.getString("carrierIds"));
        assertEquals("李四", goods.getString("receiver"));
    }

    @Test
    public void theFormLoadsOnceWhenPausedAndResumedBeforeItsDelayedLoad() {
        MainActivity main = AppRun.signIn("goods-publish-pause");
        click(main, R.id.tv_publish_goods);
        // Takes the started intent instead of letting it launch, so that the activity can be built
        // under this test's own controller and its lifecycle driven by hand.
        Intent intent = until(() -> shadowOf(main).getNextStartedActivity());
        ActivityController<PublishGoodsActivity> screen = Robolectric.buildActivity(PublishGoodsActivity.class, intent).setup();
        screen.pause().resume(); // before the form's delayed load
        View form = shown(screen.get(), PublishGoodsFragment.class).getView();
        until(() -> form.findViewById(R.id.bt_publish));
        // After the pause and resume, the form still answers with the same first validation as in
        // a normal start.
        assertEquals("请选择装货地省份", toastAfter(() -> click(screen.get(), R.id.bt_publish)));
    }

    /**
     * Reads the editable body of a SkinEditText on the form.
     */
    private static TextView body(View form, int id) {
        return ((SkinEditText) form.findViewById(id)).getEtBody();
    }

    /** A start address in the address book and an invoice title, added through the app's own presenters. */
    private static void seedAddressAndInvoice(MainActivity main) {
        ContactAddressEntity address = new ContactAddressEntity();
        address.setContactName("张三");
        address.setContactTele("13812345678");
        address.setProvinceName("上海市");
        address.setCityName("上海市");
        address.setDistrictName("浦东新区");
        address.setAddress("张江路1号");
        address.setAddressType("10");
        // Caller provides the entity whenever the presenter asks for input, and the reply must be
        // a success before the invoice is added.
        IMvpMessage added = new Caller(main, address).call(PstContactAddress.NAME, PstContactAddress.FUNC_INSERT);
        assertEquals(IMvpMessage.WHAT_SUCCESS, added.what());
        InvoiceDetailEntity invoice = new InvoiceDetailEntity();
        invoice.setInvoiceCompanyName("上海钢铁贸易有限公司");
        invoice.setInvoiceTax("91310000123456789X");
        invoice.setInvoiceTel("021-55556666");
        invoice.setInvoiceBankAcc("6222020200112233445");
        invoice.setInvoiceContactName("王五");
        invoice.setInvoiceAddress("上海市浦东新区张江路1号");
        invoice.setInvoiceBankName("工商银行");
        invoice.setMailAddr("上海市浦东新区张江路1号");
        invoice.setMailZipCode("201203");
        invoice.setMailReceiver("王五");
        invoice.setMailReceiverMobile("13811112222");
        added = new Caller(main, invoice).call(PstMainInvoice.NAME, PstMainInvoice.FUNC_DATA_INSERT);
        assertEquals(IMvpMessage.WHAT_SUCCESS, added.what());
    }
}
