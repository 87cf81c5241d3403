/*
 * Exercises the base screen classes from the login screen onward. The forgot-password link opens
 * RegisterActivity with a slide transition. A fragment's request shows a progress dialog until its
 * answer swaps in the next fragment. Back presses unwind the fragments before they finish the
 * activity. The second case checks that LoginFragment takes back to the main screen, which needs a
 * second press before it finishes.
 */
package com.valtaro.foundation.comm;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.member.view.register.CheckUserFragment;
import com.valtaro.shipper.member.view.register.RegisterActivity;
import com.valtaro.shipper.member.view.register.SendMessageFragment;
import com.valtaro.skin.widget.SkinEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base screens: ActivityRouter, the single-view activity's fragment router, quickFunction from a fragment
 * through the real dispatcher, the hint view's progress dialog, back press and the slide transition.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundScreenTest {

    @Test
    public void aFragmentsRequestShowsProgressAndItsResultRoutesToTheNextFragment() {
        // The account must exist on the server before the check, since the next fragment shows
        // this account's masked mobile.
        AppRun.server().addAccount("resetuser", "abc123", "13811112222");
        Activity login = AppRun.loginScreen();
        click(login, R.id.tv_forget_pwd);
        FragmentActivity reset = (FragmentActivity) next(login);
        assertTrue(reset instanceof RegisterActivity);
        // The pending transitions are read from the login activity, because it is the one that
        // started RegisterActivity.
        assertEquals(R.anim.slide_in_right, shadowOf(login).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(login).getPendingTransitionExitAnimationResourceId());
        CheckUserFragment check = shown(reset, CheckUserFragment.class);

        ((SkinEditText) check.getView().findViewById(R.id.se_account)).getEtBody().setText("resetuser");
        click(reset, R.id.bt_check);
        // The dialog is read straight after the click, before any settle, so it is still showing
        // while the request runs in the background.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertEquals("正在验证账户名...", shadowOf((ProgressDialog) progress).getMessage().toString());

        // shown keeps the app running until the answer routes to SendMessageFragment, and by then
        // the dialog must have closed.
        SendMessageFragment send = shown(reset, SendMessageFragment.class);
        assertFalse(progress.isShowing());
        // Only the mobile's last four digits stay readable, after a masked prefix and a space.
        assertEquals("******* 2222", ((TextView) send.getView().findViewById(R.id.tv_mobile)).getText().toString());

        // The first back press pops SendMessageFragment back to CheckUserFragment and keeps the
        // activity. Only the second press, with the first fragment showing, finishes the activity.
        reset.onBackPressed();
        assertTrue(until(check::isVisible));
        assertFalse(reset.isFinishing());
        reset.onBackPressed();
        assertTrue(reset.isFinishing());
    }

    @Test
    public void backGoesToTheShownFragmentFirstAndTheMainScreenAsksTwiceBeforeLeaving() {
        Activity login = AppRun.loginScreen();
        login.onBackPressed(); // LoginFragment takes it: to the main screen
        // next waits for the intent that the back press started.
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);
        assertTrue(login.isFinishing());

        // The first back press on the main screen only shows the toast and keeps the activity; the
        // second press, right after it, finishes the activity.
        assertEquals("再按一次退出", toastAfter(main::onBackPressed));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
