/*
 * Adds a dropdown filter to the title bar of a refreshable list: the title shows the page name
 * with an arrow, and tapping it opens a popup of key/value choices loaded from getFilterListHost
 * and getFilterListPath. The title's state is kept in status and is changed only through
 * notifyTitleDropChanged: a spinning icon while loading, an up arrow with the popup open, a down
 * arrow when closed. Closing the popup puts the title back to closed. The first load after the
 * view is created (autoLoad) selects the first entry without opening the popup; later loads open
 * it when it has entries. Picking an entry stores currentFilter and calls onSearchByFilter unless
 * the list is still refreshing.
 */
package com.valtaro.skin.comm;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.foundation.uikit.pullrefresh.IPullLoadAction;
import com.valtaro.skin.R;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.entity.KeyValueSelectEntity;
import com.valtaro.skin.widget.SkinPopListWindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public abstract class SkinTitleFilterListFragment<T, P extends IPullLoadAction> extends SkinListViewFragment<T, P> {

    @IntDef({FILTER_DEFAULT, FILTER_LOADING, FILTER_DROP, FILTER_CLOSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FILTERS{}

    /**
     * DEFAULT removes the arrow and the click handler, LOADING spins the title icon, DROP opens
     * the popup with an up arrow, and CLOSE shows a down arrow.
     */
    public static final int FILTER_DEFAULT = 0;
    public static final int FILTER_LOADING = 1;
    public static final int FILTER_DROP = 2;
    public static final int FILTER_CLOSE = 3;

    private SkinPopListWindow skinPopListWindow;
    /**
     * Last non-empty filter list received; a null or empty result does not replace it.
     */
    private final List<KeyValueSelectEntity> filterParams = new ArrayList<>();
    /**
     * Starts at 0 (FILTER_DEFAULT); onClickTitleFilter acts only in CLOSE and DROP.
     */
    private int status;
    private KeyValueSelectEntity currentFilter;
    /**
     * True from onViewCreated until the first filter-list result arrives, which then takes the
     * preselect path in updateFilterParams.
     */
    private boolean autoLoad;

    protected abstract String getFilterListHost();

    protected abstract String getFilterListPath();

    /**
     * A positive drawable id shows the arrow, makes the title clickable and shows the chosen
     * filter's value under the name; any other id removes all three.
     */
    private void updateFilterTitle(int arrowDrawableId) {
        if (arrowDrawableId > 0) {
            getSkinTitleBar().setCenterContent(getName(), arrowDrawableId, null);
            getSkinTitleBar().setApolloCenterListener(clickBarListener);
            if (currentFilter != null && !TextUtils.isEmpty(currentFilter.getValue())) {
                String filterName = currentFilter.getValue();
                getSkinTitleBar().setTvApolloCenterCenterBottom(filterName);
            }
        } else {
            getSkinTitleBar().setCenterContent(getName(), -1);
            getSkinTitleBar().setApolloCenterListener(null);
            getSkinTitleBar().setTvApolloCenterCenterBottom(null);
        }
    }

    View.OnClickListener clickBarListener = view -> onClickTitleFilter();

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder).setHead(true).setBack(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        skinPopListWindow = new SkinPopListWindow(getContext());
        // Any dismissal, including the one after an item click, shows the down arrow again.
        skinPopListWindow.setOnDismissListener(() -> notifyTitleDropChanged(FILTER_CLOSE));
        skinPopListWindow.setOnItemClickListener(new CommonAdapter.ClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // A new choice is refused while a refresh is running; the popup closes in both
                // cases.
                if (getPullView().isRefreshing()) {
                    getHintView().showToast("正在查询中，请稍候再选择...", Toast.LENGTH_SHORT);
                } else {
                    skinPopListWindow.changeSelected(position);
                    // The popup's data and filterParams are updated separately, so the position is
                    // checked before it is used.
                    if (position < filterParams.size()) {
                        currentFilter = filterParams.get(position);
                        onSearchByFilter(currentFilter);
                    }
                }
                skinPopListWindow.dismiss();
            }
        });
        autoLoad = true;
    }

    private void onClickTitleFilter() {
        switch (status) {
            case FILTER_CLOSE:
                // With entries already loaded the popup opens at once; otherwise the list is
                // requested, and since autoLoad is false by then, the result opens the popup.
                if (skinPopListWindow.getCount() > 0) {
                    notifyTitleDropChanged(FILTER_DROP);
                } else {
                    onNeedFilterList();
                }
                break;
            case FILTER_DROP:
                skinPopListWindow.dismiss();
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Until the first result arrives, each onVisible requests the filter list again; after
        // that, onVisible only shows the down arrow.
        if (autoLoad) {
            onNeedFilterList();
        }else{
            notifyTitleDropChanged(FILTER_CLOSE);
        }
    }

    @CallSuper
    protected void onSearchByFilter(KeyValueSelectEntity filter) {
    }

    /**
     * Shows the spinner, then sends the request; the result comes back through onMvpSuccess or
     * onMvpFailure, both ending in updateFilterParams.
     */
    @CallSuper
    protected void onNeedFilterList() {
        notifyTitleDropChanged(FILTER_LOADING);
        quickFunction(getFilterListHost(), getFilterListPath());
    }

    /**
     * Null or empty input keeps filterParams as it is but is still passed to the popup.
     */
    protected final void updateFilterParams(List<KeyValueSelectEntity> params) {
        if (params != null && params.size() > 0) {
            filterParams.clear();
            filterParams.addAll(params);
        }
        skinPopListWindow.notifyDataChanged(params);
        if (!autoLoad && skinPopListWindow.getCount() > 0) { // 如果过滤列表返回数据大于0，则弹出选择框
            notifyTitleDropChanged(FILTER_DROP);
        } else {
            // First result: entry 0 is selected and stored as currentFilter without calling
            // onSearchByFilter, and the closed title then shows its value.
            if (autoLoad) {
                autoLoad = false;
                if (filterParams.size() > 0) {
                    skinPopListWindow.changeSelected(0);
                    currentFilter = filterParams.get(0);
                }
                notifyTitleDropChanged(FILTER_CLOSE);
            }else{
                notifyTitleDropChanged(FILTER_CLOSE);
            }
        }
    }

    private final void notifyTitleDropChanged(@FILTERS int filterStatus) {
        switch (filterStatus) {
            case FILTER_DEFAULT:
                status = FILTER_DEFAULT;
                skinPopListWindow.dismiss();
                updateFilterTitle(-1);
                break;
            case FILTER_LOADING:
                status = FILTER_LOADING;
                // Turns 0 to 360 degrees about the icon's centre once every 1000 ms, repeating
                // without end, at an even speed.
                Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(1000);
                animation.setRepeatCount(Animation.INFINITE);
                getSkinTitleBar().setCenterContent(getName(), R.drawable.icon_loading01);
                getSkinTitleBar().getImgApolloCenter().setAnimation(animation);
                animation.start();
                break;
            case FILTER_DROP:
                status = FILTER_DROP;
                // Opens the popup anchored to the title text, at the top.
                skinPopListWindow.showAtLocation(getSkinTitleBar().getTvApolloCenterCenter(), Gravity.TOP, 0, 0);
                updateFilterTitle(R.drawable.arrow_up);
                break;
            case FILTER_CLOSE:
                status = FILTER_CLOSE;
                updateFilterTitle(R.drawable.arrow_down);
                break;
        }
    }

    @Override
    protected void onMvpFailure(IMvpMessage message, String path) {
        super.onMvpFailure(message, path);
        // Only the filter-list request is handled here; a failure counts as an empty result, which
        // closes the title and keeps earlier entries.
        if (getFilterListPath() != null) {
            if (getFilterListPath().equals(path)) {
                updateFilterParams(null);
            }
        }
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if (getFilterListPath() != null) {
            if (getFilterListPath().equals(path)) {
                List<KeyValueSelectEntity> values = listSafely(message.obj(), KeyValueSelectEntity.class);
                updateFilterParams(values);
            }
        }
    }

    @Override
    protected void notifyNetworkDisconnected() {
        super.notifyNetworkDisconnected();
        // Replaces a spinner left by an unfinished filter request with the down arrow, so the
        // title can be tapped again.
        notifyTitleDropChanged(FILTER_CLOSE);
    }

    @Override
    public void onDestroyView() {
        // Closes the popup and removes the title arrow and listener before the view is destroyed.
        notifyTitleDropChanged(FILTER_DEFAULT);
        super.onDestroyView();
    }
}
