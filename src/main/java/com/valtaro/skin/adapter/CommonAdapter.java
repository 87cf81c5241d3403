/*
 * Provides a base RecyclerView adapter that keeps its own item list and leaves binding to convert
 * in subclasses. Each view type becomes a layout id through getLayoutId, and the CommonViewHolder
 * is inflated from that id. One click and one long-click listener are attached per holder, and
 * they forward to an optional OnItemClickListener using the holder's position at the moment of the
 * tap. update replaces or extends the list and notifies. getAdapter returns whichever adapter was
 * really set on the RecyclerView: this one, or a wrapper registered through setWrapper.
 */
package com.valtaro.skin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的通用适配器
 * <br/>
 * 子类实现 convert 绑定数据，条目布局由 getLayoutId(viewType) 给出：
 * 默认 viewType 就是布局 id（子类可在 getItemViewType 里直接返回 R.layout.xxx），
 * 或者重写 getLayoutId 返回固定布局。
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    private final Context context;
    /**
     * The adapter owns this list; getList hands out the same instance, so edits made through it
     * are not shown until a notify call.
     */
    private final List<T> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * 包裹本适配器、真正设置给 RecyclerView 的适配器（如 LoadMoreAdapter），没有时为空
     */
    private RecyclerView.Adapter wrapper;

    public CommonAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param viewType getItemViewType 的返回值
     * @return 条目的布局 id，默认把 viewType 当作布局 id
     */
    protected int getLayoutId(int viewType) {
        return viewType;
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Click listeners are attached here, once per holder, rather than in onBindViewHolder, so
        // rebinding a recycled holder adds no new listeners.
        final CommonViewHolder holder = CommonViewHolder.createViewHolder(context, parent, getLayoutId(viewType));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at creation, so it stays
                // right after inserts or removals; NO_POSITION means the item is being removed and
                // the tap is dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // Inside LoadMoreAdapter the positions match the inner list, because the
                    // footer always comes after the last item; for example, items 0 to 9 stay 0 to
                    // 9 and the footer is 10.
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // The listener's return value decides whether the long press is consumed; with
                    // no listener it is not.
                    return onItemClickListener.onItemLongClick(v, holder, position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Binding uses the adapter's own list, so position must be below list.size().
        convert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 更新数据并刷新列表
     *
     * @param data  新数据
     * @param clear true 先清空原有数据（刷新），false 追加到末尾（加载更多）
     */
    public void update(List<T> data, boolean clear) {
        // With clear true and data null the list ends up empty; with clear false and data null
        // nothing changes, but the list is still refreshed.
        if (clear) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        // A full refresh; when wrapped, LoadMoreAdapter's observer passes it on to the outer
        // adapter.
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * @return 设置给 RecyclerView 的适配器：被包裹时是外层适配器，否则是自己
     */
    public RecyclerView.Adapter getAdapter() {
        // Use this for the adapter set on the RecyclerView, so notifications reach the adapter
        // that is really attached.
        return wrapper == null ? this : wrapper;
    }

    /**
     * Package-private so only classes in this package, such as LoadMoreAdapter, can register a
     * wrapper.
     */
    void setWrapper(RecyclerView.Adapter wrapper) {
        this.wrapper = wrapper;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * 条目点击
         */
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * 条目长按
         *
         * @return 是否消费了长按事件
         */
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);

        /**
         * 条目里某个控件的点击
         *
         * @param element 子类定义的控件/动作标识
         */
        void onItemElementClick(View view, RecyclerView.ViewHolder holder, int position, int element);
    }

    /**
     * 空实现的 OnItemClickListener，只需重写关心的方法
     */
    public static class ClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }

        @Override
        public void onItemElementClick(View view, RecyclerView.ViewHolder holder, int position, int element) {
        }
    }
}
