/*
 * Covers the password reset reached from the login screen's forget link: check the account, enter
 * the SMS code, then set a new password. codeSentFor takes a RegisterActivity through the account
 * check and leaves it on the code page, and both tests build on it. server() holds the accounts
 * and the codes it sends, so the tests read the real code from it. fill and press work on any
 * page's SkinEditText and button; press returns the toast that the click causes.
 */
package com.valtaro.shipper.member;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.member.view.register.ChangePwdFragment;
import com.valtaro.shipper.member.view.register.CheckUserFragment;
import com.valtaro.shipper.member.view.register.RegisterActivity;
import com.valtaro.shipper.member.view.register.SendMessageFragment;
import com.valtaro.skin.widget.SkinEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.server;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.type;
import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private static void fill(Fragment page, int id, String text) {
        ((SkinEditText) page.getView().findViewById(id)).getEtBody().setText(text);
    }

    private static String press(Fragment page, int id) {
        View button = page.getView().findViewById(id);
        return toastAfter(button::performClick);
    }

    /** From the login screen's link to the code page of that account, its code sent: the reset screen. */
    private static RegisterActivity codeSentFor(String account) {
        Activity login = AppRun.loginScreen();
        click(login, R.id.tv_forget_pwd);
        RegisterActivity reset = (RegisterActivity) next(login);
        CheckUserFragment check = shown(reset, CheckUserFragment.class);
        fill(check, R.id.se_account, account);
        // The code-sent toast is required at this step, so calling this with an unknown account
        // fails here rather than later.
        assertEquals("短信验证码已经发送，请注意查收", toastAfter(() -> check.getView().findViewById(R.id.bt_check).performClick()));
        shown(reset, SendMessageFragment.class);
        return reset;
    }

    @Test
    public void resetPasswordThroughTheSmsCode() {
        server().addAccount("forgetful", "old123", "13811110001");
        RegisterActivity reset = codeSentFor("forgetful");
        SendMessageFragment code = shown(reset, SendMessageFragment.class);
        SkinEditText codeField = code.getView().findViewById(R.id.se_authcode);
        // A foot text ending in the resend suffix shows that the countdown has started, which
        // happens only after the code was requested.
        until(() -> codeField.getTvFoot().getText().toString().endsWith("s重新获取"));
        fill(code, R.id.se_authcode, server().lastSmsCode("13811110001"));
        code.getView().findViewById(R.id.bt_check).performClick();

        ChangePwdFragment change = shown(reset, ChangePwdFragment.class);
        fill(change, R.id.se_pwd, "new456");
        fill(change, R.id.se_sure_pwd, "new456");
        assertEquals("密码重置成功，请妥善保管", press(change, R.id.bt_change));
        assertTrue(until(reset::isFinishing));

        // The old password must now be refused and the new one accepted, which proves the server
        // stored the change.
        Activity login = AppRun.loginScreen();
        type(login, R.id.etAccount, "forgetful");
        type(login, R.id.etPassword, "old123");
        assertEquals("账号或密码错误", toastAfter(() -> click(login, R.id.btLogin)));
        type(login, R.id.etPassword, "new456");
        click(login, R.id.btLogin);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void unknownAccountWrongCodeAndBadPasswordsAreRefused() {
        Activity login = AppRun.loginScreen();
        click(login, R.id.tv_forget_pwd);
        // An unknown account must be refused on the check page itself, before any code is sent.
        CheckUserFragment check = shown((RegisterActivity) next(login), CheckUserFragment.class);
        fill(check, R.id.se_account, "nobodyhere");
        assertEquals("该账号不存在", press(check, R.id.bt_check));

        server().addAccount("careless", "old123", "13811110002");
        RegisterActivity reset = codeSentFor("careless");
        SendMessageFragment code = shown(reset, SendMessageFragment.class);
        String sent = server().lastSmsCode("13811110002");
        // The wrong code is picked to differ from the sent one: 111111 if the server happened to
        // send 000000, otherwise 000000.
        fill(code, R.id.se_authcode, sent.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", press(code, R.id.bt_check));

        fill(code, R.id.se_authcode, sent);
        code.getView().findViewById(R.id.bt_check).performClick();
        ChangePwdFragment change = shown(reset, ChangePwdFragment.class);
        // With both password fields empty, the page refuses before it compares them.
        assertEquals("请填写密码", press(change, R.id.bt_change));
        fill(change, R.id.se_pwd, "new456");
        fill(change, R.id.se_sure_pwd, "new789");
        assertEquals("两次输入的密码不一致！", press(change, R.id.bt_change));
        // None of the refusals may reach the server, so the stored password is still the first
        // one.
        assertEquals("old123", server().account("careless").password);
    }
}
