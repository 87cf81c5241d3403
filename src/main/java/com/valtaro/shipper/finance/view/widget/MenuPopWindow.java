/*
 * A full-screen popup with two menu rows. Tapping a row reports FIRST_MENU or SECOND_MENU to an
 * optional listener and then closes the popup; tapping the rl_group view only closes it.
 */
package com.valtaro.shipper.finance.view.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;

/**
 * 菜单弹出框
 */
public class MenuPopWindow extends PopupWindow implements View.OnClickListener {
    public static final int FIRST_MENU = 1;
    public static final int SECOND_MENU = 2;
    private OnMenuSelectListener mListener;

    public MenuPopWindow(Context context) {
        // With no listener, the rows still close the popup but report nothing.
        this(context, null);
    }

    public MenuPopWindow(Context context, OnMenuSelectListener listener) {
        this.mListener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.menu_popwindow_layout, null, false);
        LinearLayout firstMenu = contentView.findViewById(R.id.ll_first_menu);
        LinearLayout secondMenu = contentView.findViewById(R.id.ll_second_menu);

        firstMenu.setOnClickListener(this);
        secondMenu.setOnClickListener(this);
        // The root view gets the same handler. Its clicks close the popup only if its id is
        // rl_group; any other id falls to default and does nothing.
        contentView.setOnClickListener(this);

        DisplayMetrics metrics = ViewUtil.getDisplayMetrics(context);
        // The popup takes the full display width and height, so the touchable area covers the
        // whole screen.
        setWidth(metrics.widthPixels);
        setHeight(metrics.heightPixels);
        setContentView(contentView);
        // Being focusable lets the popup take key and touch focus while it is shown.
        setFocusable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_group:
                dismiss();
                break;

            case R.id.ll_second_menu:
                // The null check is needed because the one-argument constructor passes a null
                // listener.
                if (mListener != null) {
                    mListener.onSelect(SECOND_MENU);
                }
                dismiss();
                break;

            case R.id.ll_first_menu:
                if (mListener != null) {
                    mListener.onSelect(FIRST_MENU);
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    public interface OnMenuSelectListener {
        /**
         * @param type 1：第一个菜单
         *             2：第二个菜单
         */
        void onSelect(int type);
    }
}
