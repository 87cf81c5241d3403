/*
 * Hosts four transit list pages in a swipeable multi-view with no header, and opens the transit
 * search screen when the search bar is tapped. Page order comes from the order in which
 * onFillMultiView adds the list fragments. A caller can queue a page index with postSelectIndex.
 * The index is applied only when the fragment next becomes visible and the index lies within the
 * adapter's page count.
 */
package com.valtaro.shipper.transit.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.valtaro.shipper.R;
import com.valtaro.shipper.transit.view.list.TsCancelListFragment;
import com.valtaro.shipper.transit.view.list.TsFinishListFragment;
import com.valtaro.shipper.transit.view.list.TsTransitingListFragment;
import com.valtaro.shipper.transit.view.list.TsWaitPayListFragment;
import com.valtaro.shipper.transit.view.search.TransitSearchCndFragment;
import com.valtaro.shipper.transit.view.search.TransitSearchRstFragment;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinMultiViewFragment;
import com.valtaro.skin.search.SearchConditionsActivity;

public class MainTransitFragment extends SkinMultiViewFragment {
    /**
     * Pending page index; -1 means no selection is queued.
     */
    private int mPosition = -1;

    /**
     * Routes to SearchConditionsActivity, which hosts TransitSearchCndFragment for input and
     * TransitSearchRstFragment for results.
     */
    private View.OnClickListener searchListener = (v) -> getRouter().activity(SearchConditionsActivity.class)
                                                                    .target(TransitSearchCndFragment.class)
                                                                    .result(TransitSearchRstFragment.class)
                                                                    .route();

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(false)
                      .setXml(R.layout.transit_group_fragment_layout);
    }

    @Override
    public void onViewCreated(View fragmentLayout, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(fragmentLayout, savedInstanceState);
        LinearLayout searchGroup = fragmentLayout.findViewById(R.id.ll_search_group);
        searchGroup.setOnClickListener(searchListener);
    }

    @Override
    protected void onFillMultiView(@Nullable Bundle savedInstanceState) {
        // Add order fixes page indices 0 to 3, which postSelectIndex callers rely on.
        getFragmentController().add(new TsTransitingListFragment());
        getFragmentController().add(new TsWaitPayListFragment());
        getFragmentController().add(new TsFinishListFragment());
        getFragmentController().add(new TsCancelListFragment());
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // With four pages, a queued 2 selects the third page and is cleared. A queued 5 is skipped
        // but stays stored, so it is re-checked on every later onVisible.
        if (mPosition >= 0 && mPosition < getFragmentController().getAdapter().getCount()) {
            getViewPager().setCurrentItem(mPosition);
            mPosition = -1;
        }
    }

    /**
     * Only records the index; the page switch waits until onVisible.
     */
    public void postSelectIndex(int position) {
        this.mPosition = position;
    }

    @Override
    public String getName() {
        return "运单";
    }
}
