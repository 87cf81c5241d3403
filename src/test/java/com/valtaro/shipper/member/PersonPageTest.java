/*
 * Checks the main screen's person tab. It covers what the tab shows for the signed-in account,
 * that each entry opens its own screen and fragment, feedback submission, logout, and recovery
 * after the server ends the session. personPage selects pager index 2 and waits for
 * MainPersonFragment; the tests start from it or from AppRun.signIn. server() is where the tests
 * set balances, accounts and sessions, and where they read back what the app sent.
 */
package com.valtaro.shipper.member;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.valtaro.foundation.comm.FoundFragment;
import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.address.view.ContactAddressActivity;
import com.valtaro.shipper.address.view.UsualAddressFragment;
import com.valtaro.shipper.carrier.view.CarrierActivity;
import com.valtaro.shipper.carrier.view.CarrierGroupsFragment;
import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.finance.view.AccountActivity;
import com.valtaro.shipper.finance.view.AccountFragment;
import com.valtaro.shipper.finance.view.bank.BankCardActivity;
import com.valtaro.shipper.finance.view.bank.BankListFragment;
import com.valtaro.shipper.invoice.view.InvoiceListFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.member.view.MainPersonFragment;
import com.valtaro.shipper.member.view.feedback.FeedBackActivity;
import com.valtaro.shipper.member.view.feedback.FeedBackFragment;
import com.valtaro.shipper.member.view.init.InitializeActivity;
import com.valtaro.shipper.member.view.login.LoginActivity;
import com.valtaro.shipper.transit.view.receipt.ReceiptActivity;
import com.valtaro.skin.widget.SkinTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.server;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonPageTest {

    /** The main screen's person tab, shown. */
    private static MainPersonFragment personPage(MainActivity main) {
        // Index 2 of the main pager is the person tab; TransitTest uses index 1 for the transit
        // tab.
        main.setCurrentItem(2);
        return shown(main, MainPersonFragment.class);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void personPageShowsTheAccountAndOpensItsEntries() {
        MainActivity main = AppRun.signIn("personpage");
        // A credit of 1234.5 must show as 1,234.5 followed by the yuan sign: thousands are grouped
        // and the single decimal is kept.
        server().credit("personpage", new BigDecimal("1234.5"));
        View page = personPage(main).getView();
        until(() -> "personpage".equals(text(page, R.id.tv_company)));
        assertEquals("已认证", text(page, R.id.tvState));
        SkinTextView balance = page.findViewById(R.id.stvAccount);
        until(() -> "1,234.5元".equals(balance.getTvFoot().getText().toString()));
        assertEquals("V1.0", ((SkinTextView) page.findViewById(R.id.strVersion)).getTvFoot().getText().toString());

        // Each row holds an entry's view id, the activity it must open and the fragment that must
        // show there. The unchecked cast on the third column is why the method suppresses the
        // warning.
        Object[][] entries = {
                {R.id.stvAccount, AccountActivity.class, AccountFragment.class},
                {R.id.st_bankcard, BankCardActivity.class, BankListFragment.class},
                {R.id.st_receipt, ReceiptActivity.class, InvoiceListFragment.class},
                {R.id.st_carrier, CarrierActivity.class, CarrierGroupsFragment.class},
                {R.id.st_address, ContactAddressActivity.class, UsualAddressFragment.class},
                {R.id.st_suggest, FeedBackActivity.class, FeedBackFragment.class}};
        for (Object[] entry : entries) {
            FragmentActivity screen = AppRun.personEntry(main, (Integer) entry[0]);
            assertEquals(entry[1], screen.getClass());
            shown(screen, (Class<? extends FoundFragment>) entry[2]);
        }
    }

    @Test
    public void feedbackReachesTheLogServer() {
        MainActivity main = AppRun.signIn("feedbacker");
        FeedBackActivity screen = (FeedBackActivity) AppRun.personEntry(main, R.id.st_suggest);
        FeedBackFragment feedback = shown(screen, FeedBackFragment.class);
        View bt = feedback.getView().findViewById(R.id.bt_ok);
        // Empty feedback is refused before anything is sent.
        assertEquals("您输入的内容过少", toastAfter(bt::performClick));

        AppRun.type(screen, R.id.et_feedback, "货源列表希望能按路线筛选");
        assertEquals("提交成功！", toastAfter(bt::performClick));
        assertTrue(until(screen::isFinishing));
        // The server's record must carry the typed text under "in" and a "pf" value of 2.
        assertTrue(server().feedbacks().stream()
                .anyMatch(fb -> "货源列表希望能按路线筛选".equals(fb.getString("in")) && fb.getIntValue("pf") == 2));
    }

    @Test
    public void logoutClearsTheLoginAndTheNextLoginShowsItsOwnAccount() {
        MainActivity main = AppRun.signIn("leaving");
        View page = personPage(main).getView();
        until(() -> "leaving".equals(text(page, R.id.tv_company)));
        page.findViewById(R.id.btLogout).performClick();
        tap("确定");
        Activity restart = next(main);
        // Logout empties the stored login text before the app restarts through InitializeActivity,
        // which then opens LoginActivity.
        assertTrue(GlobalHandle.get().getPfcGlobal().loginText().isEmpty());
        assertTrue(restart instanceof InitializeActivity);
        assertTrue(main.isFinishing());
        Activity login = next(restart);
        assertTrue(login instanceof LoginActivity);

        server().addAccount("arriving", "abc123", "13600000077");
        // A different account is created and logged in, and the page must show its name rather
        // than the name of the account that left.
        View second = personPage(AppRun.logIn(login, "arriving")).getView();
        until(() -> "arriving".equals(text(second, R.id.tv_company)));
    }

    @Test
    public void afterTheServerEndsTheSessionTheUserLogsInAgainAndStays() {
        MainActivity main = AppRun.signIn("expiring");
        server().endSessions("expiring");
        // The session ends only on the server. The first request afterwards, made here by
        // switching to the person tab, brings the expiry toast and a move to the login screen.
        assertEquals("身份验证失效，请重新登录", toastAfter(() -> main.setCurrentItem(2)));
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);

        MainActivity again = AppRun.logIn(login, "expiring");
        View page = personPage(again).getView();
        until(() -> "expiring".equals(text(page, R.id.tv_company)));
        // After a pause no further activity may start, so the new session is not thrown out a
        // second time.
        AppRun.settle(500);
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
