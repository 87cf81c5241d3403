/*
 * Wraps a CommonAdapter and adds one footer row that asks for the next page. The constructor
 * registers itself as the inner adapter's wrapper and forwards every data change from it. When the
 * footer is bound, it posts a call to OnLoadMoreListener.onLoadMore, and the caller ends each load
 * with stopLoading. A failed load turns the footer into a retry button. loadMoreShown says whether
 * more data exists; the footer appears only when it is true and the list is not empty. The caller
 * must call setLoadMoreShown(false) once no pages remain, or binding the footer keeps asking for
 * more.
 */
package com.valtaro.skin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * 给 CommonAdapter 加上“加载更多”底部条目的包装适配器
 * <br/>
 * 底部条目被绑定（滑到列表底部）时回调 OnLoadMoreListener.onLoadMore，
 * 数据返回后调用 stopLoading 结束本次加载；加载失败时底部条目显示“点击重试”。
 */
public class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Integer.MIN_VALUE as the footer view type keeps it apart from inner view types;
     * CommonAdapter uses view types as layout ids.
     */
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE;

    private final CommonAdapter<T> adapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreShown = false;
    private boolean loading = false;
    private boolean failed = false;
    /**
     * Counts stopLoading calls so requestLoadMore can tell whether the listener already finished
     * the load inside its own call.
     */
    private int stopCount = 0;

    public LoadMoreAdapter(CommonAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setWrapper(this);
        // 内层适配器的刷新转给外层（设置给 RecyclerView 的是外层）
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is forwarded as a full refresh instead of a moved-range notification.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * @return 是否正在加载更多
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 是否还有更多数据（显示底部的加载条目）
     */
    public void setLoadMoreShown(boolean shown) {
        // Acts only on a real change; each change also clears a previous failure, so the footer
        // comes back in its loading state.
        if (loadMoreShown != shown) {
            loadMoreShown = shown;
            failed = false;
            notifyDataSetChanged();
        }
    }

    /**
     * 结束本次加载
     *
     * @param success 加载是否成功，失败时底部条目显示“点击重试”
     */
    public void stopLoading(boolean success) {
        stopCount++;
        loading = false;
        failed = !success;
        // On failure only the footer row is rebound so it shows retry; success notifies nothing
        // here, and the new data's update refreshes the list.
        if (failed && hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void update(List<T> list, boolean refresh) {
        adapter.update(list, refresh);
    }

    public List<T> getList() {
        return adapter.getList();
    }

    private boolean hasFooter() {
        // An empty inner list has no footer, so an empty page never starts a load.
        return loadMoreShown && adapter.getItemCount() > 0;
    }

    private boolean isFooter(int position) {
        // The footer sits right after the last item; with 10 items and loadMoreShown true,
        // getItemCount is 11 and position 10 is the footer.
        return hasFooter() && position == adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_LOAD_MORE;
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return new FooterHolder(parent.getContext());
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
        } else {
            // Every non-footer holder was created by the inner adapter, so the cast to
            // CommonViewHolder holds.
            adapter.onBindViewHolder((CommonViewHolder) holder, position);
        }
    }

    private void bindFooter(final FooterHolder holder) {
        // A failed footer waits for a tap instead of loading again by itself, so a failing request
        // is not retried on every bind.
        if (failed) {
            holder.progressBar.setVisibility(View.GONE);
            holder.textView.setText("加载失败，点击重试");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap changes the footer views in place and calls requestLoadMore
                    // directly, without a rebind.
                    failed = false;
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.textView.setText("正在加载...");
                    requestLoadMore();
                }
            });
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.textView.setText("正在加载...");
            // Clears the retry listener left from a failed state, because footer holders are
            // recycled.
            holder.itemView.setOnClickListener(null);
            // 不在 RecyclerView 布局过程中回调
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    if (!failed && hasFooter()) {
                        requestLoadMore();
                    }
                }
            });
        }
    }

    private void requestLoadMore() {
        // Does nothing while a load is running or no listener is set, so binding the footer many
        // times starts only one load.
        if (loading || onLoadMoreListener == null) {
            return;
        }
        final int stops = stopCount;
        onLoadMoreListener.onLoadMore();
        // 回调里就已经结束了（如同步失败）时不再标记为加载中
        if (stops == stopCount) {
            loading = true;
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;
        private final TextView textView;

        FooterHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            // The footer is 44dp tall; at a density of 2.0 that is 88 px, which makes the progress
            // bar 44 px square and the text's left margin 22 px.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                    context.getResources().getDisplayMetrics());
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            int size = height / 2;
            progressBar = new ProgressBar(context);
            layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));

            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Opaque grey in ARGB form; the leading 0xFF is full alpha.
            textView.setTextColor(0xFF999999);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = size / 2;
            layout.addView(textView, params);
        }
    }
}
