/*
 * Shows a list that cannot be pulled to refresh, with a hint block (image and text) over it for an
 * empty list or a lost network. A subclass supplies the adapter through onBuildAdapter and loads
 * data in onRefresh. The adapter is built once and kept; on the first build the refresh waits in
 * needRefresh until onVisible. When the view is created again, the same adapter is attached again
 * and only the hint is updated. A failure whose message object is the NetworkUtil class shows the
 * disconnected hint and empties the list.
 */
package com.valtaro.skin.comm;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.http.NetworkUtil;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.skin.R;
import com.valtaro.skin.adapter.CommonAdapter;

/**
 * 列表页面, 不支持下拉刷新
 *
 */

public abstract class SkinPureListViewFragment<T> extends SkinFragment {

    private RecyclerView recyclerView;
    /**
     * Kept in the fragment rather than the view, so it outlives the view when onViewCreated runs
     * again.
     */
    private CommonAdapter<T> mAdapter;
    /**
     * Set by lazyRefresh and cleared by the next onVisible, which then scrolls to the top and
     * calls onRefresh.
     */
    private boolean needRefresh = false;
    private FrameLayout pullContainer;
    private LinearLayout llHint;
    private ImageView imgHint;
    private TextView tvHint;
    /**
     * When true, every onVisible reloads, whether or not a refresh is pending.
     */
    private boolean isTimelyRefresh = false;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.skin_default_no_refresh_list_layout);
    }

    protected abstract CommonAdapter<T> onBuildAdapter();

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        pullContainer = getLayout().findViewById(R.id.skinListLayout);
        recyclerView = getLayout().findViewById(R.id.skin_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        llHint = getLayout().findViewById(R.id.llHint);
        imgHint = getLayout().findViewById(R.id.imgHint);
        tvHint = getLayout().findViewById(R.id.tvHint);
        // A non-null adapter means the view is being created again, so the existing rows are shown
        // and no new load is requested.
        if (mAdapter == null) {
            mAdapter = onBuildAdapter();
            recyclerView.setAdapter(mAdapter);
            lazyRefresh();
        } else {
            recyclerView.setAdapter(mAdapter);
            notifyListViewChanged();
        }
        // Posted so it runs after layout, when measured heights exist: it centres the hint in the
        // container and lifts it by the bar height, e.g. container 1000px, hint 200px, bar 48px
        // gives (1000-200)/2-48 = 352.
        pullContainer.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llHint.getLayoutParams();
                layoutParams.topMargin = (int) ((pullContainer.getMeasuredHeight() - llHint.getMeasuredHeight()) / 2 - getContext().getResources().getDimension(R.dimen.common_bar_height));
                llHint.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // needRefresh is cleared before onRefresh so a later onVisible does not load again.
        if (needRefresh || isTimelyRefresh()) {
            needRefresh = false;
            recyclerView.scrollToPosition(0);
            onRefresh();
        } else {
            // Attaches the kept adapter again if the RecyclerView has none.
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(mAdapter);
                notifyListViewChanged();
            }
        }
    }

    public abstract void onRefresh();

    protected void lazyRefresh() {
        needRefresh = true;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CommonAdapter<T> getAdapter() {
        return mAdapter;
    }

    public boolean isTimelyRefresh() {
        return isTimelyRefresh;
    }

    public void setTimelyRefresh(boolean timelyRefresh) {
        isTimelyRefresh = timelyRefresh;
    }

    public FrameLayout getPullContainer() {
        return pullContainer;
    }

    /**
     * Loads at once only while visible(); otherwise the load waits for the next onVisible.
     */
    protected void safelyRefresh() {
        if (visible()) {
            onRefresh();
        } else {
            lazyRefresh();
        }
    }

    /**
     * Sets the empty-list icon with no padding and no text, and shows the hint only when the
     * adapter list has zero items; INVISIBLE keeps the hint's space in the layout.
     */
    protected void notifyListViewChanged() {
        boolean listIsEmpty = getAdapter().getList().size() == 0;
        Drawable emptyDrawable = ContextCompat.getDrawable(getContext(), com.valtaro.skin.R.drawable.icon_list_empty);
        imgHint.setImageDrawable(emptyDrawable);
        imgHint.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgHint.setPadding(0, 0, 0, 0);
        tvHint.setText("");
        llHint.setVisibility(listIsEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Uses the disconnected icon with 30dp padding on every side, then empties the adapter list
     * and redraws so no old rows stay under the hint.
     */
    @CallSuper
    protected void notifyNetworkDisconnected() {
        Drawable dr = ContextCompat.getDrawable(getContext(), com.valtaro.skin.R.drawable.icon_net_disconnected);
        imgHint.setImageDrawable(dr);
        imgHint.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = ViewUtil.dp2px(getContext(), 30);
        imgHint.setPadding(padding, padding, padding, padding);
        tvHint.setText("");
        llHint.setVisibility(View.VISIBLE);
        getAdapter().getList().clear();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onMvpFinish(IMvpMessage message, String compareString) {
        super.onMvpFinish(message, compareString);
    }

    @Override
    protected void onMvpFailure(IMvpMessage message, String path) {
        super.onMvpFailure(message, path);
        Object clz = message.obj();
        // Compares by identity with the NetworkUtil class object; any other message object leaves
        // the list as it is.
        if (NetworkUtil.class == clz) {
            notifyNetworkDisconnected();
        }
    }
}
