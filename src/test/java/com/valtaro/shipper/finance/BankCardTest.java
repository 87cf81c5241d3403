/*
 * Drives the bank-card screen reached from the person page. The add form is a tab container whose
 * tab 0 holds the person-card page and tab 1 the company-account page; each is a child fragment
 * found with FinanceRun.child. The first test adds, edits and deletes a company account, checking
 * that the bank name decides the row's logo and card colour. The second walks the form's refusals,
 * adds a person card, and checks that editing shows the stored ID number and saves a changed
 * address.
 */
package com.valtaro.shipper.finance;

import android.view.View;
import android.widget.ImageView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.finance.view.bank.BankCardActivity;
import com.valtaro.shipper.finance.view.bank.BankCardCompanyFragment;
import com.valtaro.shipper.finance.view.bank.BankCardFragment;
import com.valtaro.shipper.finance.view.bank.BankCardPersonFragment;
import com.valtaro.shipper.finance.view.bank.BankListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static com.valtaro.shipper.finance.FinanceRun.child;
import static com.valtaro.shipper.finance.FinanceRun.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Test
    public void companyBankAccountIsAddedEditedAndDeletedWithItsBankStyle() {
        BankCardActivity cards = (BankCardActivity) AppRun.personEntry(AppRun.signIn("finbank1"), R.id.st_bankcard);
        BankListFragment list = shown(cards, BankListFragment.class);
        tap("新增");
        shown(cards, BankCardFragment.class).getTabLayout().getTabAt(1).select();
        // The company page lives in the form's child fragment manager and gets its view later, so
        // it is polled for.
        BankCardCompanyFragment company = until(() -> child(cards, BankCardCompanyFragment.class));
        type(company, R.id.seOwnerName, "金陵物流有限公司");
        type(company, R.id.seContactName, "王五");
        type(company, R.id.seContactPhone, "13812345678");
        type(company, R.id.seCompanySocialCode, "91320100MA1ABCDE2X");
        type(company, R.id.seBankName, "中国工商银行南京分行");
        type(company, R.id.seBankAccount, "6222021234567890123");
        type(company, R.id.seBankAddress, "南京市汉中路8号");
        company.getView().findViewById(R.id.btOk).performClick();
        tap("确定"); // 确认新增收款账户?
        tap("确定"); // 新增收款账户成功
        // Both dialogs are confirmed before the list reloads; the wait ends when the new account
        // is the list's only row.
        until(() -> list.getAdapter().getList().size() == 1);
        // The row's first two shown texts are the bank name and then the owner.
        assertEquals(Arrays.asList("中国工商银行南京分行", "金陵物流有限公司"), FinanceRun.row(list, 0).subList(0, 2));
        // The logo and the card background are checked by the drawable resource each was created
        // from.
        assertStyle(list, R.drawable.icon_bank_gonghang, R.drawable.bank_cark_red_shape);

        AppRun.row(list, 0).findViewById(R.id.rl_edit).performClick();
        BankCardCompanyFragment edit = until(() -> child(cards, BankCardCompanyFragment.class));
        // The edit form is filled from the stored account after the click, so the test waits for
        // the social code to appear before typing over the bank name.
        until(() -> "91320100MA1ABCDE2X".equals(FinanceRun.value(edit, R.id.seCompanySocialCode)));
        type(edit, R.id.seBankName, "中国农业银行江宁支行");
        edit.getView().findViewById(R.id.btOk).performClick();
        tap("确定"); // 修改收款账户成功
        until(() -> list.getAdapter().getList().size() == 1
                && "中国农业银行江宁支行".equals(list.getAdapter().getList().get(0).getCompanyBankName()));
        // Changing only the bank name gives the row a different logo and colour, so the style
        // follows the name on every save.
        assertStyle(list, R.drawable.icon_bank_nonghang, R.drawable.bank_cark_green_shape);

        AppRun.row(list, 0).findViewById(R.id.rl_delete).performClick();
        assertEquals("删除成功", toastAfter(() -> tap("确定")));
        until(() -> list.getAdapter().getList().isEmpty());
    }

    @Test
    public void badCardDataIsRefusedAndAPersonCardKeepsItsIdNumberWhenEdited() {
        BankCardActivity cards = (BankCardActivity) AppRun.personEntry(AppRun.signIn("finbank2"), R.id.st_bankcard);
        BankListFragment list = shown(cards, BankListFragment.class);
        View hint = list.getView().findViewById(R.id.imgHint); // the empty list's image adds, as 新增 does
        until(hint::isShown);
        hint.performClick();
        BankCardFragment form = shown(cards, BankCardFragment.class);
        form.getTabLayout().getTabAt(1).select();
        BankCardCompanyFragment company = until(() -> child(cards, BankCardCompanyFragment.class));
        type(company, R.id.seOwnerName, "金陵物流有限公司");
        type(company, R.id.seContactName, "王五");
        type(company, R.id.seContactPhone, "13812345678");
        type(company, R.id.seCompanySocialCode, "91320100MA1");
        // An 11-character social code is refused; the 18-character code in the first test passed.
        assertEquals("请填写正确的社会信用代码", toastAfter(() -> company.getView().findViewById(R.id.btOk).performClick()));

        form.getTabLayout().getTabAt(0).select();
        BankCardPersonFragment person = until(() -> child(cards, BankCardPersonFragment.class));
        type(person, R.id.seOwnerName, "李四");
        type(person, R.id.seContactPhone, "13912345678");
        type(person, R.id.seIdCardNo, "3201021980010112");
        type(person, R.id.seBankName, "中国建设银行鼓楼支行");
        type(person, R.id.seBankAccount, "6227001234");
        type(person, R.id.seBankAddress, "南京市中山路1号");
        // A 16-character ID number is refused, while the 18-character one ending in X below
        // passes.
        assertEquals("请填写正确的身份证号", toastAfter(() -> person.getView().findViewById(R.id.btOk).performClick()));
        type(person, R.id.seIdCardNo, "32010219800101123X");
        // With the ID fixed, the next refusal is the 10-digit account; the 16-digit account below
        // passes.
        assertEquals("请填写正确的开户账号", toastAfter(() -> person.getView().findViewById(R.id.btOk).performClick()));
        type(person, R.id.seBankAccount, "6227001234567890");
        person.getView().findViewById(R.id.btOk).performClick();
        tap("确定"); // 确认新增收款账户?
        tap("确定"); // 新增收款账户成功
        until(() -> list.getAdapter().getList().size() == 1);
        assertStyle(list, R.drawable.icon_bank_jianhang, R.drawable.bank_cark_blue_shape);

        AppRun.row(list, 0).findViewById(R.id.rl_edit).performClick();
        BankCardPersonFragment edit = until(() -> child(cards, BankCardPersonFragment.class));
        until(() -> "6227001234567890".equals(FinanceRun.value(edit, R.id.seBankAccount)));
        // The edit form shows the stored ID number unchanged.
        assertEquals("32010219800101123X", FinanceRun.value(edit, R.id.seIdCardNo));
        type(edit, R.id.seBankAddress, "南京市中山路2号");
        edit.getView().findViewById(R.id.btOk).performClick();
        tap("确定"); // 修改收款账户成功
        // The person card's address is read through getCompanyBankAddress, the same entity field
        // the company account uses.
        until(() -> "南京市中山路2号".equals(list.getAdapter().getList().get(0).getCompanyBankAddress()));
    }

    private static void assertStyle(BankListFragment list, int icon, int colour) {
        View row = AppRun.row(list, 0);
        // Only row 0 is checked; Robolectric's shadow getCreatedFromResId gives the resource id
        // each drawable was inflated from.
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.ci_bank_logo)).getDrawable()).getCreatedFromResId());
        assertEquals(colour, shadowOf(row.findViewById(R.id.cv_group).getBackground()).getCreatedFromResId());
    }
}
