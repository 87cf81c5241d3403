/*
 * Checks withdrawing from the account screen against a stub-server balance. The first test adds a
 * person bank card from the withdraw form's account choice and picks it. It then walks the amount
 * checks: an amount over the shown balance is refused by the screen, and one over the server's
 * balance after a debit is refused by the server. A smaller amount is taken from the balance at
 * once and listed as in review. The second test checks the amount format and the need for a chosen
 * bank account.
 */
package com.valtaro.shipper.finance;

import android.widget.TextView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.finance.view.AccountActivity;
import com.valtaro.shipper.finance.view.AccountFragment;
import com.valtaro.shipper.finance.view.WithDrawFragment;
import com.valtaro.shipper.finance.view.WithDrawListFragment;
import com.valtaro.shipper.finance.view.bank.BankCardActivity;
import com.valtaro.shipper.finance.view.bank.BankCardPersonFragment;
import com.valtaro.shipper.finance.view.bank.BankListFragment;
import com.valtaro.shipper.member.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;

import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.onScreen;
import static com.valtaro.shipper.AppRun.server;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static com.valtaro.shipper.finance.FinanceRun.row;
import static com.valtaro.shipper.finance.FinanceRun.text;
import static com.valtaro.shipper.finance.FinanceRun.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @Test
    public void withdrawToANewBankAccountWithinTheBalance() {
        MainActivity main = AppRun.signIn("finwd1");
        server().credit("finwd1", new BigDecimal("800"));
        AccountActivity account = FinanceRun.account(main);
        // Waiting for 800.00 to show makes sure the account has loaded before the withdraw screen
        // opens.
        until(() -> "800.00".equals(text(shown(account, AccountFragment.class), R.id.tv_balance)));
        click(account, R.id.st_withdraw);
        WithDrawFragment withdraw = shown(account, WithDrawFragment.class);

        // the bank account to pay to: none yet, one is added from the choice and chosen
        click(account, R.id.rl_bank);
        // The account choice opens the bank-card activity; with no cards yet, one is added from
        // there.
        BankCardActivity cards = (BankCardActivity) next(account);
        BankListFragment list = shown(cards, BankListFragment.class);
        tap("新增");
        // The add form opens on the person page, with no tab switch needed.
        BankCardPersonFragment person = until(() -> FinanceRun.child(cards, BankCardPersonFragment.class));
        type(person, R.id.seOwnerName, "李四");
        type(person, R.id.seContactPhone, "13912345678");
        type(person, R.id.seIdCardNo, "32010219800101123X");
        type(person, R.id.seBankName, "中国农业银行新街口支行");
        type(person, R.id.seBankAccount, "6228480012345676789");
        type(person, R.id.seBankAddress, "南京市中山路1号");
        person.getView().findViewById(R.id.btOk).performClick();
        tap("确定"); // 确认新增收款账户?
        tap("确定"); // 新增收款账户成功
        until(() -> list.getAdapter().getList().size() == 1);
        // Clicking the row itself picks the card and returns it to the withdraw form.
        AppRun.row(list, 0).performClick();
        // The card is shown by its last four digits, 6789 of 6228480012345676789.
        until(() -> "尾号6789储蓄卡".equals(text(withdraw, R.id.tv_bankno)));
        assertEquals("中国农业银行新街口支行", text(withdraw, R.id.tv_bankname));

        type(withdraw, R.id.se_amount, "900");
        // 900 exceeds the 800 shown, so the screen refuses it before any request is made.
        assertEquals("提现金额不能大于可提现金额", toastAfter(() -> click(account, R.id.bt_sure)));
        server().debit("finwd1", new BigDecimal("600")); // a freight paid meanwhile
        type(withdraw, R.id.se_amount, "300");
        click(account, R.id.bt_sure);
        until(() -> onScreen(v -> v instanceof TextView && "确认提现300元至尾号为6789的账户？".equals(((TextView) v).getText().toString())));
        // After the 600 debit the server holds 200; 300 passes the screen's check, unlike 900 did,
        // reaches the confirm dialog, and is then refused by the server.
        assertEquals("可提现余额不足", toastAfter(() -> tap("确定")));
        type(withdraw, R.id.se_amount, "150");
        click(account, R.id.bt_sure);
        tap("确定");
        tap("确定"); // 提现申请提交成功，请耐心等待！
        // The 150 is taken on submit: 800 − 600 − 150 = 50.00, even though the record is still in
        // review.
        assertEquals("50.00", server().balance("finwd1").setScale(2).toPlainString());

        FinanceRun.records(account, R.id.ll_second_menu);
        WithDrawListFragment records = shown(account, WithDrawListFragment.class);
        until(() -> records.getAdapter().getList().size() == 1);
        // Row texts come in layout order: owner, then the amount signed negative.
        assertEquals(Arrays.asList("finwd1", "-150.00元"), row(records, 0).subList(0, 2));
        assertEquals("审核中", row(records, 0).get(3));
        records.getSkinTitleBar().getLlyApolloCenter().performClick();
        tap("成功");
        // Filtering to 成功 leaves nothing, as the only withdrawal is still in review.
        until(() -> records.getAdapter().getList().isEmpty());
    }

    @Test
    public void withdrawNeedsAWellFormedAmountAndABankAccount() {
        MainActivity main = AppRun.signIn("finwd2");
        server().credit("finwd2", new BigDecimal("800"));
        AccountActivity account = FinanceRun.account(main);
        until(() -> "800.00".equals(text(shown(account, AccountFragment.class), R.id.tv_balance)));
        click(account, R.id.st_withdraw);
        WithDrawFragment withdraw = shown(account, WithDrawFragment.class);
        type(withdraw, R.id.se_amount, "0");
        // 0 is refused as badly formed, before the bank account is checked.
        assertEquals("提现金额格式不正确", toastAfter(() -> click(account, R.id.bt_sure)));
        type(withdraw, R.id.se_amount, "100");
        // A valid amount with no card chosen is refused for the missing account.
        assertEquals("请选择提现银行账户", toastAfter(() -> click(account, R.id.bt_sure)));
    }
}
