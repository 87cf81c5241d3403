/*
 * Binds each goods entity into one row of the goods list. convert sets a margin under the last row
 * only and fills the route, cargo, vehicle and date texts. It then calls initButton, which picks
 * the two button labels and action codes from the order status and overdue state. setButton
 * applies those codes to button visibility and click listeners, so each tap reaches the item
 * listener with one of the WHAT_ACTION_* codes.
 */
package com.valtaro.shipper.goods.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valtaro.foundation.utils.TimeUtil;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.goods.model.GoodsEntity;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;

public class GoodsAdapter extends CommonAdapter<GoodsEntity> {
    /**
     * Sentinel meaning "no button": setButton hides that side, clears its listener and hides the
     * divider.
     */
    public static final int WHAT_ACTION_HIDE_BUTTON = -1;
    public static final int WHAT_ACTION_LOOK_QUOTE = 0x1;
    public static final int WHAT_ACTION_SELECT_QUOTE = 0x2;
    public static final int WHAT_ACTION_CANCEL_GOODS = 0x3;
    public static final int WHAT_ACTION_REPUBLISH = 0x4;

    /**
     * Compared with entity.getOrderStatus() in initButton; GD_ALL is never compared there, so a
     * row with that status falls into the hidden-buttons branch.
     */
    public static final String GD_QUOTING = "20"; // 询价中
    public static final String GD_CANCEL = "00"; // 已关闭
    public static final String GD_ALL = "99"; // 全部

    /**
     * Pixels from 10dp, applied only below the final row.
     */
    private final int marginBottom;

    public GoodsAdapter(Context context) {
        super(context);
        marginBottom = ViewUtil.dp2px(context, 10.0F);
    }

    @Override
    public void convert(CommonViewHolder holder, final GoodsEntity entity, final int position) {
        // The margin is written for every row, 10dp on the last and 0 elsewhere, so recycled views
        // never carry a stale margin.
        boolean last = (getAdapter().getItemCount() - 1 == position);
        ViewGroup.LayoutParams params = holder.getConvertView().getLayoutParams();
        if (params instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) params;
            layoutParams.bottomMargin = (last ? marginBottom : 0);
            holder.getConvertView().setLayoutParams(layoutParams);
        }

        holder.setText(R.id.tv_publish_num, "运单号：" + entity.getPublishNum());
        holder.setText(R.id.tv_create_date, getCreateTime(entity));
        holder.setText(R.id.tv_start_address, entity.getStartPlateCity());
        holder.setText(R.id.tv_end_address, entity.getEndPlateCity());
        holder.setText(R.id.tv_goods_name, entity.getGoodTypeDesc());
        holder.setText(R.id.tv_goods_weight, entity.getFormatWeight(true, true));
        holder.setText(R.id.tv_vehicle_length, entity.getFormatCarLength(false, true));
        holder.setText(R.id.tv_vehicle_type, entity.getCarType(true));
        holder.setText(R.id.tv_shipments, getShipStartTime(entity));
        initButton(holder, entity, position);

    }

    private String getShipStartTime(GoodsEntity entity) {
        return "预计装货时间：" + TimeUtil.dateText(entity.getTakeDeliveryDateLong(), "yyyy-MM-dd");
    }

    private String getCreateTime(GoodsEntity entity) {
        return "创建时间：" + TimeUtil.dateText(entity.getCreateDateLong(), "yyyy-MM-dd HH:mm");
    }


    /**
     * Decision table: status GD_QUOTING gives delete alone when overdue, else cancel plus
     * select-quote when quotes can be selected, else cancel plus look-quote; GD_CANCEL gives
     * republish alone; any other status hides the whole button bar.
     */
    private void initButton(CommonViewHolder holder, final GoodsEntity entity, final int position) {
        // 询价中
        if (GD_QUOTING.equals(entity.getOrderStatus())) {
            holder.setVisible(R.id.ll_button, View.VISIBLE);
            // Overdue is checked first, so an overdue order that could still select quotes shows
            // only the delete button.
            if (entity.isOverdue()) {
                holder.setText(R.id.btLeft, "删除");
                holder.setText(R.id.btRight, "");
                // The "delete" label still sends WHAT_ACTION_CANCEL_GOODS; the fragment words its
                // confirmation as delete when the order is overdue.
                setButton(WHAT_ACTION_CANCEL_GOODS, WHAT_ACTION_HIDE_BUTTON, holder, position);
            } else if (entity.canSelectQuote()) {
                holder.setText(R.id.btLeft, "撤销货源");
                holder.setText(R.id.btRight, "选择报价");
                setButton(WHAT_ACTION_CANCEL_GOODS, WHAT_ACTION_SELECT_QUOTE, holder, position);
            } else {
                holder.setText(R.id.btLeft, "撤销货源");
                holder.setText(R.id.btRight, "查看报价");
                setButton(WHAT_ACTION_CANCEL_GOODS, WHAT_ACTION_LOOK_QUOTE, holder, position);
            }
        } else if (GD_CANCEL.equals(entity.getOrderStatus())) {
            holder.setVisible(R.id.ll_button, View.VISIBLE);
            holder.setText(R.id.btLeft, "重新发布");
            holder.setText(R.id.btRight, "");
            setButton(WHAT_ACTION_REPUBLISH, WHAT_ACTION_HIDE_BUTTON, holder, position);
        } else {
            // Texts are blanked and both sides set to hidden as well as the bar, so a recycled row
            // shows no leftover labels or listeners.
            holder.setVisible(R.id.ll_button, View.GONE);
            holder.setText(R.id.btLeft, "");
            holder.setText(R.id.btRight, "");
            setButton(WHAT_ACTION_HIDE_BUTTON, WHAT_ACTION_HIDE_BUTTON, holder, position);
        }
    }

    /**
     * Each side is either hidden with a null listener, or made visible with a listener that sends
     * its code and the row position. Both outcomes are written every time, because a recycled
     * holder would otherwise keep the previous row's state.
     */
    private void setButton(int leftWhat, int rightWhat, CommonViewHolder holder, final int position) {
        if (WHAT_ACTION_HIDE_BUTTON == leftWhat) {
            holder.setVisible(R.id.btLeft, View.GONE);
            holder.setOnclickListener(R.id.btLeft, null);
        } else {
            holder.setVisible(R.id.btLeft, View.VISIBLE);
            holder.setOnclickListener(R.id.btLeft, v -> getOnItemClickListener().onItemElementClick(v, holder, position, leftWhat));
        }
        if (WHAT_ACTION_HIDE_BUTTON == rightWhat) {
            holder.setVisible(R.id.btRight, View.GONE);
            holder.setOnclickListener(R.id.btRight, null);
        } else {
            holder.setVisible(R.id.btRight, View.VISIBLE);
            holder.setOnclickListener(R.id.btRight, v -> getOnItemClickListener().onItemElementClick(v, holder, position, rightWhat));
        }
        // The divider shows only when both sides are visible. For example, (CANCEL_GOODS,
        // HIDE_BUTTON) hides it, and (CANCEL_GOODS, SELECT_QUOTE) shows it.
        if ((WHAT_ACTION_HIDE_BUTTON == leftWhat) || (WHAT_ACTION_HIDE_BUTTON == rightWhat)) {
            holder.setVisible(R.id.v_bt_divide, View.GONE);
        } else {
            holder.setVisible(R.id.v_bt_divide, View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.goods_list_item;
    }
}
