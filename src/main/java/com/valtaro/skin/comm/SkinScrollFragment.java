/*
 * Gives a page a header, a back control and a vertical ScrollView, then inflates the subclass's
 * own content layout inside that scroll container. Subclasses supply only contentLayoutId();
 * onInflateLayout is final, so the scroll container is always set up before any subclass code can
 * reach it through getScrollView().
 */
package com.valtaro.skin.comm;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.valtaro.skin.R;

/**
 * 页面使用纵向ScrollView
 */

public abstract class SkinScrollFragment extends SkinFragment {

    @LayoutRes
    protected abstract int contentLayoutId();

    /**
     * Set only in onInflateLayout, so it is null until the layout has been inflated.
     */
    private ScrollView scrollView;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(true).setBack(true).setXml(R.layout.common_scroll_layout);
    }

    @Override
    public final ViewGroup onInflateLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup superView = super.onInflateLayout(inflater, container, savedInstanceState);
        scrollView = superView.findViewById(R.id.common_scroll_container);
        int contentId = contentLayoutId();
        // Attaching to a ScrollView, which takes a single direct child, means the content layout
        // needs one root view.
        LayoutInflater.from(getContext()).inflate(contentId, getScrollView(), true);
        return superView;
    }

    protected ScrollView getScrollView() {
        return scrollView;
    }
}
