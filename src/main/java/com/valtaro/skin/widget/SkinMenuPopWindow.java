/*
 * A focusable popup menu the size of the display, whose content is a bubble layout holding a
 * vertical RecyclerView list. The constructor inflates that content, hooks the back key to
 * dismissal and sizes the window. Callers then supply a CommonAdapter through setAdapter and can
 * reach the bubble through getBubbleLayout. DefaultAdapter is a ready-made adapter for plain
 * string rows.
 */
package com.valtaro.skin.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.skin.R;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;
import com.valtaro.skin.bubble.BubbleLayout;

public class SkinMenuPopWindow<T> extends PopupWindow{
    private BubbleLayout mBubbleLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRelativeLayout;
    private CommonAdapter<T> adapter = null;

    public SkinMenuPopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.skin_menu_popwindow_layout,null,false);
        mBubbleLayout = (BubbleLayout) view.findViewById(R.id.bbLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_group);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        view.setOnClickListener(v -> {
                if(v.equals(mRelativeLayout)){
                    dismiss();
                }
        });
        // Back is handled only on ACTION_DOWN, so one press dismisses once. Returning false leaves
        // the event unconsumed for other handlers.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ( keyCode == KeyEvent.KEYCODE_BACK ) {
                    dismiss();
                }
            }
            return false;
        });
        DisplayMetrics displayMetrics = ViewUtil.getDisplayMetrics(context);
        // Width and height are taken from the display metrics, so the window spans the full
        // display size.
        setWidth(displayMetrics.widthPixels);
        setHeight(displayMetrics.heightPixels);
        setContentView(view);
        // Being focusable lets the popup window receive key events such as the back press handled
        // above.
        setFocusable(true);
    }

    public void setAdapter(CommonAdapter<T> adapter) {
        this.adapter = adapter;
        // A null adapter is stored, but it is not passed to the RecyclerView, which keeps whatever
        // adapter it already had.
        if (null != adapter) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    public CommonAdapter<T> getAdapter() {
        return adapter;
    }

    public BubbleLayout getBubbleLayout() {
        return mBubbleLayout;
    }

    public static class DefaultAdapter extends CommonAdapter<String>{

        public DefaultAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId(int type) {
            return R.layout.skin_default_menu_pop_item;
        }

        @Override
        public void convert(CommonViewHolder holder, String bean, int position) {
            holder.setText(R.id.tvItem,bean);
            // The last row hides its divider: with three items, position 2 sets v_line to GONE,
            // while positions 0 and 1 keep it visible.
            boolean flag = ((this.getList().size() - 1) == position);
            holder.setVisible(R.id.v_line,flag? View.GONE : View.VISIBLE);
            // The listener is looked up at click time, so one set after binding still receives
            // clicks.
            holder.getConvertView().setOnClickListener(v -> {
                if(getOnItemClickListener()!=null){
                    getOnItemClickListener().onItemClick(v,holder,position);
                }
            });
        }
    }
}
