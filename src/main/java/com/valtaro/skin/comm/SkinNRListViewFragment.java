/*
 * Paged list like the pull-to-refresh variant, but without a pull view. The list sits in
 * pullContainer, the first load always waits until the fragment is shown, and the hint layout is
 * always used. onRefresh only resets the offset to 0 and does not query, so a refresh loads
 * nothing unless an override also queries. onLoadMore sets the offset to the loaded row count and
 * queries. Results go through onListDataChanged, which replaces the list when the offset is 0 and
 * appends otherwise.
 */
package com.valtaro.skin.comm;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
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
import com.valtaro.foundation.uikit.pullrefresh.IPullLoadAction;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.skin.R;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.LoadMoreAdapter;

import java.util.List;

public abstract class SkinNRListViewFragment<T, P extends IPullLoadAction> extends SkinFragment
    implements LoadMoreAdapter.OnLoadMoreListener {

  private FrameLayout pullContainer;
  private boolean needRefresh = false;
  private boolean isTimelyRefresh = false;
  private RecyclerView recyclerView;
  private LinearLayout llHint;
  private ImageView imgHint;
  private TextView tvHint;
  private LoadMoreAdapter<T> loadMoreAdapter;
  private P pullLoadAction;

  @Override
  protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
    return builder.setXml(R.layout.skin_default_no_refresh_list_layout);
  }

  @CallSuper
  @Override
  public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
    pullContainer = getLayout().findViewById(R.id.skinListLayout);
    recyclerView = getLayout().findViewById(R.id.skin_recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    llHint = getLayout().findViewById(R.id.llHint);
    imgHint = getLayout().findViewById(R.id.imgHint);
    tvHint = getLayout().findViewById(R.id.tvHint);

    boolean lazy = false;
    // On first creation the adapter is built; when the view is recreated, the existing adapter and
    // rows are reattached without a new query.
    if (loadMoreAdapter == null) {
      CommonAdapter<T> adapter = onBuildAdapter();
      loadMoreAdapter = new LoadMoreAdapter<>(adapter);
      loadMoreAdapter.setOnLoadMoreListener(this);
      recyclerView.setAdapter(loadMoreAdapter);
      lazy = true;
    } else {
      recyclerView.setAdapter(loadMoreAdapter);
      notifyListViewChanged();
    }
    if (lazy) {
      // There is no eager option here, so the first load always waits for onVisible.
      lazyRefresh();// 惰加载
    }
    // Posted so the measured heights of pullContainer and llHint are known.
    pullContainer.post(() -> {
      // llHint的显示位置应该在pullContainer的中间
      ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) llHint.getLayoutParams();
      // Example: container 800 px, hint 160 px, bar 96 px gives (800 - 160) / 2 - 96 = 224 px of
      // top margin.
      int margin = (int) ((pullContainer.getMeasuredHeight() - llHint.getMeasuredHeight()) / 2 - this.getContext().getResources().getDimension(R.dimen.common_bar_height));
      mlp.topMargin = margin;
      llHint.setLayoutParams(mlp);
    });
  }

  @Override
  public void onVisible() {
    super.onVisible();
    // Scrolls to the top so that the refreshed first page is shown.
    if (needRefresh || isTimelyRefresh()) {
      // 惰加载的刷新
      needRefresh = false;
      recyclerView.scrollToPosition(0);
      onRefresh();
    } else if (recyclerView.getAdapter() == null) {
      recyclerView.setAdapter(loadMoreAdapter);
      notifyListViewChanged();
    }
  }

  @CallSuper
  public void onRefresh() {
    // Only resets the offset; the query itself is left to overrides.
    getPullLoadAction().offset(0);
  }

  @CallSuper
  @Override
  public void onLoadMore() {
    // Skips load-more while a page is loading, so the same offset is not requested twice.
    if (getAdapter().isLoading()) {
      return;
    }
    // With 20 rows held, the next query starts at offset 20.
    getPullLoadAction().offset(getAdapter().getList().size());
    getPullLoadAction().query();
  }

  protected final P getPullLoadAction() {
    if (pullLoadAction == null) {
      pullLoadAction = onBuildPullLoadAction();
    }
    return pullLoadAction;
  }

  /**
   * Fragment默认惰加载数据，第一次展示时刷新
   */
  protected void lazyRefresh() {
    needRefresh = true;
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  public LoadMoreAdapter<T> getAdapter() {
    return loadMoreAdapter;
  }

  protected abstract CommonAdapter<T> onBuildAdapter();

  public boolean isTimelyRefresh() {
    return isTimelyRefresh;
  }

  public void setTimelyRefresh(boolean timelyRefresh) {
    isTimelyRefresh = timelyRefresh;
  }

  protected abstract P onBuildPullLoadAction();

  public FrameLayout getPullContainer() {
    return pullContainer;
  }

  protected void safelyRefresh() {
    // Refreshes now if visible, or marks a refresh for the next onVisible.
    if (visible()) {
      onRefresh();
    } else {
      lazyRefresh();
    }
  }

  /**
   * Example with step 20: offset 0 and 20 rows replace the list and keep load-more shown; offset
   * 40 and 3 rows append and hide it. A null or empty list also hides it.
   */
  protected void onListDataChanged(Object data, @NonNull Class<T> element) {
    List<T> list = listSafely(data, element);
    final long offset = getPullLoadAction().offset();
    boolean refresh = offset == 0;
    if (list == null || list.size() == 0) {
      getAdapter().setLoadMoreShown(false);
    } else {
      getAdapter().setLoadMoreShown(!(list.size() < getPullLoadAction().step()));
    }
    getAdapter().update(list, refresh);
    notifyListViewChanged();
  }

  protected void notifyListViewChanged() {
    // Image and padding are reset because notifyNetworkDisconnected changes them; INVISIBLE keeps
    // the hint's space.
    boolean show = getAdapter().getList().size() == 0;
    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_list_empty);
    imgHint.setImageDrawable(drawable);
    imgHint.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    imgHint.setPadding(0, 0, 0, 0);
    tvHint.setText("");
    llHint.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  @CallSuper
  protected void notifyNetworkDisconnected() {
    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_net_disconnected);
    imgHint.setImageDrawable(drawable);
    imgHint.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    final int dp30 = ViewUtil.dp2px(getContext(), 30);
    imgHint.setPadding(dp30, dp30, dp30, dp30);
    tvHint.setText("");
    llHint.setVisibility(View.VISIBLE);
    // Rows are cleared so that only the disconnected hint shows.
    getAdapter().getList().clear();
    getAdapter().notifyDataSetChanged();
  }

  @Override
  protected void onMvpFinish(IMvpMessage message, String action) {
    super.onMvpFinish(message, action);
  }

  @Override
  protected void onMvpFailure(IMvpMessage message, String path) {
    super.onMvpFailure(message, path);
    // Only a failure whose message object is NetworkUtil.class shows the disconnected hint.
    if (message.obj() == NetworkUtil.class) {
      notifyNetworkDisconnected();
    }
  }
}
