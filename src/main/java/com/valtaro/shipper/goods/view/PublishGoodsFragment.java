/*
 * Builds the form for publishing a goods listing, submits it through the MVP presenter, and can
 * prefill the form from a goods detail passed in by routing. The form content lives in a ViewStub
 * that is inflated once, 300 ms after the first resume. From then on, pickers, radio groups and
 * event-bus results from the address, carrier-group and invoice screens write straight into one
 * PublishGoodEntity. The typed text fields are copied into that entity only when provide answers
 * the insert request. A successful insert shows an alert and sets a flag, and when the fragment is
 * destroyed that flag makes it broadcast a refresh to the goods query list.
 */
package com.valtaro.shipper.goods.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.conditiondialog.vehicle.VehicleCdSelector;
import com.valtaro.conditiondialog.vehicle.VehicleCondition;
import com.valtaro.conditiondialog.vehicle.VehicleConditionSelectListener;
import com.valtaro.foundation.comm.ActivityRouter;
import com.valtaro.foundation.uikit.UIFormatFactory;
import com.valtaro.foundation.utils.StringUtil;
import com.valtaro.foundation.utils.TimeUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.address.model.ContactAddressEntity;
import com.valtaro.shipper.address.view.AddressListFragment;
import com.valtaro.shipper.address.view.ContactAddressActivity;
import com.valtaro.shipper.carrier.model.CarrierGroupEntity;
import com.valtaro.shipper.carrier.view.CarrierGroupsFragment;
import com.valtaro.shipper.carrier.view.CarrierSearchActivity;
import com.valtaro.shipper.common.presenter.PstVehicle;
import com.valtaro.shipper.goods.model.GoodsDetailEntity;
import com.valtaro.shipper.goods.model.PublishGoodEntity;
import com.valtaro.shipper.goods.presenter.PstPublishGoods;
import com.valtaro.shipper.goods.view.list.GdQueryListFragment;
import com.valtaro.shipper.goods.view.widget.pickview.GoodsTimePickerView;
import com.valtaro.shipper.invoice.model.InvoiceListEntity;
import com.valtaro.shipper.invoice.view.InvoiceListFragment;
import com.valtaro.shipper.transit.view.receipt.ReceiptActivity;
import com.valtaro.skin.comm.SkinScrollFragment;
import com.valtaro.skin.widget.SkinAddressPicker;
import com.valtaro.skin.widget.SkinEditText;
import com.valtaro.skin.widget.SkinPackagePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布货源
 */
public class PublishGoodsFragment extends SkinScrollFragment implements VehicleConditionSelectListener, SkinAddressPicker.OnPickListener {

    /**
     * Passed as the what argument to SkinAddressPicker.show and read back in onPlateSelect, so one
     * picker can fill either the start plate or the end plate.
     */
    public static final int WHAT_START_PLATE = 0;
    public static final int WHAT_END_PLATE = 1;
    @BindView(R.id.et_satrt_plate)
    EditText mEtSatrtPlate;
    @BindView(R.id.et_satrt_address)
    EditText mEtSatrtAddress;
    @BindView(R.id.et_end_plate)
    EditText mEtEndPlate;
    @BindView(R.id.et_end_address)
    EditText mEtEndAddress;
    @BindView(R.id.rb_bulky_cargo)
    RadioButton mRbBulkyCargo;
    @BindView(R.id.rb_heavy_cargo)
    RadioButton mRbHeavyCargo;
    @BindView(R.id.rb_carload_price)
    RadioButton mRbCarloadPrice;
    @BindView(R.id.rb_unit_price)
    RadioButton mRbUnitPrice;
    @BindView(R.id.rb_not_require)
    RadioButton mRbNotRequire;
    @BindView(R.id.rb_require)
    RadioButton mRbRequire;
    @BindView(R.id.se_sender)
    SkinEditText mSeSender;
    @BindView(R.id.se_sender_phone)
    SkinEditText mSeSenderPhone;
    @BindView(R.id.se_receiver)
    SkinEditText mSeReceiver;
    @BindView(R.id.se_receiver_phone)
    SkinEditText mSeReceiverPhone;
    @BindView(R.id.se_cargo_name)
    SkinEditText mSeCargoName;
    @BindView(R.id.rg_cargo_type)
    RadioGroup mRgCargoType;
    @BindView(R.id.se_cargo_weight)
    SkinEditText mSeCargoWeight;
    @BindView(R.id.se_cargo_package)
    SkinEditText mSeCargoPackage;
    @BindView(R.id.se_vehicle_contidition)
    SkinEditText mSeVehicleContidition;
    @BindView(R.id.rg_evaluate)
    RadioGroup mRgEvaluate;
    @BindView(R.id.se_take_delivery_date)
    SkinEditText mSeTakeDeliveryDate;
    @BindView(R.id.rg_require_receipt)
    RadioGroup mRgRequireReceipt;
    @BindView(R.id.se_pick_up_date)
    SkinEditText mSePickUpDate;
    @BindView(R.id.se_business_no)
    SkinEditText mSeBusinessNo;
    @BindView(R.id.se_remark)
    SkinEditText mSeRemark;
    @BindView(R.id.se_carrier_group)
    SkinEditText mSeCarrierGroup;

