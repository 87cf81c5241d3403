/*
 * Shows a set of fragments in a pager with a tab layout bound to it. On view creation it builds a
 * FragmentController, fills it from onFillMultiView, gives its adapter to the pager, and binds the
 * pager to the tabs. Fragment routing becomes page switching: a target the controller finds
 * becomes the current page, and an unknown target is ignored.
 */
package com.valtaro.skin.comm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valtaro.foundation.comm.ActivityRouter;
import com.valtaro.foundation.comm.FoundFragment;
import com.valtaro.foundation.uikit.FoundViewPager;
import com.valtaro.foundation.uikit.FragmentController;
import com.valtaro.skin.R;
import com.valtaro.skin.widget.SkinTabLayout;

import java.util.List;

/**
 * 底部菜单管理Activity
 */
public abstract class SkinViewPagerActivity extends SkinMultiViewActivity {

    /**
     * Read once in onViewCreated and passed to FragmentController as its second argument.
     */
    protected boolean useStatePagerAdapter() {
        return false;
    }

    private FragmentController fragmentController = null;
    private FoundViewPager viewPager;
    private SkinTabLayout tabLayout = null;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.theme_bottom_tab_activity);
    }

    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState) {
        tabLayout = (SkinTabLayout) findViewById(R.id.tabLayout);
        viewPager = (FoundViewPager) findViewById(R.id.fvpFragment);
        boolean isStatePagerAdapter = useStatePagerAdapter();
        fragmentController = new FragmentController(getSupportFragmentManager(), isStatePagerAdapter);
        List<FoundFragment> foundFragments = onFillMultiView(savedInstanceState);
        fragmentController.addAll(foundFragments);
        viewPager.setAdapter(fragmentController.getAdapter());
        // Done last, once the pager already has its adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    protected FragmentController getFragmentController() {
        return fragmentController;
    }

    public FoundViewPager getViewPager() {
        return viewPager;
    }

    public SkinTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Ignores fragment, bundle and addToBackStack; it only selects the page holding target, and
     * does nothing when find returns a negative index.
     */
    private ActivityRouter.FragmentRouter fragmentRouter = (fragment, target, bundle, addToBackStack) -> {
        int index = getFragmentController().find(target);
        if(index >= 0){
            getViewPager().setCurrentItem(index);
        }
    };

    @NonNull
    @Override
    protected ActivityRouter.FragmentRouter getFragmentRouter() {
        return fragmentRouter;
    }

}
