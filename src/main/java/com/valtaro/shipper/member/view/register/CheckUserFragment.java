/*
 * First step of the password reset. The user enters an account or phone number, and the check
 * button stays disabled while that field is empty. Tapping the button asks PstChangPwd to run its
 * duplicate check, and the presenter fetches the typed text through provide. On success the mobile
 * number returned in the message is routed to SendMessageFragment under type_string_flag. The text
 * watcher reads mBtCheck, so it is attached only after ButterKnife binds the views.
 */
package com.valtaro.shipper.member.view.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.foundation.uikit.FoundTextWatcher;
import com.valtaro.foundation.uikit.UIFormatFactory;
import com.valtaro.shipper.R;
import com.valtaro.shipper.member.presenter.PstChangPwd;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.widget.SkinEditText;

public class CheckUserFragment extends SkinFragment {


    @BindView(R.id.se_account)
    SkinEditText mSeAccount;
    @BindView(R.id.bt_check)
    Button mBtCheck;
    private Unbinder unbinder;
    /**
     * Re-evaluates the button on every edit: any non-empty text enables it, and clearing the field
     * disables it again.
     */
    private TextWatcher legalWatcher = new FoundTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                mBtCheck.setEnabled(true);
            } else {
                mBtCheck.setEnabled(false);
            }
        }
    };


    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder
                .setHead(true)
                .setBack(true)
                .setXml(R.layout.pwd_check_username_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedState) {
        unbinder = ButterKnife.bind(this, getLayout());
        UIFormatFactory.accountOrPhone(mSeAccount.getEtBody());
        mSeAccount.getEtBody().addTextChangedListener(legalWatcher);
        // The watcher fires only on later edits, so the initial disabled state is set by hand
        // here.
        mBtCheck.setEnabled(false);
    }

    @Override
    public Object provide(IMvpMessage message) {
        // Sends the raw text with no trimming, and every other path gets null.
        if (PstChangPwd.FUNC_CHECK_DUPLICATE.equals(message.to().path())) {
            return mSeAccount.getEtBody().getText().toString();
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if (PstChangPwd.FUNC_CHECK_DUPLICATE.equals(path)) {
            // The presenter's result, read as a String, is what the next step receives as
            // type_string_flag. This route names only a target fragment, with no activity, unlike
            // the routes in LoginFragment.
            String mobile = objectSafely(message.obj(), String.class);
            getRouter().target(SendMessageFragment.class).string("type_string_flag", mobile).route();
        }
    }

    @OnClick(R.id.bt_check)
    public void onClick() {
        quickFunction(PstChangPwd.NAME,PstChangPwd.FUNC_CHECK_DUPLICATE);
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