    @BindView(R.id.se_bill_type)
    SkinEditText mSeBillType;

    /**
     * Stays null until delayedLoadUI binds the inflated layout, so onDestroyView checks it before
     * unbinding.
     */
    Unbinder unbinder;


    /**
     * Holds the form layout. It is inflated only in delayedLoadUI, so no bound view exists before
     * that runs.
     */
    private ViewStub mViewStub;
    /**
     * Created in onMvpSuccess once the vehicle features arrive; until then a tap on the vehicle
     * row does nothing.
     */
    private VehicleCdSelector mVehicleCdSelector;
    /**
     * Also serves as the "UI already loaded" marker: a non-null value makes onResume and
     * delayedLoadUI return early.
     */
    private SkinAddressPicker mSkinAddressPicker;
    private GoodsTimePickerView mTakeDeliveryPickerView;
    private TimePickerView mPickUpPickerView;
    private SkinPackagePicker mPackingPicker;
    /**
     * Created in delayedLoadUI and filled piece by piece by listeners, pickers and event results;
     * provide adds the text fields and hands it over as the insert model.
     */
    private PublishGoodEntity mPublishGoodEntity;

    /**
     * Read from the routing bundle in onViewCreated and copied into the entity only at submit time
     * in provide.
     */
    private String paymentType;

    /**
     * Set after a successful insert; onDestroy then signals the query list once, instead of once
     * per insert.
     */
    private boolean needBackRefresh = false;

    /**
     * Current carrier-group selection, taken from the detail entity or from a "group" event, and
     * sent to the carrier search screen as its starting list.
     */
    private ArrayList<CarrierGroupEntity> mCarrierGroups;

    /**
     * Non-null only when routing carried a GoodsDetailEntity; in that case delayedLoadUI calls
     * initData to prefill the form.
     */
    private GoodsDetailEntity mDetailEntity;

