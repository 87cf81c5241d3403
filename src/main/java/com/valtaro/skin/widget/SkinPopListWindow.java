/*
 * Shows a full-screen popup holding a vertical single-choice list of KeyValueSelectEntity items.
 * The constructor inflates the layout, sizes the window to the display, makes the mask and top
 * views close it and attaches a WindowAdapter. Callers then feed rows through notifyDataChanged,
 * move the selection with changeSelected and read it back with getCurrentSelected. The selection
 * lives only in the entities' selected flags, which the adapter reads to pick each row's text
 * color.
 */
package com.valtaro.skin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.skin.R;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;
import com.valtaro.skin.entity.KeyValueSelectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏弹出的单选列表窗口，列表项为 KeyValueSelectEntity
 */
public class SkinPopListWindow extends PopupWindow {

    private final RecyclerView recyclerView;

    private final WindowAdapter adapter;
    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * mask and top views take it as their click handler.
     */
    private View.OnClickListener mClickListener = view -> dismiss();

    public SkinPopListWindow(Context context) {
        super();
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(context)
                .inflate(R.layout.skin_pop_list_window, null);

        DisplayMetrics displayMetrics = ViewUtil.getDisplayMetrics(context);

        setWidth(displayMetrics.widthPixels);
        setHeight(displayMetrics.heightPixels);

        setContentView(contentView);
        // Focusable lets the popup take input focus while it is shown.
        setFocusable(true);

        // 点击窗口外部关闭
        View mask = contentView.findViewById(R.id.mask_view);
        View top = contentView.findViewById(R.id.top_view);
        // Taps on the mask or the top area close the window, and both share one listener.
        mask.setOnClickListener(mClickListener);
        top.setOnClickListener(mClickListener);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WindowAdapter(getContentView().getContext());
        recyclerView.setAdapter(adapter);
    }

    public void notifyDataChanged(List<KeyValueSelectEntity> entities) {
        if (null == entities) {
            entities = new ArrayList<>();
        }

        adapter.update(entities, true);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(CommonAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public int getCount() {
        return adapter.getItemCount();
    }

    /**
     * Marks only the entry at position as selected and clears every other flag, so at most one row
     * stays highlighted; negative positions are ignored.
     */
    public void changeSelected(int position) {
        if (position < 0 || position > getCount())
            return;

        for (int i = 0; i < adapter.getList().size(); i++) {
            adapter.getList().get(i).setSelected(i == position);
        }


        // RecyclerView throws if it is notified while it computes a layout, so the refresh is
        // skipped then; the flags are already changed and show when rows are next bound.
        if (!recyclerView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    public KeyValueSelectEntity getCurrentSelected() {
        // Returns the first entity whose flag is set, or null when none is selected or the list is
        // empty.
        for (KeyValueSelectEntity entity : adapter.getList()) {
            if (entity.isSelected()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 列表适配器，选中项使用高亮颜色
     */
    static class WindowAdapter extends CommonAdapter<KeyValueSelectEntity> {
        /**
         * Index 0 holds the highlight color for the selected row, and index 1 holds the color for
         * all other rows.
         */
        private int[] colors = new int[2];

        public WindowAdapter(Context context) {
            super(context);

            colors[0] = ContextCompat.getColor(context, R.color.tab_checked);
            colors[1] = ContextCompat.getColor(context, R.color.text_gray03);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same layout, so the layout id doubles as the only view type.
            return R.layout.skin_item_text;
        }

        @Override
        public void convert(CommonViewHolder holder, KeyValueSelectEntity entity, int position) {
            holder.setText(R.id.item_tv, entity.getValue());
            holder.setTextColor(R.id.item_tv, entity.isSelected() ? colors[0] : colors[1]);
        }
    }

    @Override
    public void dismiss() {
        // The guard keeps repeated taps on the mask or top view from dismissing a window that is
        // already closed.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
