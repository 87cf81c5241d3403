/*
 * Exercises the invoice screens reached from the person page: adding, editing and deleting an
 * invoice, paging the list past its first twenty rows, and the insert form's field checks.
 * insertForm opens the list and then the insert form. Each test fills the form through field,
 * which reaches the inner EditText of each SkinEditText. FIELDS and VALID are parallel arrays:
 * VALID[i] is the good value for the field whose id is FIELDS[i], so both must keep the same
 * length and order.
 */
package com.valtaro.shipper.invoice;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.invoice.view.InvoiceAddFragment;
import com.valtaro.shipper.invoice.view.InvoiceListFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.transit.view.receipt.ReceiptActivity;
import com.valtaro.skin.widget.SkinEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valtaro.shipper.AppRun.row;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * Order matters here: the tests walk this array and VALID together by index. The first entry
     * is the company name, and an empty form's first expected refusal is about that field.
     */
    private static final int[] FIELDS = {R.id.se_company_name, R.id.se_credit_code, R.id.se_billing_phone,
            R.id.se_billing_account, R.id.se_person_name, R.id.se_billing_address, R.id.se_billing_bank,
            R.id.se_mail_address, R.id.se_mail_code, R.id.se_mail_receiver, R.id.se_mail_phone};
    private static final String[] VALID = {"上海远舟贸易有限公司", "91310000MA1FL4XX0X", "021-62345678",
            "6222021234567890123", "陈一", "上海市静安区南京西路100号", "工商银行上海分行",
            "上海市浦东新区世纪大道8号", "200120", "周二", "13912345678"};

    /** The person page's invoices: the list, then the insert form from its head bar. */
    private static InvoiceAddFragment insertForm(String loginName) {
        FragmentActivity screen = AppRun.personEntry(AppRun.signIn(loginName), R.id.st_receipt);
        assertTrue(screen instanceof ReceiptActivity);
        shown(screen, InvoiceListFragment.class);
        tap("新增");
        return shown(screen, InvoiceAddFragment.class);
    }

    /** Waits for the alert with that message and closes it with its button, as the user does. */
    private static void alerted(String message) {
        // Only a TextView whose whole text equals the message counts, so a longer text that merely
        // contains it does not end the wait.
        until(() -> AppRun.onScreen(v -> v instanceof TextView && message.equals(((TextView) v).getText().toString())));
        tap("确定");
    }

    private static EditText field(View form, int id) {
        return ((SkinEditText) form.findViewById(id)).getEtBody();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void addOpenChangeAndDeleteAnInvoice() {
        InvoiceAddFragment insert = insertForm("invoice-owner");
        FragmentActivity screen = insert.getActivity();
        assertEquals("新增发票", insert.getName());
        // Puts VALID[i] into FIELDS[i], so every field starts with a good value.
        for (int i = 0; i < FIELDS.length; i++) field(insert.getView(), FIELDS[i]).setText(VALID[i]);
        insert.getView().findViewById(R.id.bt_sure).performClick();
        alerted("新增发票信息成功");

        InvoiceListFragment list = shown(screen, InvoiceListFragment.class);
        View added = row(list, 0);
        assertEquals("上海远舟贸易有限公司", text(added, R.id.tv_invoice_name));
        assertEquals("工商银行上海分行", text(added, R.id.tv_invoice_bank));
        added.findViewById(R.id.rl_edit).performClick();
        InvoiceAddFragment update = shown(screen, InvoiceAddFragment.class);
        assertEquals("发票信息管理", update.getName());
        View form = update.getView();
        // The edit form is filled only after it shows, so waiting on the credit code keeps the
        // later reads from seeing an empty form.
        until(() -> "91310000MA1FL4XX0X".equals(field(form, R.id.se_credit_code).getText().toString()));
        assertEquals("200120", field(form, R.id.se_mail_code).getText().toString());
        field(form, R.id.se_billing_bank).setText("建设银行浦东支行");
        form.findViewById(R.id.bt_sure).performClick();
        alerted("修改发票信息成功");

        InvoiceListFragment back = shown(screen, InvoiceListFragment.class);
        until(() -> "建设银行浦东支行".equals(text(row(back, 0), R.id.tv_invoice_bank)));
        row(back, 0).findViewById(R.id.rl_delete).performClick();
        assertEquals("删除成功", toastAfter(() -> tap("确定")));
        until(() -> back.getAdapter().getList().isEmpty());
    }

    @Test
    public void theListPagesOnToTheLastInvoice() {
        MainActivity main = AppRun.signIn("invoice-pages");
        for (int i = 1; i <= 21; i++) AppRun.server().addInvoice("invoice-pages", "公司" + i, "银行" + i);
        FragmentActivity screen = AppRun.personEntry(main, R.id.st_receipt);
        InvoiceListFragment list = shown(screen, InvoiceListFragment.class);
        // The first load must stop at twenty rows, leaving the 21st invoice for the next page.
        until(() -> list.getAdapter().getList().size() == 20);
        list.getRecyclerView().scrollToPosition(20); // the load-more row
        until(() -> list.getAdapter().getList().size() == 21);
        assertEquals("公司21", text(row(list, 20), R.id.tv_invoice_name));
        // After a pause the count must still be 21; a second load of the last page would add
        // duplicate rows.
        AppRun.settle(500);
        assertEquals(21, list.getAdapter().getList().size());
    }

    @Test
    public void insertRefusesBadFieldsWithThePresenterMessage() {
        View form = insertForm("invoice-checks").getView();
        Runnable save = () -> form.findViewById(R.id.bt_sure).performClick();
        assertEquals("公司名称不能为空", toastAfter(save));
        for (int i = 0; i < FIELDS.length; i++) field(form, FIELDS[i]).setText(VALID[i]);
        // Each pair is a bad value and the toast it must cause. The last pair puts a
        // landline-style number into the mail phone field.
        String[][] bad = {{"12345678", "请填写正确的社会信用代码"}, {"62220212", "请填写正确的开票账户"},
                {"020012", "邮寄编码格式不正确"}, {"021-62345678", "请填写正确的邮寄收件人手机号"}};
        int[] where = {R.id.se_credit_code, R.id.se_billing_account, R.id.se_mail_code, R.id.se_mail_phone};
        // Only one field is wrong at a time: its good value is saved, the bad one is tried, then
        // the good one is restored. Each toast therefore comes from that field alone.
        for (int i = 0; i < bad.length; i++) {
            String good = field(form, where[i]).getText().toString();
            field(form, where[i]).setText(bad[i][0]);
            assertEquals(bad[i][1], toastAfter(save));
            field(form, where[i]).setText(good);
        }
    }
}
