/*
 * Tests the shipper sign-up reached from the login screen's register link: a full registration
 * followed by a login, and the form's refusals. registerForm opens RegRoleHzfFragment, and fill
 * types every text field except the code. pickLicence adds the licence photo through the gallery.
 * submit presses the form's button, confirms and returns the toast. Order within a test matters:
 * the code field can only be filled after its foot button has made the server send a code.
 */
package com.valtaro.shipper.member;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.R;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.member.view.register.AgreementActivity;
import com.valtaro.shipper.member.view.register.AgreementFragment;
import com.valtaro.shipper.member.view.register.RegRoleHzfFragment;
import com.valtaro.shipper.member.view.register.RegisterActivity;
import com.valtaro.shipper.stub.Account;
import com.valtaro.skin.widget.SkinEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.valtaro.shipper.AppRun.click;
import static com.valtaro.shipper.AppRun.next;
import static com.valtaro.shipper.AppRun.onScreen;
import static com.valtaro.shipper.AppRun.server;
import static com.valtaro.shipper.AppRun.shown;
import static com.valtaro.shipper.AppRun.tap;
import static com.valtaro.shipper.AppRun.toastAfter;
import static com.valtaro.shipper.AppRun.type;
import static com.valtaro.shipper.AppRun.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * These are the bytes saved as the gallery photo; after sign-up, the server's stored upload
     * must equal them exactly.
     */
    private static final byte[] LICENCE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0,
            (byte) 0xFF, (byte) 0xD9};

    private static EditText field(RegRoleHzfFragment form, int id) {
        return ((SkinEditText) form.getView().findViewById(id)).getEtBody();
    }

    /** The login screen's register link: the shipper's register form. */
    private static RegRoleHzfFragment registerForm() {
        Activity login = AppRun.loginScreen();
        click(login, R.id.tv_register);
        return shown((RegisterActivity) next(login), RegRoleHzfFragment.class);
    }

    /** Fills the form with a good shipper's data (no photo, no code). */
    private static void fill(RegRoleHzfFragment form, String name, String mobile) {
        field(form, R.id.seAccount).setText(name);
        field(form, R.id.sePassword1).setText("pass123");
        field(form, R.id.sePassword2).setText("pass123");
        field(form, R.id.seCompanyName).setText("顺达货运有限公司");
        field(form, R.id.seCompanySocialCode).setText("91110000MA01ABCD2X");
        field(form, R.id.seContactName).setText("张三");
        field(form, R.id.seContactPhone).setText(mobile);
    }

    /** A licence photo saved in the phone's gallery (MediaStore), picked through the form's photo field. */
    private static void pickLicence(RegRoleHzfFragment form) throws IOException {
        // The image is saved first, so the grid that appears after choosing the album option holds
        // it at position 0, the item clicked below.
        AppRun.galleryImage("licence.jpg", LICENCE);

        form.getView().findViewById(R.id.seCompanyLicence).performClick();
        tap("相册");
        GridView grid = (GridView) until(() -> onScreen(v -> v instanceof GridView));
        grid.performItemClick(null, 0, 0);
        View shownPhoto = form.getView().findViewById(R.id.imgCompanyLicence);
        // The preview becomes visible only once the photo is in the form, so the later submit sees
        // it.
        until(() -> shownPhoto.getVisibility() == View.VISIBLE);
    }

    private static String submit(RegRoleHzfFragment form) {
        form.getView().findViewById(R.id.btOk).performClick();
        return toastAfter(() -> tap("确定"));
    }

    @Test
    public void registerAShipperWhoCanThenLogIn() throws IOException {
        RegRoleHzfFragment form = registerForm();
        fill(form, "newshipper", "13822220001");
        form.getView().findViewById(R.id.ckbAgreement).performClick();
        SkinEditText code = form.getView().findViewById(R.id.seAuthCode);
        assertEquals("短信验证码已经发送，请注意查收", toastAfter(code.getTvFoot()::performClick));
        // Waiting for the countdown means the send has gone through, so lastSmsCode then holds
        // this mobile's code.
        until(() -> code.getTvFoot().getText().toString().endsWith("s重新获取"));
        code.getEtBody().setText(server().lastSmsCode("13822220001"));
        pickLicence(form);

        form.getView().findViewById(R.id.tvBottom).performClick();
        AgreementActivity agreement = (AgreementActivity) next(form.getActivity());
        AgreementFragment page = shown(agreement, AgreementFragment.class);
        // The agreement link opens a page whose web view must load the agreement HTML file.
        assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().endsWith("registAgreement.html"));

        form.getView().findViewById(R.id.btOk).performClick();
        // Confirms the submit dialog, then closes the success notice; only after that does the
        // register screen finish.
        tap("确定");
        tap("我知道了");
        assertTrue(until(form.getActivity()::isFinishing));
        Account account = server().account("newshipper");
        assertEquals("13822220001", account.mobile);
        assertEquals("顺达货运有限公司", account.userName);
        // The account's first picture id must point at an upload identical to the gallery bytes.
        assertArrayEquals(LICENCE, server().uploaded(account.picture1));

        Activity login = AppRun.loginScreen();
        type(login, R.id.etAccount, "newshipper");
        type(login, R.id.etPassword, "pass123");
        click(login, R.id.btLogin);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void takenNameEmptyFieldsMissingPhotoAndWrongCodeAreRefused() throws IOException {
        server().addAccount("takenname", "abc123", "13822220002");
        RegRoleHzfFragment form = registerForm();
        form.getView().findViewById(R.id.ckbAgreement).performClick();
        // With every field empty, the first refusal concerns the account name.
        assertEquals("账号不能为空", submit(form));

        EditText account = field(form, R.id.seAccount);
        account.requestFocus();
        account.setText("takenname");
        // The name check runs when the account field loses focus, so moving focus to the password
        // field triggers the taken-name toast.
        assertEquals("该账号已被注册", toastAfter(() -> field(form, R.id.sePassword1).requestFocus()));

        fill(form, "latecomer", "13822220003");
        // With all text fields good, the missing photo is the only refusal left.
        assertEquals("请上传营业执照照片", submit(form));

        pickLicence(form);
        SkinEditText code = form.getView().findViewById(R.id.seAuthCode);
        code.getTvFoot().performClick();
        // Waits until the server has recorded a code for this mobile, then reads it.
        String sent = until(() -> server().lastSmsCode("13822220003"));
        code.getEtBody().setText(sent.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", submit(form));
        // A wrong code leaves no account on the server.
        assertEquals(null, server().account("latecomer"));
    }
}
