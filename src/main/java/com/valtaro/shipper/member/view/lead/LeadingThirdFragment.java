/*
 * Shows the third leading page and, when its button is tapped, asks the PstInitialize presenter to
 * run its leading function. The presenter's success reply carries a string in obj() that chooses
 * between routing to the login screen or to the main screen. The ButterKnife binding made in
 * onViewCreated is released again in onDestroyView.
 */
package com.valtaro.shipper.member.view.lead;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.shipper.R;
import com.valtaro.shipper.member.presenter.PstInitialize;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.member.view.login.LoginActivity;
import com.valtaro.shipper.member.view.login.LoginFragment;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;

public class LeadingThirdFragment extends SkinFragment {
    private Unbinder unbinder;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.leading_page_third_layout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedState) {
        unbinder = ButterKnife.bind(this, getLayout());
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message,String path) {
        super.onMvpSuccess(message, path);
        // The reply's obj() is matched against literal strings, so any other value, including
        // null, routes nowhere. Putting the literal first keeps equals from being called on a null
        // obj().
        if ("dispatch_go_login".equals(message.obj())) {
            getRouter().activity(LoginActivity.class).target(LoginFragment.class).finish(true).route();
        } else if ("dispatch_go_home".equals(message.obj())) {
            getRouter().activity(MainActivity.class).finish(true).route();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onViewCreated, and relies on that method having set
        // unbinder.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_goto_main)
    public void onViewClicked() {
        // Starts the round trip whose success comes back through onMvpSuccess above.
        quickFunction(PstInitialize.NAME,PstInitialize.FUNC_LEADING);
    }
}
