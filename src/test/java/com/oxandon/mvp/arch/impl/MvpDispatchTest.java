/*
 * Checks, with the app's real startup under Robolectric, that a screen's message reaches its
 * presenter and the answer comes back to that same screen. The first case times the splash skip
 * against the splash countdown and expects exactly one route to login. The second sends input that
 * fails the presenter's check and expects only a toast, with no move to the next fragment. Both
 * cases drive the app through AppRun's helpers, which run the main looper and background threads
 * in short steps.
 */
package com.oxandon.mvp.arch.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.member.view.init.InitializeFragment;
import com.valtaro.shipper.member.view.login.LoginActivity;
import com.valtaro.shipper.member.view.register.CheckUserFragment;
import com.valtaro.shipper.member.view.register.SendMessageFragment;
import com.valtaro.skin.widget.SkinEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.settle;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real MainDispatcher (bound by GlobalApplication) takes a screen's message to the presenter's @RequestMapping
 * method and hands the result back to that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MvpDispatchTest {

    @Test
    public void theSplashSkipReachesPstInitializeAndItsAnswerOpensLoginOnce() {
        // Marks the first-run guide as done, so the launch shows InitializeFragment rather than
        // the guide pages.
        GlobalHandle.get().getPfcGlobal().setLeading();
        Activity splash = AppRun.launch();
        shown((FragmentActivity) splash, InitializeFragment.class);
        settle(300); // PstInitialize has started its two-second countdown
        click(splash, R.id.btJumps); // handled at once, well before the countdown ends
        // getNextStartedActivity takes the intent off the shadow's queue, so the check after the
        // countdown sees only activities started after this one.
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // 2500 ms outlasts the countdown, so a route the skip failed to cancel would have started
        // a second activity by now.
        settle(2500);
        assertNull("the skipped countdown must not route again", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aCheckArgumentFailureReachesTheScreenWithItsMessage() {
        Activity login = AppRun.loginScreen();
        click(login, R.id.tv_forget_pwd);
        FragmentActivity reset = (FragmentActivity) next(login);
        // shown keeps the app running until the fragment is added and not hidden, so the typing
        // below reaches a view that exists.
        CheckUserFragment check = shown(reset, CheckUserFragment.class);
        ((SkinEditText) check.getView().findViewById(R.id.se_account)).getEtBody().setText("张三");
        // toastAfter clears earlier toasts first, so the text compared is the one this click
        // produced from the failed check.
        assertEquals("请输入正确的账号名", toastAfter(() -> click(reset, R.id.bt_check)));
        // The 300 ms give a wrongly sent route time to show before the screen is inspected.
        settle(300);
        assertTrue(check.isVisible());
        assertTrue(reset.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SendMessageFragment));
    }
}
