/*
 * Shows the read-only details of one transit order inside a scrolling skin fragment. onCreate
 * reads the order from the routing parcelable. If there is none, it shows a toast, finishes the
 * activity and creates no view. Once the view exists, ButterKnife binds the fields and initData
 * fills the rows that are always shown. The public show methods reveal the optional rows (float
 * price, received weight, driver and vehicle, receipt photo) only when called. They use the bound
 * views, so they can run only between onViewCreated and onDestroyView.
 */
package com.valtaro.shipper.transit.view.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valtaro.foundation.utils.TimeUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.transit.model.TransitDetailEntity;
import com.valtaro.skin.comm.SkinScrollFragment;
import com.valtaro.skin.gallery.SkinGalleryActivity;
import com.valtaro.skin.widget.SkinSplitLine;
import com.valtaro.skin.widget.SkinTextView;

import java.util.ArrayList;

public class TransitDetailFragment extends SkinScrollFragment {

    @BindView(R.id.st_start_plate)
    SkinTextView mStStartPlate;
    @BindView(R.id.st_sender)
    SkinTextView mStSender;
    @BindView(R.id.st_sender_phone)
    SkinTextView mStSenderPhone;
    @BindView(R.id.st_end_plate)
    SkinTextView mStEndPlate;
    @BindView(R.id.st_receiver)
    SkinTextView mStReceiver;
    @BindView(R.id.st_receiver_phone)
    SkinTextView mStReceiverPhone;
    @BindView(R.id.st_cargo_name)
    SkinTextView mStCargoName;
    @BindView(R.id.st_cargo_type)
    SkinTextView mStCargoType;
    @BindView(R.id.st_weight)
    SkinTextView mStWeight;
    @BindView(R.id.st_cargo_package)
    SkinTextView mStCargoPackage;
    @BindView(R.id.st_vehicle)
    SkinTextView mStVehicle;
    @BindView(R.id.st_charge_mode)
    SkinTextView mStChargeMode;
    @BindView(R.id.st_price)
    SkinTextView mStPrice;
    @BindView(R.id.st_total_amount)
    SkinTextView mStTotalAmount;
    @BindView(R.id.st_take_delivery_time)
    SkinTextView mStTakeDeliveryTime;
    @BindView(R.id.st_require_receipt)
    SkinTextView mStRequireReceipt;
    @BindView(R.id.spPickupDate)
    SkinSplitLine mSpPickupDate;
    @BindView(R.id.st_pickup_time)
    SkinTextView mStPickupTime;
    @BindView(R.id.st_depend_num)
    SkinTextView mStDependNum;
    @BindView(R.id.st_carrier)
    SkinTextView mStCarrier;
    @BindView(R.id.st_invoice)
    SkinTextView mStInvoice;
    @BindView(R.id.iv_receipt)
    ImageView mIvReceipt;
    @BindView(R.id.btTransit)
    Button mBtTransit;
    @BindView(R.id.good_remark_item)
    SkinTextView mGoodRemarkItem;
    @BindView(R.id.st_driver)
    SkinTextView mStDriver;
    @BindView(R.id.st_vehicle_num)
    SkinTextView mStVehicleNum;
    @BindView(R.id.stReceiveWeight)
    SkinTextView mStReceiveWeight;
    @BindView(R.id.st_float_price)
    SkinTextView mStFloatPrice;
    @BindView(R.id.ssReceiveWeight)
    SkinSplitLine mSsReceiveWeight;
    @BindView(R.id.ss_vehicle_num)
    SkinSplitLine mSsVehicleNum;
    @BindView(R.id.ss_driver)
    SkinSplitLine mSsDriver;
    @BindView(R.id.ss_float_price)
    SkinSplitLine mSsFloatPrice;
    @BindView(R.id.ss_Receipt)
    SkinSplitLine mSsReceipt;
    @BindView(R.id.ll_receipt)
    LinearLayout mLlReceipt;

    private Unbinder unbinder;
    /**
     * Set once in onCreate. It stays null when no TransitDetailEntity came through routing, and
     * then no view is built.
     */
    private TransitDetailEntity mDetailEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDetailEntity = objectSafely(routing().parcelable(), TransitDetailEntity.class);
        // finish does not stop the current lifecycle callbacks, so onCreateView still runs and
        // checks for null itself.
        if (mDetailEntity == null) {
            getHintView().showToast("获取运单详情失败，请稍后重试！", -1);
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning null skips inflating the layout, so onViewCreated, the binding and initData
        // are never reached when the entity is missing.
        return mDetailEntity == null ? null : super.onCreateView(inflater, container, savedInstanceState);
    }

    public TransitDetailEntity getDetailEntity() {
        return mDetailEntity;
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds against getLayout() rather than the view argument. The Unbinder is kept so
        // onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, getLayout());
        initData(mDetailEntity);
    }

