/*
 * Shows one goods record as a fixed set of labelled rows. On construction the view inflates its
 * layout into itself and caches the children in a widget holder. bindData then copies each entity
 * field into its row, combining some fields into one text and hiding the pickup row when no pickup
 * time is set. bindData depends on the holder created during construction.
 */
package com.valtaro.shipper.goods.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valtaro.foundation.utils.TimeUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.goods.model.GoodsDetailEntity;
import com.valtaro.skin.adapter.CommonWidgetHolder;

public class GoodsDetailView extends LinearLayout {

    private CommonWidgetHolder mHolder;

    public GoodsDetailView(Context context) {
        // All three constructors end in the three-argument one, so the layout is inflated exactly
        // once per instance.
        this(context, null);
    }

    public GoodsDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // Passing this as the root attaches the inflated layout directly to this LinearLayout.
        View v = inflate(context, R.layout.widget_common_good_details, this);
        mHolder = CommonWidgetHolder.createViewHolder(v);
    }

    public void bindData(GoodsDetailEntity detailEntity) {
        mHolder.setSkinTextBody(R.id.st_start_plate, detailEntity.getStartPlate());
        mHolder.setSkinTextBody(R.id.st_sender, detailEntity.getSender());
        mHolder.setSkinTextBody(R.id.st_sender_phone, detailEntity.getSenderMobile());
        mHolder.setSkinTextBody(R.id.st_end_plate, detailEntity.getEndPlate());
        mHolder.setSkinTextBody(R.id.st_receiver, detailEntity.getReceiver());
        mHolder.setSkinTextBody(R.id.st_receiver_phone, detailEntity.getReceiverMobile());
        mHolder.setSkinTextBody(R.id.st_cargo_name, detailEntity.getGoodTypeDesc());
        mHolder.setSkinTextBody(R.id.st_charge_mode, detailEntity.getChargeModeDesc());
        mHolder.setSkinTextBody(R.id.st_cargo_type, detailEntity.getGoodStyleDesc());
        // The weight number goes in the row body and its unit goes in the same row's foot.
        mHolder.setSkinTextBody(R.id.st_weight,  detailEntity.getFormatWeight(false,false));
        mHolder.setSkinTextFoot(R.id.st_weight,  detailEntity.getWeightUnit());
        mHolder.setSkinTextBody(R.id.st_cargo_package, detailEntity.getPackingType());

        StringBuilder carStringBuilder = new StringBuilder();
        // The vehicle text is the formatted length, two spaces, then the car type. A null part is
        // appended as the literal text null by StringBuilder.
        carStringBuilder.append(detailEntity.getFormatCarLength(false,true));
        carStringBuilder.append("  ");
        carStringBuilder.append(detailEntity.getCarType());
        mHolder.setSkinTextBody(R.id.st_vehicle, carStringBuilder.toString());
        mHolder.setSkinTextBody(R.id.st_take_delivery_time, getTimeStr(detailEntity.getTakeDeliveryDateLong()));
        // Shows the yes or no text according to the receipt flag.
        mHolder.setSkinTextBody(R.id.st_require_receipt, detailEntity.isRequireReceipt() ? "是" : "否");

        // A pickup time of zero or less yields an empty string, which hides the whole spPickupDate
        // block.
        String pickupTime = getTimeStr(detailEntity.getPickupDateLong());
        if (TextUtils.isEmpty(pickupTime)) {
            mHolder.getView(R.id.spPickupDate).setVisibility(View.GONE);
        }

        mHolder.setSkinTextBodyGoneIfNull(R.id.st_pickup_time, pickupTime);
        mHolder.setSkinTextBody(R.id.st_depend_num, detailEntity.getDependNum());
        mHolder.setSkinTextBody(R.id.good_remark_item, detailEntity.getRemark());
        mHolder.setSkinTextBody(R.id.st_carrier_group, detailEntity.getCarrierTeams());

        StringBuilder invoiceStringBuilder = new StringBuilder();

        // The invoice row reads bank/company, with a slash between the two parts.
        invoiceStringBuilder.append(detailEntity.getInvoiceBank());
        invoiceStringBuilder.append("/");
        invoiceStringBuilder.append(detailEntity.getInvoiceCompany());
        mHolder.setSkinTextBody(R.id.st_invoice, invoiceStringBuilder.toString());
    }

    public String getTimeStr(long time) {
        // Times that are not positive count as unset. For example, 0 returns "", and any positive
        // epoch-millisecond value is formatted as yyyy-MM-dd HH:mm.
        return time > 0 ? TimeUtil.dateText(time, "yyyy-MM-dd HH:mm") : "";
    }
}
