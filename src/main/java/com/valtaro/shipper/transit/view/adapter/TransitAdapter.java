/*
 * Binds each transit order in a RecyclerView list to the transit_list_item layout. convert first
 * fills the route, cargo, vehicle, shipping-date and carrier texts. initBtnState then uses the
 * order status to choose which driver details, bottom line and action buttons (at most two)
 * appear. setDispatchInfo and setButton set both the visible and the hidden state of each view
 * they touch, so binding a reused holder to another order overwrites those views. Each tappable
 * element reports through the item click listener's onItemElementClick with the holder, the bound
 * position and a WHAT_ACTION code, and that listener decides what the tap does.
 */
package com.valtaro.shipper.transit.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtaro.foundation.utils.TimeUtil;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.transit.model.TransitEntity;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;

public class TransitAdapter extends CommonAdapter<TransitEntity> {

    public static final String STATUS_CANCEL = "00";
    public static final String STATUS_WAIT_PAY = "01";
    public static final String STATUS_TRANSITING = "02";
    public static final String STATUS_COMPLETE = "03";
    public static final String STATUS_ALL = "99";

    /**
     * Action codes passed to onItemElementClick so the listener knows which element was tapped.
     * The value -1 is never sent; it only tells setButton to hide a button.
     */
    public static final int WHAT_ACTION_HIDE_BUTTON = -1;
    public static final int WHAT_ACTION_REORDER = 0;
    public static final int WHAT_ACTION_CONFIMR_RECEIPT = 1;
    public static final int WHAT_ACTION_PAY_BILL = 2;
    public static final int WHAT_ACTION_LOOK_BILL = 3;
    public static final int WHAT_ACTION_LOOK_LOCATION = 4;
    //联系承运商
    public static final int WHAT_ACTION_CALL_CARRIER = 5;
    //联系司机
    public static final int WHAT_ACTION_CALL_DRIVER = 6;

    /**
     * Bottom margin in pixels, converted once from 10dp at construction. convert gives it only to
     * the last row, so the list ends with a gap.
     */
    private final int marginBottom;

    public TransitAdapter(Context context) {
        super(context);
        marginBottom = ViewUtil.dp2px(context, 10.0F);
    }

    @Override
    public void convert(CommonViewHolder holder, TransitEntity entity, int position) {
        // With 5 items only position 4 counts as last and gets the margin. Every other row is set
        // back to 0, which clears the margin a reused view kept from an earlier time as the last
        // row.
        int size = getAdapter().getItemCount();
        boolean isLastPosition = size - 1 == position;

        ViewGroup.LayoutParams layoutParams = holder.getConvertView().getLayoutParams();
        // Only RecyclerView params carry a bottomMargin; other layout params types are left as
        // they are.
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
            params.bottomMargin = isLastPosition ? marginBottom : 0;
            holder.getConvertView().setLayoutParams(params);
        }

