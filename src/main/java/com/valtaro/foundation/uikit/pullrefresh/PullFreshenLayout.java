/*
 * Adds nothing to SwipeRefreshLayout beyond two constructors, so the spinner, gestures and
 * listener all behave as in the support library.
 */
package com.valtaro.foundation.uikit.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局: 下拉时回调 OnRefreshListener.onRefresh(), setRefreshing(false) 结束刷新.
 * 加载更多由列表的 LoadMoreAdapter 完成.
 */
public class PullFreshenLayout extends SwipeRefreshLayout {

    public PullFreshenLayout(Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation uses, with attrs holding the XML attributes.
     */
    public PullFreshenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
