/*
 * Sends a verification code to the mobile number passed in the routing bundle and runs a resend
 * countdown on the code field's footer. After the entered code is checked, it routes to
 * ChangePwdFragment with the code and the number. A send is requested automatically each time the
 * view is created and again whenever the footer is tapped. provide() supplies the number alone for
 * sending, or the number and entered code for checking.
 */
package com.valtaro.shipper.member.view.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.foundation.uikit.UIFormatFactory;
import com.valtaro.foundation.utils.PatternFactory;
import com.valtaro.shipper.R;
import com.valtaro.shipper.member.presenter.PstChangPwd;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.widget.SkinEditText;

/**
 * 向传入的手机号发送验证码，校验通过后进入修改密码
 */
public class SendMessageFragment extends SkinFragment {


    @BindView(R.id.se_authcode)
    SkinEditText seAuthCode;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;

    /**
     * Read in onCreate from the routing bundle key "type_string_flag" and used for both sending
     * and checking.
     */
    private String mobile;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(true)
                .setBack(true)
                .setXml(R.layout.send_message_fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile = routing().bundle().getString("type_string_flag");
    }

    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, getLayout());
        UIFormatFactory.authCode(seAuthCode.getEtBody());
        seAuthCode.getTvFoot().setOnClickListener(authCodeListener);
        // The number is masked only when PatternFactory.phone accepts it; a number ending in 1234
        // shows "******* 1234".
        if (PatternFactory.phone(mobile)) {
            mTvMobile.setText("******* "+mobile.substring(mobile.length()-4)+"");
        }
        // A new code is requested on every view creation, not only on the first visit.
        quickFunction(PstChangPwd.NAME, PstChangPwd.FUNC_SEND_AUTH_MSG);
    }

    @OnClick(R.id.bt_check)
    public void onClick() {
        quickFunction(PstChangPwd.NAME, PstChangPwd.FUNC_CHECK_AUTH_MSG);
    }

    @Override
    public Object provide(IMvpMessage request) {
        String path = request.to().path();
        Object object = null;
        if (PstChangPwd.FUNC_SEND_AUTH_MSG.equals(path)) {
            object = mobile;
        } else if (PstChangPwd.FUNC_CHECK_AUTH_MSG.equals(path)) {
            // A two-element array in fixed order, with the mobile number first and the typed code
            // second.
            object = new String[]{mobile, seAuthCode.getEtBody().getText().toString()};
        }
        return object;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage response, String path) {
        super.onMvpSuccess(response, path);
        if (PstChangPwd.FUNC_SEND_AUTH_MSG.equals(path)) {
            getHintView().showToast(response.msg(), Toast.LENGTH_SHORT);
        } else if (PstChangPwd.FUNC_CHECK_AUTH_MSG.equals(path)) {
            // The code is read from the field again at success time and passed on as
            // "type_string_flag", with the number as "type_mobile".
            String authCode = seAuthCode.getEtBody().getText().toString();
            getRouter()
                    .target(ChangePwdFragment.class)
                    .string("type_string_flag", authCode)
                    .string("type_mobile", mobile)
                    .route();
        }
    }

    @Override
    protected void onMvpProgress(IMvpMessage request, String path) {
        super.onMvpProgress(request, path);
        if (PstChangPwd.FUNC_SEND_AUTH_MSG.equals(path)) {
            Integer countDown = objectSafely(request.obj(), Integer.class);
            // Same countdown as the send request, plus a colour switch: blue when the footer can
            // be tapped, dark gray while it is waiting.
            if (countDown == 0) {
                seAuthCode.getTvFoot().setTextColor(ContextCompat.getColor(getContext(), R.color.theme_blue));
                seAuthCode.getTvFoot().setClickable(true);
                seAuthCode.getTvFoot().setText(getString(R.string.obtain_auth_code));
            } else {
                seAuthCode.getTvFoot().setTextColor(ContextCompat.getColor(getContext(), R.color.darkGray));
                seAuthCode.getTvFoot().setClickable(false);
                seAuthCode.getTvFoot().setText(countDown + "s重新获取");
            }
        }
    }

    @Override
    public String getName() {
        return "重置密码";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Assigned at construction and attached in onViewCreated. It triggers the same send path as
     * the automatic request.
     */
    private View.OnClickListener authCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            quickFunction(PstChangPwd.NAME, PstChangPwd.FUNC_SEND_AUTH_MSG);
        }
    };
}
