/*
 * Provides the RecyclerView holder used by CommonAdapter: it inflates an item layout and caches
 * child views by id. Each lookup goes through getView, which keeps every view it finds in a
 * SparseArray so later lookups skip findViewById. The setter methods return the holder so calls
 * can be chained while binding.
 */
package com.valtaro.skin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * CommonAdapter 的 ViewHolder，缓存条目里按 id 找到的控件
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache keyed by view id; one entry per id looked up on this item.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public CommonViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    public static CommonViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated with the parent for layout params but not attached (false), because
        // RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(itemView);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // Only the first lookup of an id searches the item tree; later ones come from the
            // cache.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type decides the cast, so asking for the wrong view
        // class fails with ClassCastException at the call site.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView or a subclass of one.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    /**
     * @param visibility View.VISIBLE / View.INVISIBLE / View.GONE
     */
    public CommonViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonViewHolder setOnclickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
