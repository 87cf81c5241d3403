/*
 * Drives the shipper app under Robolectric through its usual-address screens. The first test
 * creates a start address through the insert form and checks the list row and the ids stored for
 * it. It then renames the contact through the edit form, picks the address as the start point
 * while publishing goods, and deletes it. The second test walks the insert form's checks one field
 * at a time. The private helpers open the list of one kind from the person page, open the insert
 * form from the empty list's hint image, and read fields whose text sits in each SkinEditText's
 * inner EditText.
 */
package com.valtaro.shipper.address;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.address.model.ContactAddressEntity;
import com.valtaro.shipper.address.view.AddressListFragment;
import com.valtaro.shipper.address.view.ContactAddressActivity;
import com.valtaro.shipper.address.view.EditAddressFragment;
import com.valtaro.shipper.address.view.InsertAddressFragment;
import com.valtaro.shipper.address.view.UsualAddressFragment;
import com.valtaro.shipper.goods.view.MainGoodsFragment;
import com.valtaro.shipper.goods.view.PublishGoodsFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.skin.widget.SkinEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.row;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactAddressTest {

    /** The person page's usual addresses, then the list of one kind (R.id.st_start_plate or st_end_plate). */
    private static AddressListFragment usualList(MainActivity main, int kind) {
        FragmentActivity screen = AppRun.personEntry(main, R.id.st_address);
        assertTrue(screen instanceof ContactAddressActivity);
        shown(screen, UsualAddressFragment.class).getView().findViewById(kind).performClick();
        return shown(screen, AddressListFragment.class);
    }

    /** The insert form, opened from the empty list's hint. */
    private static View insertForm(AddressListFragment list) {
        View hint = list.getView().findViewById(R.id.imgHint);
        // Waits for the hint to show, so the list has loaded empty before it is clicked.
        until(hint::isShown);
        hint.performClick();
        return shown(list.getActivity(), InsertAddressFragment.class).getView();
    }

    private static EditText field(View form, int id) {
        // Form fields are SkinEditText wrappers, so text is set and read on the EditText returned
        // by getEtBody, not on the wrapper.
        return ((SkinEditText) form.findViewById(id)).getEtBody();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void addEditPickForPublishingAndDeleteAStartAddress() {
        // The insert form is reached only through the empty list's hint, so the list under this
        // sign-in name must start empty.
        MainActivity main = AppRun.signIn("addr-manage");
        AddressListFragment list = usualList(main, R.id.st_start_plate);
        FragmentActivity screen = list.getActivity();
        View form = insertForm(list);
        field(form, R.id.seContract).setText("张三");
        field(form, R.id.sePhone).setText("13812345678");
        form.findViewById(R.id.seAddress1).performClick();
        tap("确定"); // the picker's first province, city and area
        // The picked province, city and area are joined with no separator in the address field.
        assertEquals("北京市北京市东城区", field(form, R.id.seAddress1).getText().toString());
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("建国门内大街1号");
        // toastAfter runs the click and returns the toast it raised; the save-success toast shows
        // the form passed every check.
        assertEquals("保存成功", toastAfter(() -> form.findViewById(R.id.okBt).performClick()));

        // After saving, the screen is back on the list and the new address is row 0.
        View added = row(shown(screen, AddressListFragment.class), 0);
        ContactAddressEntity saved = shown(screen, AddressListFragment.class).getAdapter().getList().get(0);
        // The saved entity holds the picked area as three separate ids, joined by spaces here only
        // so that one assert compares all three.
        assertEquals("110000 110100 110101", saved.getProvinceId() + " " + saved.getCityId() + " " + saved.getDistrictId());
        assertEquals("张三", text(added, R.id.tvName));
        // The row's address line is the picked area followed directly by the detail address.
        assertEquals("北京市北京市东城区建国门内大街1号", text(added, R.id.tvAddress));
        added.findViewById(R.id.rlEdit).performClick();
        View edit = shown(screen, EditAddressFragment.class).getView();
        assertEquals("张三", field(edit, R.id.seContract).getText().toString());
        field(edit, R.id.seContract).setText("李四");
        assertEquals("保存成功", toastAfter(() -> edit.findViewById(R.id.okBt).performClick()));
        AddressListFragment manage = shown(screen, AddressListFragment.class);
        // The rename reaches the list only after a reload, so the row is polled rather than read
        // at once; manage keeps this list fragment for the delete at the end.
        until(() -> "李四".equals(text(row(manage, 0), R.id.tvName)));

        // publishing goods picks it as the start
        main.setCurrentItem(0);
        shown(main, MainGoodsFragment.class).getView().findViewById(R.id.tv_publish_goods).performClick();
        FragmentActivity publishing = (FragmentActivity) next(main);
        PublishGoodsFragment publish = shown(publishing, PublishGoodsFragment.class);
        // The publish form fills in after it opens, so the start-plate view is polled for before
        // it is clicked.
        until(() -> publish.getView().<View>findViewById(R.id.ll_start_plate)).performClick();
        FragmentActivity pick = (FragmentActivity) next(publishing);
        View choice = row(shown(pick, AddressListFragment.class), 0);
        // In the list opened for picking, the edit control is GONE, and clicking the row itself
        // returns the address and finishes the picking activity.
        assertEquals(View.GONE, choice.findViewById(R.id.rlEdit).getVisibility());
        choice.performClick();
        assertTrue(pick.isFinishing());
        View goods = publish.getView();
        // The chosen address fills three publish fields: the area goes to the start plate, the
        // detail to the start address, and the renamed contact to the sender.
        until(() -> "北京市北京市东城区".equals(text(goods, R.id.et_satrt_plate)));
        assertEquals("建国门内大街1号", text(goods, R.id.et_satrt_address));
        assertEquals("李四", field(goods, R.id.se_sender).getText().toString());

        // Back on the managing list kept from before publishing, the address is deleted after the
        // dialog is confirmed, and the list shows its empty hint again.
        row(manage, 0).findViewById(R.id.rlDelete).performClick();
        assertEquals("删除成功", toastAfter(() -> tap("确定")));
        until(manage.getView().findViewById(R.id.imgHint)::isShown);
    }

    @Test
    public void insertRefusesEmptyOrBadFieldsWithThePresenterMessage() {
        AddressListFragment list = usualList(AppRun.signIn("addr-checks"), R.id.st_end_plate);
        View form = insertForm(list);
        Runnable save = () -> form.findViewById(R.id.okBt).performClick();
        // Each save is refused with the message of the first missing or bad field, so filling the
        // fields one by one walks through the messages in order.
        assertEquals("请输入联系人姓名", toastAfter(save));
        field(form, R.id.seContract).setText("王五");
        field(form, R.id.sePhone).setText("12345");
        assertEquals("请输入正确的联系电话", toastAfter(save));
        // A five-digit phone is refused, while a landline number with an area code and a hyphen
        // passes and moves the message on to the province.
        field(form, R.id.sePhone).setText("021-62345678");
        assertEquals("请选择省份", toastAfter(save));
        form.findViewById(R.id.seAddress1).performClick();
        tap("确定");
        assertEquals("请填写详细地址", toastAfter(save));
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("长安街2号");
        assertEquals("保存成功", toastAfter(save));
        // Once saved, the form closes and the new contact is row 0 of the end list.
        assertEquals("王五", text(row(shown(list.getActivity(), AddressListFragment.class), 0), R.id.tvName));
    }
}