    /**
     * Needs a non-null entity. Several rows read mDetailEntity directly, so the argument is
     * expected to be that same object, which is what onViewCreated passes.
     */
    public void initData(final TransitDetailEntity entity) {
        mStStartPlate.getTvBody().setText(entity.getStartPlate());
        mStSender.getTvBody().setText(entity.getSender());
        mStSenderPhone.getTvBody().setText(entity.getSenderMobile());
        mStEndPlate.getTvBody().setText(entity.getEndPlate());
        mStReceiver.getTvBody().setText(entity.getReceiver());
        mStReceiverPhone.getTvBody().setText(entity.getReceiverMobile());

        mStCargoName.getTvBody().setText(entity.getGoodTypeDesc());
        mStCargoType.getTvBody().setText(entity.getGoodStyleDesc());
        // The weight body shows only the number; the unit goes into the row's foot text.
        mStWeight.getTvBody().setText(entity.getFormatWeight(false, false, entity.getWeight()));
        mStWeight.getTvFoot().setText(entity.getWeightUnit());
        mStCargoPackage.getTvBody().setText(entity.getPackingType());
        mStVehicle.getTvBody().setText(entity.getCarLength() + "米  " + entity.getCarType());
        mStChargeMode.getTvBody().setText(entity.getChargeModeDesc());
        mStTakeDeliveryTime.getTvBody().setText(TimeUtil.dateText(mDetailEntity.getTakeDeliveryDateLong(), "yyyy-MM-dd HH:mm"));
        mStRequireReceipt.getTvBody().setText(mDetailEntity.isRequireReceipt() ? "是" : "否");
        // A pickup time of 0 or less counts as no pickup, so the row and its divider are hidden.
        // Any positive millis value is shown to the minute.
        if (entity.getPickupDateLong() > 0) {
            mSpPickupDate.setVisibility(View.VISIBLE);
            mStPickupTime.setVisibility(View.VISIBLE);
            mStPickupTime.getTvBody().setText(TimeUtil.dateText(entity.getPickupDateLong(), "yyyy-MM-dd HH:mm"));
        } else {
            mSpPickupDate.setVisibility(View.GONE);
            mStPickupTime.setVisibility(View.GONE);
        }
        mStDependNum.getTvBody().setText(entity.getDependNum());
        mGoodRemarkItem.getTvBody().setText(entity.getRemark());
        mStCarrier.getTvBody().setText(entity.getCarrierName());
        // The carrier phone is read from the captured entity at tap time, and callPhone receives
        // the dialog title along with it.
        mStCarrier.getTvBody().setOnClickListener((v) -> callPhone("联系承运方", entity.getCarrierPhone()));
        mStInvoice.getTvBody().setText(entity.getInvoiceBank() + "/" + entity.getInvoiceCompany());

        // Unit-priced orders label the price row 单价 and show the formatted unit price. Otherwise
        // the label becomes 整车价 and the body shows getAmount. Both branches show orderAmount as
        // the total.
        if (entity.isUnitChargeMode()) {
            mStPrice.getTvHead().setText("单价");
            mStPrice.getTvBody().setText(entity.getFormatPrice(false, true));
            mStTotalAmount.getTvBody().setText(entity.getFormatAmount(false, true, mDetailEntity.getOrderAmount()));
        } else {
            mStPrice.getTvHead().setText("整车价");
            mStPrice.getTvBody().setText(entity.getFormatAmount(false, true, mDetailEntity.getAmount()));
            mStTotalAmount.getTvBody().setText(entity.getFormatAmount(false, true, mDetailEntity.getOrderAmount()));
        }
    }

    /**
     * 显示浮动价格
     */
    public void showReceiptInfo() {
        mStFloatPrice.setVisibility(View.VISIBLE);
        mSsFloatPrice.setVisibility(View.VISIBLE);
        //浮动方式为 BK 时为“+”，否则为“-”
        String symbol = (TransitDetailEntity.FLOAT_TYPE_BK.equals(getDetailEntity().getFloatType()) ? "+" : "-");
        // The formatted float amount is joined to the sign, so for BK with amount A the row reads
        // "+" followed by A.
        String amount = getDetailEntity().getFormatAmount(false, true, getDetailEntity().getFloatAmount());
        mStFloatPrice.getTvBody().setText(
                symbol + amount);
    }

    /**
     * 显示接货重量
     */
    public void showReceiveWeight() {
        mStReceiveWeight.setVisibility(View.VISIBLE);
        mSsReceiveWeight.setVisibility(View.VISIBLE);
        // Shows the row and its divider, then fills it with the received weight rather than the
        // ordered weight used in initData.
        mStReceiveWeight.getTvBody().setText(getDetailEntity().getFormatWeight(false, true, getDetailEntity().getTakeDeliveryWeight()));
    }

    /**
     * Makes the driver and plate rows visible together with their dividers. The driver phone is
     * looked up only when the name is tapped.
     */
    public void showDispatchInfo() {
        mStDriver.setVisibility(View.VISIBLE);
        mSsDriver.setVisibility(View.VISIBLE);
        mStVehicleNum.setVisibility(View.VISIBLE);
        mSsVehicleNum.setVisibility(View.VISIBLE);
        mStDriver.getTvBody().setText(getDetailEntity().getDriverName());
        mStDriver.getTvBody().setOnClickListener((v) -> callPhone("联系司机", getDetailEntity().getDriverPhone()));
        mStVehicleNum.getTvBody().setText(getDetailEntity().getVehicleNum());
    }

    /**
     * 显示回单
     */
    public void showReceiptIvInfo() {
        // When no receipt is required nothing is changed here, so the receipt block keeps the
        // visibility it already had.
        if (getDetailEntity().isRequireReceipt()) {
            mLlReceipt.setVisibility(View.VISIBLE);
            mSsReceipt.setVisibility(View.VISIBLE);
            getPictureLoader().load(getDetailEntity().getReceiptPic(), mIvReceipt, false);
            // Tapping opens the gallery with a one-item list that holds the receipt picture,
            // passed as type_array_list with type_int_flag set to 0.
            mIvReceipt.setOnClickListener((view) -> {
                ArrayList<String> url = new ArrayList<>();
                url.add(getDetailEntity().getReceiptPic());

                Intent intent = new Intent(getActivity(), SkinGalleryActivity.class);
                intent.putExtra("type_array_list", url);
                intent.putExtra("type_int_flag", 0);
                startActivity(intent);
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when binding never ran, for example when the entity was missing.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int contentLayoutId() {
        return R.layout.transit_details_fragment;
    }

    @Override
    public String getName() {
        return "运单详情";
    }

}
