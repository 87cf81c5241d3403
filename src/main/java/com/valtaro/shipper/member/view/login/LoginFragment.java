/*
 * Login screen. It prefills the account field from a stored login name, focuses it and raises the
 * keyboard. Presses of login, register and forgot-password are handed to the PstMemberLogin
 * presenter through quickFunction. For the login call the presenter pulls the typed credentials
 * back through provide. Each success reaches onMvpSuccess with the function path that decides
 * where to route. Back press opens MainActivity instead of returning to the previous screen.
 */
package com.valtaro.shipper.member.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.member.presenter.PstMemberLogin;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.member.view.register.CheckUserFragment;
import com.valtaro.shipper.member.view.register.RegRoleHzfFragment;
import com.valtaro.shipper.member.view.register.RegisterActivity;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinActivity;
import com.valtaro.skin.comm.SkinFragment;

/**
 * 登陆
 */
public class LoginFragment extends SkinFragment {
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPassword)
    EditText etPassword;
    private Unbinder unbinder;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.member_login_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedState) {
        unbinder = ButterKnife.bind(this, getLayout());

        // Prefills only when a non-empty name is stored, and TextUtils.isEmpty also treats null as
        // empty.
        String loginName = GlobalHandle.get().getPfcGlobal().loginName();
        if (!TextUtils.isEmpty(loginName))
            etAccount.setText(loginName);
        showInput();
    }

    public void showInput() {
        // Runs 200 ms later. By then the view may be destroyed, and ButterKnife's unbind will have
        // cleared etAccount, so the null check ends the runnable early.
        new Handler().postDelayed(() -> {
            if (etAccount == null) {
                return;
            }
            etAccount.requestFocus();
            String account = etAccount.getText().toString();
            // Puts the cursor after a prefilled account; for "abc" it lands at position 3.
            if (!TextUtils.isEmpty(account)) {
                etAccount.setSelection(account.length());
            }

            ((SkinActivity) getActivity()).showInput(etAccount);
        }, 200);
    }

    @Override
    protected void onMvpSuccess(IMvpMessage msg, String path) {
        super.onMvpSuccess(msg, path);

        // The path of the finished presenter function picks the destination. Login goes to
        // MainActivity with finish(true), register goes to RegisterActivity at RegRoleHzfFragment,
        // and forgot password goes to RegisterActivity at CheckUserFragment.
        if (PstMemberLogin.FUNC_MEMBER_LOGIN.equals(path)) {
            getRouter().activity(MainActivity.class).finish(true).route();
        } else if (PstMemberLogin.FUNC_MEMBER_REGISTER.equals(path)) {
            getRouter().activity(RegisterActivity.class).target(RegRoleHzfFragment.class)
                    .route();
        } else if (PstMemberLogin.FUNC_MEMBER_FORGET_PWD.equals(path)) {
            getRouter().activity(RegisterActivity.class).target(CheckUserFragment.class).route();
        }
    }

    @Override
    public Object provide(IMvpMessage message) {
        if (PstMemberLogin.FUNC_MEMBER_LOGIN.equals(message.to().path())) {
            // Returns the credentials as a two-element array with the account at index 0 and the
            // password at index 1, read at the moment of the request. Every other path gets null.
            String[] loginInfo = new String[2];
            loginInfo[0] = etAccount.getText().toString();
            loginInfo[1] = etPassword.getText().toString();
            return loginInfo;
        } else {
            return null;
        }
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public boolean backPressed() {
        // Back press starts MainActivity and finishes this activity, and returning true reports
        // the press as handled.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_forget_pwd, R.id.btLogin, R.id.tv_register})
    public void onClick(View view) {
        // Each of the three clickable views maps to one presenter function, whose result comes
        // back through onMvpSuccess.
        switch (view.getId()) {
            case R.id.tv_register:
                quickFunction(PstMemberLogin.NAME, PstMemberLogin.FUNC_MEMBER_REGISTER);
                break;
            case R.id.tv_forget_pwd:
                quickFunction(PstMemberLogin.NAME, PstMemberLogin.FUNC_MEMBER_FORGET_PWD);
                break;
            case R.id.btLogin:
                quickFunction(PstMemberLogin.NAME, PstMemberLogin.FUNC_MEMBER_LOGIN);
                break;
        }
    }
}