    @Override
    protected int contentLayoutId() {
        return R.layout.stub_publish_goods_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the stub is looked up here; the heavy layout is inflated later, off the first
        // frame.
        mViewStub = getLayout().findViewById(R.id.vs_publish_goods);
        paymentType = routing().bundle().getString("type_string_flag");
        // The result may be null, which leaves the form empty because initData is skipped.
        mDetailEntity = objectSafely(routing().parcelable(), GoodsDetailEntity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as coming back from the address or invoice screens, must not inflate
        // again or reset the entity.
        if (mSkinAddressPicker!= null){
            return;
        }
        // Posted on the stub's own message queue, so the form appears about 300 ms after the first
        // resume.
        mViewStub.postDelayed(this::delayedLoadUI, 300);
    }

    private void delayedLoadUI(){
        // Checked again because two resumes inside the 300 ms window can post two runnables, and a
        // ViewStub can be inflated only once.
        if (mSkinAddressPicker != null) {
            return;
        }
        mViewStub.inflate();
        // Binding has to follow the inflate because every bound view lives inside the inflated
        // layout.
        unbinder = ButterKnife.bind(this, getLayout());
        // A fresh entity is created before any listener below is attached, since each listener
        // writes into it.
        mPublishGoodEntity = new PublishGoodEntity();

        mSkinAddressPicker = new SkinAddressPicker(getContext());
        mSkinAddressPicker.setOnPickListener(this);

        mPackingPicker = new SkinPackagePicker(getContext());
        // Sets both the visible text and the entity's packing type, so the two never disagree.
        mPackingPicker.setOnPickListener(packingType -> {
            mSeCargoPackage.getEtBody().setText(packingType);
            mPublishGoodEntity.setPackingType(packingType);
        });

        // Asks the vehicle presenter for its features; the reply comes through onMvpSuccess on the
        // FUNC_FEATURES path and builds mVehicleCdSelector.
        quickFunction(PstVehicle.NAME, PstVehicle.FUNC_FEATURES);

        UIFormatFactory.address(mEtSatrtAddress);
        mEtSatrtAddress.setBackgroundColor(Color.WHITE);
        UIFormatFactory.contactName(mSeSender.getEtBody());
        UIFormatFactory.telephone(mSeSenderPhone.getEtBody());
        UIFormatFactory.address(mEtEndAddress);
        mEtEndAddress.setBackgroundColor(Color.WHITE);
        UIFormatFactory.contactName(mSeReceiver.getEtBody());
        UIFormatFactory.telephone(mSeReceiverPhone.getEtBody());
        UIFormatFactory.name(mSeCargoName.getEtBody(), 20);
        // The group is cleared first and the listener attached before check is called on it, so
        // the default selection goes through the listener and the entity starts with goods style
        // "ZH" and the unit 吨. Calling check before the listener would leave the style unset.
        mRgCargoType.clearCheck();
        mRgCargoType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_heavy_cargo:
                    mPublishGoodEntity.setGoodsStyle("ZH");
                    mSeCargoWeight.getTvFoot().setText("吨");
                    break;
                case R.id.rb_bulky_cargo:
                    mPublishGoodEntity.setGoodsStyle("PH");
                    mSeCargoWeight.getTvFoot().setText("立方");
                    break;
            }
        });
        mRgCargoType.check(R.id.rb_heavy_cargo);
        UIFormatFactory.weight(mSeCargoWeight.getEtBody());

        // Fields from here on are filled by pickers or other screens rather than typed. Their body
        // loses its background and the widget is set to intercept touches; the taps are handled in
        // onViewClick.
        mSeCargoPackage.getEtBody().setBackground(null);
        mSeCargoPackage.setInterceptTouchEvent(true);
        mSeVehicleContidition.getEtBody().setBackground(null);
        mSeVehicleContidition.setInterceptTouchEvent(true);
        // Same clear, listen, then check order as the cargo type, so the entity starts with
        // CHARGE_WHOLE.
        mRgEvaluate.clearCheck();
        mRgEvaluate.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_carload_price:
                    mPublishGoodEntity.setChargeMode(PublishGoodEntity.CHARGE_WHOLE);
                    break;
                case R.id.rb_unit_price:
                    mPublishGoodEntity.setChargeMode(PublishGoodEntity.CHARGE_SINGLE);
                    break;
            }
        });
        mRgEvaluate.check(R.id.rb_carload_price);

        mSeTakeDeliveryDate.getEtBody().setBackground(null);
        mSeTakeDeliveryDate.setInterceptTouchEvent(true);
        // Same order again, so the entity starts with REQUIRE_RECEIPT.
        mRgRequireReceipt.clearCheck();
        mRgRequireReceipt.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_not_require:
                    mPublishGoodEntity.setRequiredReceipt(PublishGoodEntity.NOT_REQUIRE_RECEIPT);
                    break;
                case R.id.rb_require:
                    mPublishGoodEntity.setRequiredReceipt(PublishGoodEntity.REQUIRE_RECEIPT);
                    break;
            }
        });
        mRgRequireReceipt.check(R.id.rb_require);
        mSePickUpDate.getEtBody().setBackground(null);
        mSePickUpDate.setInterceptTouchEvent(true);
        UIFormatFactory.dependNum(mSeBusinessNo.getEtBody());
        UIFormatFactory.remark(mSeRemark.getEtBody(), 50);
        mSeCarrierGroup.getEtBody().setBackground(null);
        mSeCarrierGroup.setInterceptTouchEvent(true);

        mSeBillType.getEtBody().setBackground(null);
        mSeBillType.setInterceptTouchEvent(true);

        // Prefill happens last, after every listener exists, so radio checks made in initData also
        // update the entity.
        if (mDetailEntity != null) {
            initData();
        }
    }

    /**
     * Copies a goods detail into both the views and the entity. It needs bound views, a non-null
     * mPublishGoodEntity and a non-null mDetailEntity, all of which hold when delayedLoadUI calls
     * it.
     */
    public void initData() {
        //寄货人地址
        String startPlate = mDetailEntity.getStartPlateProvince() + mDetailEntity.getStartPlateCity() + mDetailEntity.getStartPlateDistrict();
        // The plate text joins province, city and district with no separator; the entity keeps the
        // three parts separately below.
        mEtSatrtPlate.setText(startPlate);
        mEtSatrtAddress.setText(StringUtil.getIndexStrFromSource(
                mDetailEntity.getStartPlate(),
                mDetailEntity.getStartPlateDistrict(),
                mDetailEntity.getStartPlateCity(),
                mDetailEntity.getStartPlateProvince()
        ));
        //寄货人
        mSeSender.getEtBody().setText(mDetailEntity.getSender());
        //寄货人电话
        mSeSenderPhone.getEtBody().setText(mDetailEntity.getSenderMobile());
        // Stored apart from the displayed text because the address picker reopens on these values
        // and provide never reads the plate text.
        mPublishGoodEntity.setStartPlateProvince(mDetailEntity.getStartPlateProvince());
        mPublishGoodEntity.setStartPlateCity(mDetailEntity.getStartPlateCity());
        mPublishGoodEntity.setStartPlateDistrict(mDetailEntity.getStartPlateDistrict());
        String endPlate = mDetailEntity.getEndPlateProvince() + mDetailEntity.getEndPlateCity() + mDetailEntity.getEndPlateDistrict();
        mEtEndPlate.setText(endPlate);
        //收货人地址
        mEtEndAddress.setText(StringUtil.getIndexStrFromSource(
                mDetailEntity.getEndPlate(),
                mDetailEntity.getEndPlateDistrict(),
                mDetailEntity.getEndPlateCity(),
                mDetailEntity.getEndPlateProvince()
        ));
        //收货人
        mSeReceiver.getEtBody().setText(mDetailEntity.getReceiver());
        //收货人电话
        mSeReceiverPhone.getEtBody().setText(mDetailEntity.getReceiverMobile());
        mPublishGoodEntity.setEndPlateProvince(mDetailEntity.getEndPlateProvince());
        mPublishGoodEntity.setEndPlateCity(mDetailEntity.getEndPlateCity());
        mPublishGoodEntity.setEndPlateDistrict(mDetailEntity.getEndPlateDistrict());
        //货物名称
        mSeCargoName.getEtBody().setText(mDetailEntity.getGoodTypeDesc());
        //货物类型
        if ("PH".equals(mDetailEntity.getGoodsStyle())){
            // Any style other than "PH", null included, falls back to heavy cargo. The check fires
            // the group listener, which writes the style and the weight unit.
            mRgCargoType.check(R.id.rb_bulky_cargo);
        }else {
            mRgCargoType.check(R.id.rb_heavy_cargo);
        }
        //货物重量
        mSeCargoWeight.getEtBody().setText(mDetailEntity.getWeight());
        //打包方式
        mSeCargoPackage.getEtBody().setText(mDetailEntity.getPackingType());
        // Set directly because this path bypasses the packing picker's listener.
        mPublishGoodEntity.setPackingType(mDetailEntity.getPackingType());
        //车辆信息
        refreshVehicleInfo(mDetailEntity.getCarType(),mDetailEntity.getCarLength());
        //计价方式
        if (GoodsDetailEntity.CHARGE_MODE_TOTAL.equals(mDetailEntity.getChargeMode())){
            // Any charge mode other than CHARGE_MODE_TOTAL selects unit price; the listener maps
            // the choice back to the entity's own constants.
            mRgEvaluate.check(R.id.rb_carload_price);
        }else {
            mRgEvaluate.check(R.id.rb_unit_price);
        }
        // One timestamp gives two texts: the view shows minutes ("yyyy-MM-dd HH:mm") and the
        // entity keeps seconds ("yyyy-MM-dd HH:mm:ss"), matching what takeDeliveryTimeListener
        // stores.
        String takeTime = TimeUtil.dateText(mDetailEntity.getTakeDeliveryDateLong(), "yyyy-MM-dd HH:mm");
        String deliveryTime = TimeUtil.dateText(mDetailEntity.getTakeDeliveryDateLong(), "yyyy-MM-dd HH:mm:ss");
        // The Date is kept as well so the picker reopens on this time.
        mPublishGoodEntity.setTakeDeliveryDate(new Date(mDetailEntity.getTakeDeliveryDateLong()));
        mPublishGoodEntity.setTakeDeliveryTime(deliveryTime);
        mSeTakeDeliveryDate.getEtBody().setText(takeTime);

        //是否需要回单
        if (GoodsDetailEntity.NOT_REQUIRE_RECEIPT.equals(mDetailEntity.getRequiredReceipt())){
            // Any value other than NOT_REQUIRE_RECEIPT, null included, selects "require".
            mRgRequireReceipt.check(R.id.rb_not_require);
        }else {
            mRgRequireReceipt.check(R.id.rb_require);
        }
        //提货时间
        if (mDetailEntity.getPickupDateLong() > 0) {
            // Reached only for a positive pickup time; zero or a negative value leaves the pickup
            // date, time and text unset.
            String pickupTime = TimeUtil.dateText(mDetailEntity.getPickupDateLong(), "yyyy-MM-dd HH:mm");
            String pickupTimeSrv = TimeUtil.dateText(mDetailEntity.getPickupDateLong(), "yyyy-MM-dd HH:mm:ss");
            mPublishGoodEntity.setPickupDate(new Date(mDetailEntity.getPickupDateLong()));
            mPublishGoodEntity.setPickupTime(pickupTimeSrv);
            mSePickUpDate.getEtBody().setText(pickupTime);
        }
        //依赖单号
        mSeBusinessNo.getEtBody().setText(mDetailEntity.getDependNum());
        //货源说明
        mSeRemark.getEtBody().setText(mDetailEntity.getRemark());
        //分配承运队
        mCarrierGroups = mDetailEntity.getCarrierGroups();
        // The view shows team names while the entity takes the id string, so the text is not sent
        // back.
        mSeCarrierGroup.getEtBody().setText(mDetailEntity.getCarrierTeams());
        mPublishGoodEntity.setCarrierIds(mDetailEntity.getCarrierIds());
        mPublishGoodEntity.setInvoiceId(mDetailEntity.getInvoiceId());
        //开票类型
        String invoiceBankName = mDetailEntity.getInvoiceBank() + "/" + mDetailEntity.getInvoiceCompany();
        // Shown as bank and company joined by "/", the same format used when an invoice event
        // arrives.
        mSeBillType.getEtBody().setText(invoiceBankName);

    }

    /**
     * Dispatches every tappable row: pickers open in place, and address, carrier group and invoice
     * open other screens whose results come back through onEventBus.
     */
    @OnClick({R.id.bt_publish, R.id.et_satrt_plate, R.id.ll_start_plate, R.id.ll_end_plate,
            R.id.se_cargo_package, R.id.se_vehicle_contidition,
            R.id.se_take_delivery_date, R.id.se_pick_up_date,
            R.id.se_carrier_group, R.id.et_end_plate, R.id.se_bill_type})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_publish:
                // Asks the publish presenter for an insert; the model for that request is
                // assembled in provide, which matches the same FUNC_INSERT path.
                quickFunction(PstPublishGoods.NAME, PstPublishGoods.FUNC_INSERT);
                break;
            case R.id.et_satrt_plate:
                // The picker is null until the delayed UI load, so taps before then are ignored.
                // It reopens on the entity's current start region.
                if (mSkinAddressPicker != null) {
                    mSkinAddressPicker.show(getContext(), WHAT_START_PLATE, mPublishGoodEntity.getStartPlateProvince(), mPublishGoodEntity.getStartPlateCity(), mPublishGoodEntity.getStartPlateDistrict());
                }
                break;
            case R.id.et_end_plate:
                if (mSkinAddressPicker != null) {
                    mSkinAddressPicker.show(getContext(), WHAT_END_PLATE, mPublishGoodEntity.getEndPlateProvince(), mPublishGoodEntity.getEndPlateCity(), mPublishGoodEntity.getEndPlateDistrict());
                }
                break;
            case R.id.se_vehicle_contidition:
                // Null until the vehicle features reply arrives.
                if (mVehicleCdSelector != null) {
                    mVehicleCdSelector.show(getLayout());
                }
                break;
            case R.id.se_take_delivery_date:
                // Passes the stored date, which is null until a time is chosen; the picker then
                // opens on the current time.
                selectTakeDeliveryTime(mPublishGoodEntity.getTakeDeliveryDate(), view);
                break;
            case R.id.se_pick_up_date:
                selectPickUpTime(mPublishGoodEntity.getPickupDate(), view);
                break;
            case R.id.se_carrier_group:
                // The current selection goes along as "type_array_list"; the new choice comes back
                // as a "group" event.
                ActivityRouter router = getRouter();
                if (mCarrierGroups != null) {
                    router.bundle().putParcelableArrayList("type_array_list", mCarrierGroups);
                }
                router.activity(CarrierSearchActivity.class).target(CarrierGroupsFragment.class).route();
                break;
            case R.id.ll_start_plate:
                // The flag "startAddress" comes back as the sender path in onEventBus, which is
                // how the result is routed to the start fields.
                getRouter()
                        .activity(ContactAddressActivity.class)
                        .target(AddressListFragment.class)
                        .string("type_string_flag", "startAddress")
                        .route();
                break;
            case R.id.ll_end_plate:
                getRouter()
                        .activity(ContactAddressActivity.class)
                        .target(AddressListFragment.class)
                        .string("type_string_flag", "targetAddress")
                        .route();
                break;
            case R.id.se_cargo_package:
                mPackingPicker.show();
                break;
            case R.id.se_bill_type:
                // The chosen invoice comes back as an event whose path is InvoiceListFragment's
                // class name.
                getRouter().activity(ReceiptActivity.class)
                        .target(InvoiceListFragment.class)
                        .bool("type_boolean_flag",false)
                        .route();
                break;

        }
    }

    /**
     * Builds a new picker on every call and keeps only the latest in mTakeDeliveryPickerView,
     * which doHideAllDialogs checks. In the type array the first five flags enable year through
     * minute and the last disables seconds.
     */
    public void selectTakeDeliveryTime(Date date, View v) {
        if (date == null) {
            date = new Date();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);

        mTakeDeliveryPickerView = new GoodsTimePickerView.Builder(getContext(), takeDeliveryTimeListener)
                .setOutSideCancelable(true)
                .setDate(selectedDate)
                .isCyclic(false)
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();

        mTakeDeliveryPickerView.show(v);
    }

    public void selectPickUpTime(Date date, View v) {
        if (date == null) {
            date = new Date();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);

        // Same setup as the take-delivery picker, but built on the library's plain TimePickerView.
        mPickUpPickerView = new TimePickerView.Builder(getContext(), pickUpTimeListener)
                .setOutSideCancelable(true)
                .setDate(selectedDate)
                .isCyclic(false)
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();

        mPickUpPickerView.show(v);
    }

    /**
     * Stores the Date for reopening and a seconds-precision string for the server, and shows only
     * minutes.
     */
    private TimePickerView.OnTimeSelectListener takeDeliveryTimeListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String takeDelivery = TimeUtil.dateText(date.getTime(), "yyyy-MM-dd HH:mm");
            String takeDeliverySrv = TimeUtil.dateText(date.getTime(), "yyyy-MM-dd HH:mm:ss");
            mPublishGoodEntity.setTakeDeliveryDate(date);
            mPublishGoodEntity.setTakeDeliveryTime(takeDeliverySrv);
            mSeTakeDeliveryDate.getEtBody().setText(takeDelivery);
        }
    };
    /**
     * Same split as the take-delivery listener, applied to the pickup fields.
     */
    private TimePickerView.OnTimeSelectListener pickUpTimeListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String pickUp = TimeUtil.dateText(date.getTime(), "yyyy-MM-dd HH:mm");
            String pickUpSrv = TimeUtil.dateText(date.getTime(), "yyyy-MM-dd HH:mm:ss");
            mPublishGoodEntity.setPickupDate(date);
            mPublishGoodEntity.setPickupTime(pickUpSrv);
            mSePickUpDate.getEtBody().setText(pickUp);
        }
    };

    /**
     * 关闭当前显示的选择器，有关闭时返回true
     */
    private boolean doHideAllDialogs() {
        /**地址选择器*/
        if (mSkinAddressPicker != null && mSkinAddressPicker.isShow()) {
            // Closes at most one picker per call, in this fixed order. A back press therefore
            // closes only the top-most open picker and reports it as handled.
            mSkinAddressPicker.dismiss();
            return true;
        }
        /** 车型选择器 */
        if (mVehicleCdSelector != null && mVehicleCdSelector.isShowing()) {
            mVehicleCdSelector.hide();
            return true;
        }
        /**包装方式*/
        if (mPackingPicker != null && mPackingPicker.isShow()) {
            mPackingPicker.dismiss();
            return true;
        }
        /**时间选择*/
        if (mTakeDeliveryPickerView != null && mTakeDeliveryPickerView.isShowing()) {
            mTakeDeliveryPickerView.dismiss();
            return true;
        }
        if (mPickUpPickerView != null && mPickUpPickerView.isShowing()) {
            mPickUpPickerView.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause runs a single pass, so only the first open picker in the order above is
        // dismissed.
        doHideAllDialogs();
    }

    @Override
    public Object provide(IMvpMessage msg) {
        // Returns null for any request other than FUNC_INSERT.
        Object model = null;
        if (PstPublishGoods.FUNC_INSERT.equals(msg.to().path())) {
            // Only typed fields are copied here. Regions, dates, charge mode, carriers, invoice
            // and vehicle were already written into the entity by their listeners and pickers.
            mPublishGoodEntity.setStartPlate(mEtSatrtAddress.getText().toString());
            mPublishGoodEntity.setSender(mSeSender.getEtBody().getText().toString());
            mPublishGoodEntity.setSenderMobile(mSeSenderPhone.getEtBody().getText().toString());
            mPublishGoodEntity.setEndPlate(mEtEndAddress.getText().toString());
            mPublishGoodEntity.setReceiver(mSeReceiver.getEtBody().getText().toString());
            mPublishGoodEntity.setReceiverMobile(mSeReceiverPhone.getEtBody().getText().toString());
            mPublishGoodEntity.setGoodTypeDesc(mSeCargoName.getEtBody().getText().toString());
            mPublishGoodEntity.setWeight(mSeCargoWeight.getEtBody().getText().toString());
            mPublishGoodEntity.setDependNum(mSeBusinessNo.getEtBody().getText().toString());
            mPublishGoodEntity.setRemark(mSeRemark.getEtBody().getText().toString());
            mPublishGoodEntity.setPaymentType(paymentType);
            model = mPublishGoodEntity;
        }
        return model;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage msg, String path) {
        super.onMvpSuccess(msg, path);
        if (PstPublishGoods.FUNC_INSERT.equals(path)) {
            // Uses the server's message when there is one, otherwise the fixed success text.
            String success = TextUtils.isEmpty(msg.msg()) ? "发货成功！" : msg.msg();
            needBackRefresh = true;
            AlertTemple temple = new AlertTemple("提示", success);
            // "继续发货" has no click handler here and keeps the filled form. "查看" finishes the
            // activity, and the query list is then refreshed through onDestroy.
            temple.setPositiveText("继续发货");
            temple.setNegativeText("查看");
            temple.setNegativeClick(v -> getActivity().finish());
            getHintView().showAlert(temple, true);
        } else if (PstVehicle.FUNC_FEATURES.equals(path)) {
            // The condition is cloned before it is handed to the selector, so the selector edits a
            // copy.
            VehicleCondition condition = objectSafely(msg.obj(), VehicleCondition.class);
            mVehicleCdSelector = new VehicleCdSelector(getContext(), condition.cloneCondition(), this);
            mVehicleCdSelector.setAnimationStyle(R.style.popwin_anim_style);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the fragment is destroyed within the 300 ms delay, because binding never
        // happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        if (needBackRefresh) {
            // Sent once on destroy so the goods query list reloads only when at least one insert
            // succeeded.
            MvpEvent.singleCast(new MvpUri(GdQueryListFragment.class.getName(), "dispatch_refresh"), null);
        }
        super.onDestroy();
    }

    @Override
    public boolean backPressed() {
        // Back first closes an open picker; only when none was open does the base class handle it.
        return doHideAllDialogs() || super.backPressed();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IMvpMessage message) {
        super.onEventBus(message);
        // Events addressed to this fragment carry the invoice result or the carrier-group result,
        // and the path tells which one.
        if (MvpEvent.singleCast(message, PublishGoodsFragment.class.getName())) {
            String path = message.to().path();
            if (InvoiceListFragment.class.getName().equals(path)) {
                //发票
                InvoiceListEntity entity = objectSafely(message.obj(),InvoiceListEntity.class);
                if(entity != null){
                    // A null entity leaves the current invoice unchanged.
                    mPublishGoodEntity.setInvoiceId(entity.getInvoiceId());
                    String invoiceBankName = entity.getInvoiceBankName() + "/" + entity.getInvoiceCompanyName();
                    mSeBillType.getEtBody().setText(invoiceBankName);

                }
            } else if ("group".equals(path)) {//承运队
                // Names and ids are joined with commas in the same order. For example, teams A (id
                // 3) and B (id 7) give "A,B" in the view and "3,7" in the entity; an empty list
                // gives two empty strings.
                mCarrierGroups = (ArrayList<CarrierGroupEntity>) listSafely(message.obj(),CarrierGroupEntity.class);
                if (mCarrierGroups != null) {
                    StringBuilder groupsName = new StringBuilder();
                    StringBuilder groupIds = new StringBuilder();
                    for (int i = 0; i < mCarrierGroups.size(); i++) {
                        groupsName.append(mCarrierGroups.get(i).getCarrierTeamName());
                        groupIds.append(mCarrierGroups.get(i).getCarrierTeamId());
                        if (i != mCarrierGroups.size() - 1) {
                            groupsName.append(",");
                            groupIds.append(",");
                        }
                    }
                    mPublishGoodEntity.setCarrierIds(groupIds.toString());
                    mSeCarrierGroup.getEtBody().setText(groupsName.toString());
                }
            }
        } else if (MvpEvent.multiCast(message, ContactAddressActivity.class.getName())) {
            String path = message.from().path();
            if ("startAddress".equals(path)) {
                ContactAddressEntity contact = objectSafely(message.obj(), ContactAddressEntity.class);
                if (contact != null) {
                    // Fills the start plate text, the street, the sender and the phone, and stores
                    // the region parts so the address picker reopens on them.
                    String plate = contact.getProvinceName() + contact.getCityName() + contact.getDistrictName();
                    mEtSatrtPlate.setText(plate);
                    mEtSatrtAddress.setText(contact.getAddress());
                    mSeSender.getEtBody().setText(contact.getContactName());
                    mSeSenderPhone.getEtBody().setText(contact.getContactTele());
                    mPublishGoodEntity.setStartPlateProvince(contact.getProvinceName());
                    mPublishGoodEntity.setStartPlateCity(contact.getCityName());
                    mPublishGoodEntity.setStartPlateDistrict(contact.getDistrictName());
                } else {
                    // A missing contact shows a toast and leaves the fields as they were.
                    getHintView().showToast("返回数据为空", Toast.LENGTH_SHORT);
                }
            } else if ("targetAddress".equals(path)) {
                ContactAddressEntity contact = objectSafely(message.obj(), ContactAddressEntity.class);
                if (contact != null) {
                    String plate = contact.getProvinceName() + contact.getCityName() + contact.getDistrictName();
                    mEtEndPlate.setText(plate);
                    mEtEndAddress.setText(contact.getAddress());
                    mSeReceiver.getEtBody().setText(contact.getContactName());
                    mSeReceiverPhone.getEtBody().setText(contact.getContactTele());
                    mPublishGoodEntity.setEndPlateProvince(contact.getProvinceName());
                    mPublishGoodEntity.setEndPlateCity(contact.getCityName());
                    mPublishGoodEntity.setEndPlateDistrict(contact.getDistrictName());
                } else {
                    getHintView().showToast("返回数据为空", Toast.LENGTH_SHORT);
                }
            }
        }
    }


    @Override
    public void onSure(VehicleCondition condition) {
        // Several selected types or lengths arrive joined by ";".
        refreshVehicleInfo(condition.getVehicleType(";"),condition.getVehicleMeter(";"));
    }

    public void refreshVehicleInfo(String carType,String carLen){
        mPublishGoodEntity.setCarType(carType);
        mPublishGoodEntity.setCarLength(carLen);
        // An empty length shows the type alone. Otherwise the length comes first, so length "4.2"
        // and type "T" show as "4.2米  T".
        String vehicle = TextUtils.isEmpty(carLen) ? carType : carLen + "米  " + carType;
        mSeVehicleContidition.getEtBody().setText(vehicle);
    }

    @Override
    public void onPlateSelect(int what,SkinAddressPicker.AddressEntity province, SkinAddressPicker.AddressEntity city, SkinAddressPicker.AddressEntity district) {
        // Province, city and district names are joined without a separator, the same way as in
        // initData.
        String plate = province.getName() + city.getName() + district.getName();
        // Any what value other than the two plate constants is ignored.
        if(what == WHAT_START_PLATE){
            mPublishGoodEntity.setStartPlateProvince(province.getName());
            mPublishGoodEntity.setStartPlateCity(city.getName());
            mPublishGoodEntity.setStartPlateDistrict(district.getName());
            mEtSatrtPlate.setText(plate);
        }else if(what == WHAT_END_PLATE){
            mPublishGoodEntity.setEndPlateProvince(province.getName());
            mPublishGoodEntity.setEndPlateCity(city.getName());
            mPublishGoodEntity.setEndPlateDistrict(district.getName());
            mEtEndPlate.setText(plate);
        }
    }

    @Override
    public String getName() {
        return "发布货源";
    }

}
