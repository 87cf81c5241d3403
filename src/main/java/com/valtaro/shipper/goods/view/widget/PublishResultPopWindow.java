/*
 * Full-screen popup shown after a goods publish, forwarding clicks on its publish, share and look
 * buttons to a PublishResultClickListener. The constructor inflates the layout, wires the buttons,
 * sizes the window to the display and starts in the share-visible state. setShareVisible can later
 * swap the message text and hide the share button once sharing has succeeded.
 */
package com.valtaro.shipper.goods.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;

public class PublishResultPopWindow extends PopupWindow{

    private TextView tvTitle;
    private TextView tvShare;

    /**
     * May be null, in which case all three buttons do nothing when clicked.
     */
    private PublishResultClickListener mListener;

    public PublishResultPopWindow(Context context,PublishResultClickListener listener) {
        this.mListener=listener;
        View view = LayoutInflater.from(context).inflate(R.layout.publish_goods_result_popwindow_layout, null, false);
        tvTitle = view.findViewById(R.id.tv_message);
        tvShare = view.findViewById(R.id.tv_share);
        TextView tvPublish = view.findViewById(R.id.tv_publish);
        TextView tvLook = view.findViewById(R.id.tv_look);
        // Each handler checks the listener at click time, so a null listener is tolerated.
        tvShare.setOnClickListener(v -> {
            if(mListener!=null){
                mListener.onShare(v);
            }
        });
        tvPublish.setOnClickListener(v -> {
            if(mListener!=null){
                mListener.onPublish(v);
            }
        });
        tvLook.setOnClickListener(v -> {
            if(mListener!=null){
                mListener.onLook(v);
            }
        });
        // A transparent highlight keeps the message text from showing a coloured highlight when
        // touched.
        tvTitle.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));
        DisplayMetrics displayMetrics = ViewUtil.getDisplayMetrics(context);
        // Width and height are the display's full pixel size, so the popup covers the whole
        // screen.
        setWidth(displayMetrics.widthPixels);
        setHeight(displayMetrics.heightPixels);
        setContentView(view);
        // Focusable lets the popup take touch and key events, such as back to dismiss it.
        setFocusable(true);
        // Must come after tvTitle and tvShare are assigned above, since setShareVisible writes to
        // both.
        setShareVisible(true);
    }

    /**
     * 设置分享区域显示隐藏
     * @param visible
     */
    public void setShareVisible(boolean visible){
        if(visible){
            tvTitle.setText("发布成功，货源单可以快速分享到微信哦~");
            tvShare.setVisibility(View.VISIBLE);
        }else {
            tvTitle.setText("分享成功，请选择您想继续的操作");
            tvShare.setVisibility(View.GONE);
        }
    }
}
