/*
 * Checks recharging from the account screen. The first test places an image in the gallery and
 * attaches it to a recharge of 1000 with a remark. The balance stays zero until the stub server
 * approves; the record then holds the uploaded bytes and shows as successful. The second test
 * builds the account activity with its own controller so it can be recreated, then counts the
 * photo pickers. The third walks the amount and remark checks.
 */
package com.valtaro.shipper.finance;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.finance.model.RechargeEntity;
import com.valtaro.shipper.common.view.GuideWindowProxy;
import com.valtaro.shipper.finance.view.AccountActivity;
import com.valtaro.shipper.finance.view.AccountFragment;
import com.valtaro.shipper.finance.view.RechargeFragment;
import com.valtaro.shipper.finance.view.RechargeListFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.member.view.MainPersonFragment;
import com.valtaro.skin.gallery.MultiPicSelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.onScreen;
import static com.valtaro.shipper.AppRun.server;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static com.valtaro.shipper.finance.FinanceRun.row;
import static com.valtaro.shipper.finance.FinanceRun.text;
import static com.valtaro.shipper.finance.FinanceRun.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Known bytes are put in the gallery and later compared with what the server received, so the
     * upload is checked byte for byte.
     */
    private static final byte[] SLIP = "transfer slip photo".getBytes(StandardCharsets.UTF_8);

    @Test
    public void rechargeWithTheSlipPhotoIsCreditedOnceThePlatformApproves() {
        MainActivity main = AppRun.signIn("finrch1");
        AppRun.galleryImage("slip.jpg", SLIP);
        AccountActivity account = FinanceRun.account(main);
        click(account, R.id.st_recharge);
        RechargeFragment recharge = shown(account, RechargeFragment.class);
        // The receiving account is loaded into the form, and waiting for it means the screen has
        // its data.
        until(() -> "账号：6222020200112233445".equals(text(recharge, R.id.tv_receive_account)));

        GridView photos = recharge.getView().findViewById(R.id.tg_pic);
        // Item 0 of the photo grid opens the source choice; after the gallery opens, its grid is
        // found as any GridView other than this one, and its first image is picked.
        photos.performItemClick(null, 0, 0);
        tap("相册");
        ((GridView) until(() -> onScreen(v -> v instanceof GridView && v != photos))).performItemClick(null, 0, 0);
        type(recharge, R.id.se_amount, "1000");
        type(recharge, R.id.se_remark, "三月运费");
        click(account, R.id.bt_sure);
        until(() -> onScreen(v -> v instanceof TextView && "确认充值1000元？".equals(((TextView) v).getText().toString())));
        tap("确定");
        tap("确定"); // 充值申请提交成功，请耐心等待！
        // Submitting only files a request, so the balance is still zero.
        assertEquals(BigDecimal.ZERO, server().balance("finrch1"));

        server().auditRecharge("finrch1", true, "已到账");
        // Approval credits the amount, which reads back as 1000.00 with two decimals.
        assertEquals(new BigDecimal("1000.00"), server().balance("finrch1"));
        // ll_first_menu of the account's records menu opens the recharge records.
        FinanceRun.records(account, R.id.ll_first_menu);
        RechargeListFragment records = shown(account, RechargeListFragment.class);
        List<RechargeEntity> list = until(() -> records.getAdapter().getList().size() == 1 ? records.getAdapter().getList() : null);
        assertArrayEquals(SLIP, server().uploaded(list.get(0).getRechargePicPath()));
        assertEquals("三月运费", list.get(0).getCreateRemark());
        List<String> row = row(records, 0);
        assertEquals("+1000.00元", row.get(1));
        assertEquals("成功", row.get(3));

        records.getSkinTitleBar().getLlyApolloCenter().performClick();
        tap("审核中");
        // Filtering to in-review leaves nothing, as the only recharge has been approved.
        until(() -> records.getAdapter().getList().isEmpty());
    }

    @Test
    public void theRechargeScreenKeepsOnePhotoPickerWhenRecreated() {
        MainActivity main = AppRun.signIn("finrch3");
        main.setCurrentItem(2);
        shown(main, MainPersonFragment.class).getView().findViewById(R.id.stvAccount).performClick();
        // The intent that opens the account is taken here directly, so the activity can be built
        // with a controller that supports recreate.
        Intent intent = until(() -> shadowOf(main).getNextStartedActivity());
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class, intent).setup();
        shown(screen.get(), AccountFragment.class);
        // The guide shows only on a first visit, so it is dismissed only when GuideWindowProxy
        // reports it would show.
        if (GuideWindowProxy.guide(GuideWindowProxy.GUIDE_ACCOUNT)) {
            tap("我知道了");
        }
        click(screen.get(), R.id.st_recharge);
        shown(screen.get(), RechargeFragment.class);
        screen.recreate(); // the screen is rotated
        RechargeFragment recharge = shown(screen.get(), RechargeFragment.class);
        until(() -> recharge.getView().findViewById(R.id.tg_pic));
        // After recreation, the restored fragment must hold exactly one MultiPicSelectFragment; a
        // second one would mean the picker was added again on top of the restored one.
        assertEquals(1, recharge.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MultiPicSelectFragment).count());
    }

    @Test
    public void rechargeNeedsAPositiveAmountAndARemark() {
        AccountActivity account = FinanceRun.account(AppRun.signIn("finrch2"));
        click(account, R.id.st_recharge);
        RechargeFragment recharge = shown(account, RechargeFragment.class);
        type(recharge, R.id.se_amount, "0");
        type(recharge, R.id.se_remark, "三月运费");
        // An amount of 0 is refused with the amount-format message, which also states the digit
        // limits.
        assertEquals("充值金额不得超过10位整数，小数不超过2位", toastAfter(() -> click(account, R.id.bt_sure)));
        type(recharge, R.id.se_amount, "88.5");
        type(recharge, R.id.se_remark, "");
        // With a valid 88.5, the next check is the remark, which is refused when empty.
        assertEquals("请填写充值备注信息", toastAfter(() -> click(account, R.id.bt_sure)));
    }
}
