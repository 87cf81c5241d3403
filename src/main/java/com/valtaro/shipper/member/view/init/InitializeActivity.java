/*
 * Single-view activity that routes to InitializeFragment as its home fragment and uses the default
 * skin transition.
 */
package com.valtaro.shipper.member.view.init;

import com.valtaro.foundation.comm.TransitionConfig;
import com.valtaro.skin.comm.SkinSingleViewActivity;
import com.valtaro.skin.entity.SkinTransition;

public class InitializeActivity extends SkinSingleViewActivity {
    @Override
    protected void onShowHomeFragment() {
        getRouter()
                .target(InitializeFragment.class)
                .route();
    }

    @Override
    public TransitionConfig getTransitionConfig() {
        return SkinTransition.TRANSITION_DEFAULT;
    }
}
