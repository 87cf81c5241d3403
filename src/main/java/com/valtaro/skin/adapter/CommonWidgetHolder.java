/*
 * Caches child views by id, like CommonViewHolder but outside RecyclerView, for compound widgets
 * built around a root view. Its setters fill the body or foot text of a SkinTextView and return
 * the holder for chaining. One setter also hides the widget when its text is empty.
 */
package com.valtaro.skin.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.valtaro.skin.widget.SkinTextView;

/**
 * 自定义组合控件用的 ViewHolder：缓存按 id 找到的控件，并给其中的 SkinTextView 赋值
 */
public class CommonWidgetHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    /**
     * The constructor is private, so instances come only from createViewHolder.
     */
    private CommonWidgetHolder(View convertView) {
        this.convertView = convertView;
    }

    public static CommonWidgetHolder createViewHolder(View convertView) {
        return new CommonWidgetHolder(convertView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // The first lookup of an id searches the view tree; later lookups use the cache.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置 SkinTextView 中间的内容
     */
    public CommonWidgetHolder setSkinTextBody(int viewId, String text) {
        SkinTextView view = getView(viewId);
        // A null text becomes an empty string, so the old text is cleared rather than left in
        // place.
        view.getTvBody().setText(text == null ? "" : text);
        return this;
    }

    /**
     * 设置 SkinTextView 右端的提示
     */
    public CommonWidgetHolder setSkinTextFoot(int viewId, String text) {
        SkinTextView view = getView(viewId);
        view.getTvFoot().setText(text == null ? "" : text);
        return this;
    }

    /**
     * 设置 SkinTextView 中间的内容，内容为空时隐藏整个 SkinTextView
     */
    public CommonWidgetHolder setSkinTextBodyGoneIfNull(int viewId, String text) {
        SkinTextView view = getView(viewId);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the whole
        // widget.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            // Visibility is set again in the other branch so a widget hidden earlier shows once
            // its text is present.
            view.setVisibility(View.VISIBLE);
            view.getTvBody().setText(text);
        }
        return this;
    }
}
