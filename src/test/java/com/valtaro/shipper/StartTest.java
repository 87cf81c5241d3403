/*
 * Walks the app's start path as a user would. The first run shows a three-page guide that ends in
 * login. Login refuses an empty account and a wrong password, then stores a correct one and opens
 * the main screen. The main screen switches among its three tabs. Each case runs on Robolectric's
 * fresh application, which must be GlobalApplication.
 */
package com.valtaro.shipper;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.valtaro.shipper.common.GlobalApplication;
import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.common.pfc.PfcGlobal;
import com.valtaro.shipper.goods.view.MainGoodsFragment;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.member.view.MainPersonFragment;
import com.valtaro.shipper.member.view.init.InitializeActivity;
import com.valtaro.shipper.member.view.lead.LeadingFragment;
import com.valtaro.shipper.member.view.login.LoginActivity;
import com.valtaro.shipper.transit.view.MainTransitFragment;
import com.valtaro.skin.comm.SkinContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.launch;
import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.type;
import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        // There is no setLeading here, unlike loginScreen, so the launch shows the first-run
        // guide.
        Activity splash = launch();
        assertTrue(splash instanceof InitializeActivity);
        // The guide fragment is added after the activity starts, so until polls the fragment
        // manager until it appears.
        LeadingFragment guide = until(() -> (LeadingFragment) ((InitializeActivity) splash)
                .getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LeadingFragment).findFirst().orElse(null));
        ViewPager pages = guide.getViewPager();
        assertEquals(3, pages.getAdapter().getCount());
        // Moves to the last page (index 2 of 3) before pressing the view that goes on.
        pages.setCurrentItem(2);
        click(splash, R.id.tv_goto_main);
        assertTrue(next(splash) instanceof LoginActivity);
    }

    @Test
    public void loginRefusesEmptyAndWrongInputAndStoresTheAccount() {
        AppRun.server().addAccount("startuser", "abc123", "13900000001");
        Activity login = AppRun.loginScreen();
        type(login, R.id.etPassword, "abc123");
        // Only the password is filled, so the empty account gets its own toast.
        assertEquals("账号不能为空", toastAfter(() -> click(login, R.id.btLogin)));
        type(login, R.id.etAccount, "startuser");
        type(login, R.id.etPassword, "wrong1");
        // The right account with a wrong password gets a different toast, and nothing is stored:
        // loginText stays empty.
        assertEquals("账号或密码错误", toastAfter(() -> click(login, R.id.btLogin)));
        assertTrue(GlobalHandle.get().getPfcGlobal().loginText().isEmpty());

        // The account name typed earlier stays in its field, so only the password is retyped.
        type(login, R.id.etPassword, "abc123");
        click(login, R.id.btLogin);
        assertTrue(next(login) instanceof MainActivity);
        PfcGlobal pfc = GlobalHandle.get().getPfcGlobal();
        assertFalse(pfc.loginText().isEmpty());
        // After success the login is stored, and the stored mobile matches the server account.
        assertEquals("13900000001", pfc.loginMobile());

        // the next start goes straight to the main screen
        assertTrue(next(launch()) instanceof MainActivity);
    }

    @Test
    public void mainScreenSwitchesItsTabs() {
        // signIn creates a new account with its own mobile number and logs it in from a fresh
        // login screen.
        SkinContainerActivity main = AppRun.signIn("tabuser");
        assertEquals(3, main.getTabLayout().getTabCount());
        // There is no wait here: the goods tab is expected as soon as signIn returns the started
        // main screen.
        assertTrue(visible(main) instanceof MainGoodsFragment);
        main.setCurrentItem(1);
        // Later tabs are polled with until, since the switch needs main looper work.
        assertTrue(until(() -> visible(main) instanceof MainTransitFragment));
        main.setCurrentItem(2);
        assertTrue(until(() -> visible(main) instanceof MainPersonFragment));
    }

    /**
     * Returns the first added, non-hidden fragment in the manager's order, so it names the shown
     * tab only while the other tabs are hidden or not yet added.
     */
    private static Object visible(SkinContainerActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isAdded() && !f.isHidden()).findFirst().orElse(null);
    }
}
