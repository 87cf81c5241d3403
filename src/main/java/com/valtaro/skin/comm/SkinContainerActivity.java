/*
 * Shows one of several fragments at a time inside a tab layout, with one tab per fragment that the
 * subclass returns from onFillMultiView. onViewCreated builds both lists in the same order, so a
 * tab's index is also the index of its fragment. Tab clicks, setCurrentItem (through tab
 * selection) and the fragment router all end in setCurrentFragment. That method hides the fragment
 * held in lastFragment, adds the target to the container the first time it is shown, and then
 * shows it.
 */
package com.valtaro.skin.comm;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.valtaro.foundation.comm.ActivityRouter;
import com.valtaro.foundation.comm.FoundFragment;
import com.valtaro.skin.R;
import com.valtaro.skin.listener.OnTabSelectedListener;
import com.valtaro.skin.widget.SkinTabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class SkinContainerActivity extends SkinMultiViewActivity {

    private List<FoundFragment> fragments            = new ArrayList<>();
    private FoundFragment       lastFragment         = null;
    private SkinTabLayout       tabLayout;
    private FrameLayout         container;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.theme_tab_container_activity);
    }

    @Override
    @CallSuper
    public void onViewCreated(@Nullable Bundle savedInstanceState) {
        tabLayout = (SkinTabLayout) findViewById(R.id.tabLayout);
        container = (FrameLayout) findViewById(R.id.flContainer);
        tabLayout.addOnTabSelectedListener(listener);
        for (FoundFragment fragment : onFillMultiView(savedInstanceState)) {
            // The fragment is stored before its tab is added, so if adding the tab selects it (as
            // TabLayout does for the first tab), the listener already finds a fragment at that
            // index.
            fragments.add(fragment);
            getTabLayout().addTab(getTabLayout().newTab());
        }
    }

    /**
     * Returns a new array, so changing it does not change the list the tabs index into.
     */
    protected FoundFragment[] fragments() {
        return fragments.toArray(new FoundFragment[fragments.size()]);
    }

    public final SkinTabLayout getTabLayout() {
        return tabLayout;
    }

    private OnTabSelectedListener listener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            setCurrentFragment(tab.getPosition());
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            setCurrentFragment(tab.getPosition());
        }
    };

    private void setCurrentFragment(int position) {
        // A tab index with no matching fragment is ignored.
        if (position < 0 || position >= fragments.size()) {
            return;
        }
        FoundFragment target = fragments.get(position);
        // Selecting the fragment already shown does nothing, so reselecting a tab builds no
        // transaction.
        if (target == null || target == lastFragment) {
            return;
        }

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // This local list shadows the field and holds the fragments the manager already knows. The
        // target is added only on its first showing; later switches just hide and show it, so each
        // fragment keeps its views and state.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (lastFragment != null) {
            trans.hide(lastFragment);
        }
        if (fragments == null || !fragments.contains(target)) {
            trans.add(container.getId(), target);
        }
        trans.show(target);
        // lastFragment is updated before commit, which runs the transaction later, so the next
        // call already hides this target.
        lastFragment = target;
        trans.commit();
    }

    /**
     * 选中某一项Tab
     *
     * @param position 注意：Position必须是TabLayout摆放的顺序
     */
    public final void setCurrentItem(int position) {
        if (position >= 0 && position < getTabLayout().getTabCount()) {
            getTabLayout().getTabAt(position).select();
        }
    }

    /**
     * Only the target class is used. The first fragment whose class is exactly target is shown (a
     * subclass does not match). If none matches, nothing happens.
     */
    private ActivityRouter.FragmentRouter fragmentRouter = (fragment, target, bundle, addToBackStack) -> {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).getClass() == target) {
                setCurrentFragment(i);
                break;
            }
        }
    };

    @NonNull
    @Override
    public ActivityRouter.FragmentRouter getFragmentRouter() {
        return fragmentRouter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the tab layout no longer calls back into this destroyed
        // activity.
        tabLayout.removeOnTabSelectedListener(listener);
    }
}
