/*
 * Checks the capital-flow list reached from the account screen. One credit and one debit on the
 * stub server produce two entries, newest first. The title-bar type filter then narrows the list
 * to the credit.
 */
package com.valtaro.shipper.finance;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.finance.model.CapitalEntity;
import com.valtaro.shipper.finance.view.AccountActivity;
import com.valtaro.shipper.finance.view.CapitalFlowListFragment;
import com.valtaro.shipper.member.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.until;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.finance.FinanceRun.row;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CapitalFlowTest {

    @Test
    public void capitalFlowListsEveryBalanceChangeAndFiltersByType() {
        MainActivity main = AppRun.signIn("finflow1");
        AppRun.server().credit("finflow1", new BigDecimal("500"));
        AppRun.server().debit("finflow1", new BigDecimal("120.5"));
        AccountActivity account = FinanceRun.account(main);
        click(account, R.id.st_money_flow);
        CapitalFlowListFragment flow = shown(account, CapitalFlowListFragment.class);
        // until returns the adapter's list only once it holds both entries; returning null keeps
        // it waiting.
        List<CapitalEntity> all = until(() -> flow.getAdapter().getList().size() == 2 ? flow.getAdapter().getList() : null);
        // The debit was made second and is row 0, so the list runs newest first.
        assertEquals("支出", all.get(0).getDocuTypeDesc());
        List<String> row = row(flow, 0);
        // Row texts come in layout order: owner, signed amount, a third text that is not checked,
        // and the type; the debit of 120.5 shows as -120.50元.
        assertEquals(Arrays.asList("finflow1", "-120.50元", "支出"), Arrays.asList(row.get(0), row.get(1), row.get(3)));

        // The title's centre opens the type menu, and choosing 收入 reloads the list with only the
        // credit, shown as +500.00元.
        flow.getSkinTitleBar().getLlyApolloCenter().performClick();
        tap("收入");
        until(() -> flow.getAdapter().getList().size() == 1 && "40".equals(flow.getAdapter().getList().get(0).getDocuType()));
        assertEquals("+500.00元", row(flow, 0).get(1));
    }
}