        holder.setText(R.id.tv_publish_num, "运单号：" + entity.getPublishNum());
        holder.setText(R.id.tv_create_date, getCreateTime(entity));
        holder.setText(R.id.tv_start_address, entity.getStartPlateCity());
        holder.setText(R.id.tv_end_address, entity.getEndPlateCity());
        holder.setText(R.id.tv_goods_name, entity.getGoodTypeDesc());
        holder.setText(R.id.tv_goods_weight, entity.getFormatWeight(true, true, entity.getWeight()));
        holder.setText(R.id.tv_vehicle_length, entity.getFormatCarLength(true, true));
        holder.setText(R.id.tv_vehicle_type, entity.getCarType(true));
        holder.setText(R.id.tv_shipments, getShipStartTime(entity));
        holder.setText(R.id.tv_carrier, entity.getCarrierName());
        // The listener is fetched when the click happens, not when the row is bound, but position
        // is the value captured at bind time.
        holder.setOnclickListener(R.id.tv_carrier, (view) -> getOnItemClickListener().onItemElementClick(view, holder, position, WHAT_ACTION_CALL_CARRIER));
        initBtnState(holder, entity, position);
    }

    @NonNull
    private String getCreateTime(TransitEntity entity) {
        // Creation time is given in epoch millis and formatted to the minute. The shipping date
        // below uses day precision only.
        return "创建时间：" + TimeUtil.dateText(entity.getCreateDateLong(), "yyyy-MM-dd HH:mm");
    }

    @NonNull
    private String getShipStartTime(TransitEntity entity) {
        return "预计装货时间：" + TimeUtil.dateText(entity.getTakeDeliveryDateLong(), "yyyy-MM-dd");
    }

    private void initBtnState(CommonViewHolder holder, TransitEntity entity, int position) {
        // The status values compared here come from TransitEntity, not from this class's own
        // STATUS constants. A null or empty status skips every branch, so the holder's driver,
        // bottom line and buttons stay as the previous order bound to it left them.
        String orderStatus = entity.getOrderStatus();
        if (!TextUtils.isEmpty(orderStatus)) {
            // Dispatching orders have no driver or plate to show, so both are cleared and the
            // whole button row is hidden.
            if (TransitEntity.STATUS_DISPATCH_VECHILE.equals(orderStatus)) {
                setDispatchInfo("", "", holder, position);
                holder.setVisible(R.id.line_bottom, View.GONE);
                holder.setVisible(R.id.ll_button, View.GONE);

                setButton(WHAT_ACTION_HIDE_BUTTON, "", WHAT_ACTION_HIDE_BUTTON, "", holder, position);
            } else if (TransitEntity.STATUS_TRANSITING.equals(orderStatus) || TransitEntity.STATUS_CONFIRM_REACH.equals(orderStatus) || TransitEntity.STATUS_WAIT_SIGN.equals(orderStatus)) {
                setDispatchInfo(entity.getDriverName(), entity.getVehicleNum(), holder, position);

                holder.setVisible(R.id.line_bottom, View.VISIBLE);
                holder.setVisible(R.id.ll_button, View.VISIBLE);
                setButton(WHAT_ACTION_LOOK_LOCATION, "查看轨迹",
                        WHAT_ACTION_CONFIMR_RECEIPT, "确认签收",
                        holder, position);
            } else if (TransitEntity.STATUS_COMPLETE.equals(orderStatus)) {
                setDispatchInfo(entity.getDriverName(), entity.getVehicleNum(), holder, position);
                holder.setVisible(R.id.line_bottom, View.VISIBLE);
                holder.setVisible(R.id.ll_button, View.VISIBLE);
                // A completed order offers the pay-freight button only while its bill status
                // equals PAY_STATUS_WAIT_PAY. Any other pay status, null included, gets the
                // view-freight button instead.
                if (TransitEntity.PAY_STATUS_WAIT_PAY.equals(entity.getPaybillStatus())) {
                    setButton(WHAT_ACTION_LOOK_LOCATION, "查看轨迹",
                            WHAT_ACTION_PAY_BILL, "支付运费",
                            holder, position);
                } else {
                    setButton(WHAT_ACTION_LOOK_LOCATION, "查看轨迹",
                            WHAT_ACTION_LOOK_BILL, "查看运费",
                            holder, position);
                }
            } else if (TransitEntity.STATUS_CANCEL.equals(orderStatus)) {
                // Cancelled orders still show the driver and plate they had, but no buttons.
                setDispatchInfo(entity.getDriverName(), entity.getVehicleNum(), holder, position);

                holder.setVisible(R.id.line_bottom, View.GONE);
                holder.setVisible(R.id.ll_button, View.GONE);
                setButton(WHAT_ACTION_HIDE_BUTTON, "", WHAT_ACTION_HIDE_BUTTON, "", holder, position);
            } else {
                // Any other non-empty status is handled the same way as dispatching.
                setDispatchInfo("", "", holder, position);
                holder.setVisible(R.id.line_bottom, View.GONE);
                holder.setVisible(R.id.ll_button, View.GONE);
                setButton(WHAT_ACTION_HIDE_BUTTON, "", WHAT_ACTION_HIDE_BUTTON, "", holder, position);
            }
        }
    }

    private void setDispatchInfo(String name, String vehicleNo, CommonViewHolder holder, int position) {
        // An empty name hides the label and the value and removes the click listener, so a reused
        // row cannot call the driver of an earlier order.
        if (TextUtils.isEmpty(name)) {
            holder.setVisible(R.id.tv_driver_reminder, View.GONE);
            holder.setVisible(R.id.tv_driver, View.GONE);
            holder.setText(R.id.tv_driver, "");
            holder.setOnclickListener(R.id.tv_driver, null);
        } else {
            holder.setVisible(R.id.tv_driver_reminder, View.VISIBLE);
            holder.setVisible(R.id.tv_driver, View.VISIBLE);
            holder.setText(R.id.tv_driver, name);
            holder.setOnclickListener(R.id.tv_driver, (view) -> getOnItemClickListener().onItemElementClick(view, holder, position, WHAT_ACTION_CALL_DRIVER));
        }
        // The plate row is either hidden and emptied, or shown with its label prefix.
        if (TextUtils.isEmpty(vehicleNo)) {
            holder.setVisible(R.id.tv_vehicle_num, View.GONE);
            holder.setText(R.id.tv_vehicle_num, "");
        } else {
            holder.setVisible(R.id.tv_vehicle_num, View.VISIBLE);
            holder.setText(R.id.tv_vehicle_num, "车牌号：" + vehicleNo);
        }
    }

    /**
     * Each side shows its text and sends its own action code when tapped. Given
     * WHAT_ACTION_HIDE_BUTTON, that side is hidden instead and its listener is removed. Both texts
     * are set before visibility, so hidden buttons are emptied as well.
     */
    private void setButton(
            int leftWhat,
            String textLeft,
            int rightWhat,
            String textRight,
            CommonViewHolder holder,
            int position) {
        holder.setText(R.id.btLeft, textLeft);
        holder.setText(R.id.btRight, textRight);
        if (leftWhat == WHAT_ACTION_HIDE_BUTTON) {
            holder.setVisible(R.id.btLeft, View.GONE);
            holder.setOnclickListener(R.id.btLeft, null);
        } else {
            holder.setVisible(R.id.btLeft, View.VISIBLE);
            holder.setOnclickListener(R.id.btLeft, (view) -> getOnItemClickListener().onItemElementClick(view, holder, position, leftWhat));
        }
        if (rightWhat == WHAT_ACTION_HIDE_BUTTON) {
            holder.setVisible(R.id.btRight, View.GONE);
            holder.setOnclickListener(R.id.btRight, null);
        } else {
            holder.setVisible(R.id.btRight, View.VISIBLE);
            holder.setOnclickListener(R.id.btRight, (view) -> getOnItemClickListener().onItemElementClick(view, holder, position, rightWhat));
        }
        if (leftWhat == WHAT_ACTION_HIDE_BUTTON || rightWhat == WHAT_ACTION_HIDE_BUTTON) {
            holder.setVisible(R.id.v_bt_divide, View.VISIBLE);
        } else {
            holder.setVisible(R.id.v_bt_divide, View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.transit_list_item;
    }

}
