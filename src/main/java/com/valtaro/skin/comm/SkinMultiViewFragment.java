/*
 * Base fragment for a tabbed page. The subclass adds child fragments to a FragmentController in
 * onFillMultiView, the controller's adapter feeds a FoundViewPager, and a SkinTabLayout is bound
 * to that pager. The current page index is saved with the instance state and restored when the
 * view is recreated.
 */
package com.valtaro.skin.comm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valtaro.foundation.uikit.FoundViewPager;
import com.valtaro.foundation.uikit.FragmentController;
import com.valtaro.skin.R;
import com.valtaro.skin.widget.SkinTabLayout;

// 类型切换视图页面
public abstract class SkinMultiViewFragment extends SkinFragment {
  private FragmentController fragmentController = null;
  private FoundViewPager viewPager;
  private SkinTabLayout tabLayout = null;

  @Override
  protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
    return builder.setXml(R.layout.theme_top_tab_fragment);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // 记录当前显示的Fragment
    if (viewPager != null) {
      // Saved under TYPE_INT_FLAG and read back in onViewCreated.
      outState.putInt(ISkinLabel.TYPE_INT_FLAG, viewPager.getCurrentItem());
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstance) {

    tabLayout = getLayout().findViewById(R.id.tabLayout);
    viewPager = getLayout().findViewById(R.id.fvpFragment);

    boolean useStatePagerAdapter = useStatePagerAdapter();
    fragmentController = new FragmentController(getChildFragmentManager(), useStatePagerAdapter);
    // Pages must be filled before the adapter is set, and the saved index is restored after that,
    // so the index refers to existing pages; 0 is used when nothing was saved.
    onFillMultiView(savedInstance);
    viewPager.setAdapter(fragmentController.getAdapter());
    if (savedInstance != null) {
      viewPager.setCurrentItem(savedInstance.getInt(ISkinLabel.TYPE_INT_FLAG, 0));
    }
    // Tabs are bound last so that they reflect the filled pages and the restored selection.
    tabLayout.setupWithViewPager(viewPager);
  }

  protected abstract void onFillMultiView(@Nullable Bundle savedInstanceState);

  protected FragmentController getFragmentController() {
    return fragmentController;
  }

  public FoundViewPager getViewPager() {
    return viewPager;
  }

  public SkinTabLayout getTabLayout() {
    return tabLayout;
  }

  //是否使用StatePagerAdapter
  protected boolean useStatePagerAdapter() {
    return false;
  }
}
