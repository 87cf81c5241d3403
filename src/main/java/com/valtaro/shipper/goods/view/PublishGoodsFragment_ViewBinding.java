/*
 * Wires the publish-goods fragment to its layout. The constructor finds each required view under
 * source, assigns 27 of them to the fragment's fields, and gives eleven views a debounced click
 * listener. Every one of those listeners calls the fragment's single onViewClick handler with the
 * clicked view, so that handler receives views of several ids and must branch on the one clicked.
 * The eleven clickable views are also kept in private fields, so that unbind() can detach their
 * listeners later. unbind() nulls the fragment's fields, removes those listeners and drops the
 * target, so it must come after construction and may run only once.
 */
package com.valtaro.shipper.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class PublishGoodsFragment_ViewBinding<T extends PublishGoodsFragment> implements Unbinder {

    /**
     * The fragment whose fields are filled. unbind() sets it to null and relies on that null to
     * reject a second call.
     */
    protected T target;

    /**
     * Each view that gets a listener is remembered here so unbind() can call
     * setOnClickListener(null) on the same instance. Three of them, the two plate rows and the
     * publish button, have no matching fragment field at all.
     */
    private View satrtPlateView;
    private View endPlateView;
    private View cargoPackageView;
    private View vehicleConditionView;
    private View takeDeliveryDateView;
    private View pickUpDateView;
    private View carrierGroupView;
    private View billTypeView;
    private View llStartPlateView;
    private View llEndPlateView;
    private View btPublishView;

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws at once, and the
     * quoted description goes into that exception's message. A layout lacking any of these ids
     * therefore cannot be bound.
     */
    @UiThread public PublishGoodsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Reused scratch variable. Each clickable view is fetched untyped first, so the same
        // instance can be cast into the field, stored for unbind() and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.et_satrt_plate, "field 'mEtSatrtPlate' and method 'onViewClick'");
        target.mEtSatrtPlate = Utils.castView(view, R.id.et_satrt_plate, "field 'mEtSatrtPlate'", EditText.class);
        satrtPlateView = view;
        // The library's debouncing listener drops clicks that arrive before a task it posts to the
        // view re-enables clicking, so a quick double tap reaches onViewClick once. The anonymous
        // listener also holds target, which is why unbind() detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // Plain input fields get only a typed lookup with no listener, so nothing about them is
        // tracked for unbind() beyond nulling the field.
        target.mEtSatrtAddress = Utils.findRequiredViewAsType(source, R.id.et_satrt_address, "field 'mEtSatrtAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_end_plate, "field 'mEtEndPlate' and method 'onViewClick'");
        target.mEtEndPlate = Utils.castView(view, R.id.et_end_plate, "field 'mEtEndPlate'", EditText.class);
        endPlateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.mEtEndAddress = Utils.findRequiredViewAsType(source, R.id.et_end_address, "field 'mEtEndAddress'", EditText.class);
        target.mSeSender = Utils.findRequiredViewAsType(source, R.id.se_sender, "field 'mSeSender'", SkinEditText.class);
        target.mSeSenderPhone = Utils.findRequiredViewAsType(source, R.id.se_sender_phone, "field 'mSeSenderPhone'", SkinEditText.class);
        target.mSeReceiver = Utils.findRequiredViewAsType(source, R.id.se_receiver, "field 'mSeReceiver'", SkinEditText.class);
        target.mSeReceiverPhone = Utils.findRequiredViewAsType(source, R.id.se_receiver_phone, "field 'mSeReceiverPhone'", SkinEditText.class);
        target.mSeCargoName = Utils.findRequiredViewAsType(source, R.id.se_cargo_name, "field 'mSeCargoName'", SkinEditText.class);
        // Both radio buttons and their enclosing group are bound as separate fields. Nothing here
        // attaches a checked-change listener, so reacting to the choice is left to the fragment.
        target.mRbHeavyCargo = Utils.findRequiredViewAsType(source, R.id.rb_heavy_cargo, "field 'mRbHeavyCargo'", RadioButton.class);
        target.mRbBulkyCargo = Utils.findRequiredViewAsType(source, R.id.rb_bulky_cargo, "field 'mRbBulkyCargo'", RadioButton.class);
        target.mRgCargoType = Utils.findRequiredViewAsType(source, R.id.rg_cargo_type, "field 'mRgCargoType'", RadioGroup.class);
        target.mSeCargoWeight = Utils.findRequiredViewAsType(source, R.id.se_cargo_weight, "field 'mSeCargoWeight'", SkinEditText.class);
        view = Utils.findRequiredView(source, R.id.se_cargo_package, "field 'mSeCargoPackage' and method 'onViewClick'");
        target.mSeCargoPackage = Utils.castView(view, R.id.se_cargo_package, "field 'mSeCargoPackage'", SkinEditText.class);
        cargoPackageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.se_vehicle_contidition, "field 'mSeVehicleContidition' and method 'onViewClick'");
        target.mSeVehicleContidition = Utils.castView(view, R.id.se_vehicle_contidition, "field 'mSeVehicleContidition'", SkinEditText.class);
        vehicleConditionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.mRbUnitPrice = Utils.findRequiredViewAsType(source, R.id.rb_unit_price, "field 'mRbUnitPrice'", RadioButton.class);
        target.mRbCarloadPrice = Utils.findRequiredViewAsType(source, R.id.rb_carload_price, "field 'mRbCarloadPrice'", RadioButton.class);
        target.mRgEvaluate = Utils.findRequiredViewAsType(source, R.id.rg_evaluate, "field 'mRgEvaluate'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.se_take_delivery_date, "field 'mSeTakeDeliveryDate' and method 'onViewClick'");
        target.mSeTakeDeliveryDate = Utils.castView(view, R.id.se_take_delivery_date, "field 'mSeTakeDeliveryDate'", SkinEditText.class);
        takeDeliveryDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.mRbRequire = Utils.findRequiredViewAsType(source, R.id.rb_require, "field 'mRbRequire'", RadioButton.class);
        target.mRbNotRequire = Utils.findRequiredViewAsType(source, R.id.rb_not_require, "field 'mRbNotRequire'", RadioButton.class);
        target.mRgRequireReceipt = Utils.findRequiredViewAsType(source, R.id.rg_require_receipt, "field 'mRgRequireReceipt'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.se_pick_up_date, "field 'mSePickUpDate' and method 'onViewClick'");
        target.mSePickUpDate = Utils.castView(view, R.id.se_pick_up_date, "field 'mSePickUpDate'", SkinEditText.class);
        pickUpDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.mSeBusinessNo = Utils.findRequiredViewAsType(source, R.id.se_business_no, "field 'mSeBusinessNo'", SkinEditText.class);
        target.mSeRemark = Utils.findRequiredViewAsType(source, R.id.se_remark, "field 'mSeRemark'", SkinEditText.class);
        view = Utils.findRequiredView(source, R.id.se_carrier_group, "field 'mSeCarrierGroup' and method 'onViewClick'");
        target.mSeCarrierGroup = Utils.castView(view, R.id.se_carrier_group, "field 'mSeCarrierGroup'", SkinEditText.class);
        carrierGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.se_bill_type, "field 'mSeBillType' and method 'onViewClick'");
        target.mSeBillType = Utils.castView(view, R.id.se_bill_type, "field 'mSeBillType'", SkinEditText.class);
        billTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // These three views are bound for the click only: the description mentions just the method
        // and no fragment field is assigned. The private reference is the only thing that keeps
        // them reachable for unbind().
        view = Utils.findRequiredView(source, R.id.ll_start_plate, "method 'onViewClick'");
        llStartPlateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_end_plate, "method 'onViewClick'");
        llEndPlateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The publish button goes to the same onViewClick as the other ten clickable views, so
        // that method must tell it apart from them by the view it is passed.
        view = Utils.findRequiredView(source, R.id.bt_publish, "method 'onViewClick'");
        btPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    /**
     * Meant for a bound instance. The CallSuper annotation asks any overriding subclass to call
     * this version.
     */
    @Override @CallSuper public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws here, before it would dereference the
        // already-cleared listener views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's view fields keeps the fragment from holding the old views once
        // its view hierarchy is gone.
        target.mEtSatrtPlate = null;
        target.mEtSatrtAddress = null;
        target.mEtEndPlate = null;
        target.mEtEndAddress = null;
        target.mSeSender = null;
        target.mSeSenderPhone = null;
        target.mSeReceiver = null;
        target.mSeReceiverPhone = null;
        target.mSeCargoName = null;
        target.mRbHeavyCargo = null;
        target.mRbBulkyCargo = null;
        target.mRgCargoType = null;
        target.mSeCargoWeight = null;
        target.mSeCargoPackage = null;
        target.mSeVehicleContidition = null;
        target.mRbUnitPrice = null;
        target.mRbCarloadPrice = null;
        target.mRgEvaluate = null;
        target.mSeTakeDeliveryDate = null;
        target.mRbRequire = null;
        target.mRbNotRequire = null;
        target.mRgRequireReceipt = null;
        target.mSePickUpDate = null;
        target.mSeBusinessNo = null;
        target.mSeRemark = null;
        target.mSeCarrierGroup = null;
        target.mSeBillType = null;

        // Detaching each listener removes the view's reference to a listener that captured target,
        // and only then is the private reference dropped.
        satrtPlateView.setOnClickListener(null);
        satrtPlateView = null;
        endPlateView.setOnClickListener(null);
        endPlateView = null;
        cargoPackageView.setOnClickListener(null);
        cargoPackageView = null;
        vehicleConditionView.setOnClickListener(null);
        vehicleConditionView = null;
        takeDeliveryDateView.setOnClickListener(null);
        takeDeliveryDateView = null;
        pickUpDateView.setOnClickListener(null);
        pickUpDateView = null;
        carrierGroupView.setOnClickListener(null);
        carrierGroupView = null;
        billTypeView.setOnClickListener(null);
        billTypeView = null;
        llStartPlateView.setOnClickListener(null);
        llStartPlateView = null;
        llEndPlateView.setOnClickListener(null);
        llEndPlateView = null;
        btPublishView.setOnClickListener(null);
        btPublishView = null;

        // Clearing target last marks this binding as spent, which the check at the top of unbind()
        // relies on.
        this.target = null;
    }
}
