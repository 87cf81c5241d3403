/*
 * Shows a full-screen guide popup with a topic and a content text, set up through a Builder that
 * collects a context, both strings and a style. build() hands the builder to the private
 * constructor, which sizes the window to the display metrics, makes it focusable and takes its
 * content view from onInitViews. The style picks one of three layouts, tapping that layout's
 * cancel view dismisses the window, and show() centres it over the given root view.
 */
package com.valtaro.skin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.skin.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SkinGuidePopupWindow extends PopupWindow {
    /**
     * Style values that onInitViews uses to pick a layout; STYLE is a source-only marker placed on
     * int parameters and fields meant to hold them.
     */
    public static final int FILTRATE = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;
    @Retention(RetentionPolicy.SOURCE)
    @interface STYLE {
    }

    /**
     * The width and height are the display's full pixel size, so the popup covers the whole
     * screen.
     */
    private SkinGuidePopupWindow(Builder builder) {
        DisplayMetrics metrics = ViewUtil.getDisplayMetrics(builder.context);
        setWidth(metrics.widthPixels);
        setHeight(metrics.heightPixels);
        setContentView(onInitViews(builder));
        setFocusable(true);
    }


    public void show(View root) {
        showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /**
     * Maps the style to a layout plus three view ids kept in a local class, inflates that layout
     * with no parent, then fills both texts and wires the cancel view. With FILTRATE the cancel
     * view is rl_group, so tapping that group dismisses the popup.
     */
    protected View onInitViews(@NonNull Builder builder) {
        class Ids {
            int layout = 0;
            int tvTopic = 0;
            int tvContent = 0;
            int vCancel = 0;
        }
        Ids ids = new Ids();
        if (TOP == builder.style) {
            ids.layout = R.layout.guide_top_popwindow_layout;
            ids.tvTopic = R.id.tv_guide_target;
            ids.tvContent = R.id.tv_guide_content;
            ids.vCancel = R.id.tc_guide_button;
        } else if (BOTTOM == builder.style) {
            ids.layout = R.layout.guide_bottom_popwindow_layout;
            ids.tvTopic = R.id.tv_guide_target;
            ids.tvContent = R.id.tv_guide_content;
            ids.vCancel = R.id.tc_guide_button;
        } else if (FILTRATE == builder.style) {
            ids.layout = R.layout.guide_drawablelayout_popwindow_layout;
            ids.tvTopic = R.id.tv_guide_target;
            ids.tvContent = R.id.tv_guide_content;
            ids.vCancel = R.id.rl_group;
        }
        // An unset or unknown style leaves the layout id at 0 (the builder's style field starts at
        // 0), so nothing is inflated and null is returned as the content view.
        if (ids.layout == 0) {
            return null;
        }
        View popContentView = LayoutInflater.from(builder.context).inflate(ids.layout, null, false);
        TextView tvTopic = (TextView) popContentView.findViewById(ids.tvTopic);
        TextView tvContent = (TextView) popContentView.findViewById(ids.tvContent);
        View vCancel = popContentView.findViewById(ids.vCancel);
        tvTopic.setText(builder.topic);
        tvContent.setText(builder.content);
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return popContentView;
    }


    /**
     * Each setter returns the builder so calls can chain; only the context is passed in the
     * constructor, and topic, content and style stay at their defaults unless set.
     */
    public static class Builder {
        private String topic;
        private String content;
        private @STYLE
        int style;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder topic(String topic) {
            this.topic = topic;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder style(@STYLE int style) {
            this.style = style;
            return this;
        }

        public SkinGuidePopupWindow build() {
            return new SkinGuidePopupWindow(this);
        }
    }
}
