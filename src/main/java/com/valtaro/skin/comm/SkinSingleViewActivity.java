/*
 * Hosts a single fragment container and switches fragments through its own FragmentRouter. The
 * first fragment is chosen from the intent extras via ActivityRouter.stub, only on a fresh start.
 * Later routes either replace the container's fragment or hide the given fragment and add the new
 * one over it. Either way the new fragment's TransitionConfig supplies the animations and the
 * caller decides on back stack use.
 */
package com.valtaro.skin.comm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.valtaro.foundation.comm.ActivityRouter;
import com.valtaro.foundation.comm.FoundFragment;
import com.valtaro.foundation.comm.TransitionConfig;

/**
 * 单容器Activity, 通过FragmentRouter切换Fragment
 */
public abstract class SkinSingleViewActivity extends SkinActivity {

    /**
     * Builds the target fragment and passes the bundle as its arguments when the bundle is
     * non-null; a failed instance only shows a toast and nothing is committed.
     */
    private ActivityRouter.FragmentRouter fragmentRouter = (fragment, target, bundle, addToBackStack) -> {
        FoundFragment currentFragment = FoundFragment.instance(target);
        if (currentFragment == null) {
            getHintView().showToast("创建Fragment失败", Toast.LENGTH_SHORT);
            return;
        }
        if (bundle != null) {
            currentFragment.setArguments(bundle);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if(fragment == null){
            // With fragments already present the swap is animated; for the very first fragment
            // there is no animation and no back stack entry, even when addToBackStack is true, so
            // back does not leave an empty container.
            if (manager.getFragments() != null && manager.getFragments().size() > 0) {
                TransitionConfig config = currentFragment.getTransitionConfig();
                transaction.setCustomAnimations(config.enter, config.exit, config.popenter, config.popout);
                transaction.replace(getFragmentContainerId(), currentFragment);
                if (addToBackStack)
                    transaction.addToBackStack(null);
            } else {
                transaction.replace(getFragmentContainerId(), currentFragment);
            }
        }else{
            TransitionConfig config = currentFragment.getTransitionConfig();
            // Hiding instead of replacing keeps the previous fragment and its views alive under
            // the new one.
            transaction.hide(fragment);
            transaction.setCustomAnimations(config.enter, config.exit, config.popenter, config.popout);
            transaction.add(getFragmentContainerId(), currentFragment);
            if (addToBackStack)
                transaction.addToBackStack(null);
        }
        transaction.commit();
    };

    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState) {
        // On recreation the fragment manager restores its own fragments, so routing again would
        // put a second home fragment in the container.
        if (savedInstanceState == null) {
            onShowHomeFragment();
        }
    }

    protected void onShowHomeFragment() {
        Bundle bundle = getIntent().getExtras();
        try {
            ActivityRouter.Stub stub = ActivityRouter.stub(bundle);
            getFragmentRouter().route(null, stub.target(), bundle, true);
        } catch (Exception e) {
            e.printStackTrace();
            getHintView().showToast("Fragment调用错误", Toast.LENGTH_SHORT);
            finish();
        }
    }

    protected final int getFragmentContainerId() {
        // The container is the activity's root layout view, so that view must have an id.
        return getLayout().getId();
    }

    @NonNull
    @Override
    protected ActivityRouter.FragmentRouter getFragmentRouter() {
        return fragmentRouter;
    }
}
