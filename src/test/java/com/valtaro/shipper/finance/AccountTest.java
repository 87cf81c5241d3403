/*
 * Checks the account screen reached from the person page: it shows the balance the stub server
 * credited and a guide that appears only once. The guide's seen flag in the global preferences
 * starts false and turns true when the guide is dismissed. A second visit then shows no guide.
 */
package com.valtaro.shipper.finance;

import android.view.View;
import android.widget.TextView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.finance.view.AccountActivity;
import com.valtaro.shipper.finance.view.AccountFragment;
import com.valtaro.shipper.member.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import static com.valtaro.shipper.AppRun.settle;
import static com.valtaro.shipper.AppRun.until;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.finance.FinanceRun.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void accountShowsTheBalanceAndItsGuideOnTheFirstVisitOnly() {
        MainActivity main = AppRun.signIn("finacc1");
        AppRun.server().credit("finacc1", new BigDecimal("12345.6"));
        assertFalse(GlobalHandle.get().getPfcGlobal().guideAccount());
        AccountActivity first = (AccountActivity) AppRun.personEntry(main, R.id.stvAccount);
        AccountFragment fragment = shown(first, AccountFragment.class);
        // The credited 12345.6 is shown as 12,345.60, with a grouping comma and two decimals.
        until(() -> "12,345.60".equals(text(fragment, R.id.tv_balance)));
        // guide() looks for the guide by its exact text anywhere on screen, and until waits for it
        // to appear.
        assertNotNull(until(() -> guide()));
        AppRun.tap("我知道了");
        assertTrue(GlobalHandle.get().getPfcGlobal().guideAccount());

        first.finish();
        AccountActivity again = (AccountActivity) AppRun.personEntry(main, R.id.stvAccount);
        shown(again, AccountFragment.class);
        // settle lets 500 ms pass, giving a guide time to appear, so its absence afterwards is a
        // real result.
        settle(500);
        assertNull(guide());
    }

    private static View guide() {
        return AppRun.onScreen(v -> v instanceof TextView && "点击右上角按钮，查看账户明细".equals(((TextView) v).getText().toString()));
    }
}
