/*
 * Runs the login screen as a single-view activity without a header, showing the login fragment as
 * its home page and sliding screens in from the right.
 */
package com.valtaro.shipper.member.view.login;

import com.valtaro.foundation.comm.TransitionConfig;
import com.valtaro.shipper.R;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinSingleViewActivity;

public class LoginActivity extends SkinSingleViewActivity {
    /**
     * All four animation slots reuse the slide-in-right and slide-out-left pair, and
     * getTransitionConfig hands out this one instance.
     */
    private TransitionConfig transitionConfig = new TransitionConfig(R.anim.slide_in_right, R.anim.slide_out_left,
            R.anim.slide_in_right, R.anim.slide_out_left);

    @Override
    protected boolean doubleClickExit() {
        return true;
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder optional) {
        return super.layoutOption(optional)
                .setHead(false);
    }

    @Override
    protected void onShowHomeFragment() {
        getRouter().target(LoginFragment.class).route();
    }

    @Override
    public TransitionConfig getTransitionConfig() {
        return transitionConfig;
    }
}
