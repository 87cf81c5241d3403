/*
 * Final step of the password reset. It reads an auth code and a mobile number from the routing
 * bundle, and when the change button is tapped it asks PstChangPwd to run its change function. The
 * presenter pulls a ChangePwdEntity through provide, built from those two values and both password
 * fields. On success the screen shows a toast and finishes its activity. onCreate must have run
 * before provide so that the bundle values are set.
 */
package com.valtaro.shipper.member.view.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.foundation.uikit.UIFormatFactory;
import com.valtaro.shipper.R;
import com.valtaro.shipper.member.model.ChangePwdEntity;
import com.valtaro.shipper.member.presenter.PstChangPwd;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.widget.SkinEditText;

public class ChangePwdFragment extends SkinFragment {


    private String mAuthCode;
    private String mMobile;
    @BindView(R.id.se_pwd)
    SkinEditText mSePwd;
    @BindView(R.id.se_sure_pwd)
    SkinEditText mSeSurePwd;
    private Unbinder unbinder;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder
                .setHead(true)
                .setBack(true)
                .setXml(R.layout.change_pwd_fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // The auth code arrives under type_string_flag, the same key CheckUserFragment uses when
        // it routes onward. Bundle.getString yields null for a missing key, and that null goes
        // straight into the entity.
        Bundle bundle = routing().bundle();
        mAuthCode = bundle.getString("type_string_flag");
        mMobile = bundle.getString("type_mobile");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedState) {
        unbinder = ButterKnife.bind(this, getLayout());
        // The formatting is applied only after binding, because mSePwd and mSeSurePwd stay null
        // until bind runs.
        UIFormatFactory.passwordNoSpace(mSePwd.getEtBody());
        UIFormatFactory.passwordNoSpace(mSeSurePwd.getEtBody());
    }

    @Override
    public Object provide(IMvpMessage message) {
        if (PstChangPwd.FUNC_DO_CHANGE_PWD.equals(message.to().path())) {
            // Both passwords are read at request time and are not compared with each other here.
            ChangePwdEntity changePwdEntity = new ChangePwdEntity();
            changePwdEntity.setAuthCode(mAuthCode);
            changePwdEntity.setContactTele(mMobile);
            changePwdEntity.setPwd(mSePwd.getEtBody().getText().toString());
            changePwdEntity.setConfirmPwd(mSeSurePwd.getEtBody().getText().toString());
            return changePwdEntity;
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if (PstChangPwd.FUNC_DO_CHANGE_PWD.equals(path)) {
            // Shows a toast ("password reset successful, please keep it safe"), then finishes the
            // hosting activity rather than only this fragment.
            getHintView().showToast("密码重置成功，请妥善保管", -1);
            getActivity().finish();
        }
    }

    @OnClick(R.id.bt_change)
    public void onClick() {
        quickFunction(PstChangPwd.NAME,PstChangPwd.FUNC_DO_CHANGE_PWD);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getName() {
        return "重置密码";
    }
}
