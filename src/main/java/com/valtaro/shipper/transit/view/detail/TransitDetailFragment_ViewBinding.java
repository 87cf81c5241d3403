/*
 * Connects the fields of a TransitDetailFragment to the views of its inflated layout, and later
 * detaches them. The constructor looks up each view by resource id inside the given source view,
 * assigns it to the matching field of the target, and keeps the target. unbind then sets each of
 * those fields, and the kept target, to null. Binding must happen before the fragment touches any
 * of these fields, and unbind may run only once per binding, because a second call finds the
 * target already cleared and throws.
 */
package com.valtaro.shipper.transit.view.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinSplitLine;
import com.valtaro.skin.widget.SkinTextView;

/**
 * The type parameter accepts any subclass of TransitDetailFragment, such as the cancel and finish
 * detail fragments, so one set of lookups fills the fields they inherit.
 */
public class TransitDetailFragment_ViewBinding<T extends TransitDetailFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind; null afterwards marks this binding as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, with source being the root of the fragment's inflated layout. Each
   * lookup throws, quoting the field description, if the id is absent from source or the view is
   * not of the requested class. A layout change that drops or retypes one of these ids therefore
   * fails here at creation rather than later at use.
   */
  @UiThread
  public TransitDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mStStartPlate = Utils.findRequiredViewAsType(source, R.id.st_start_plate, "field 'mStStartPlate'", SkinTextView.class);
    target.mStEndPlate = Utils.findRequiredViewAsType(source, R.id.st_end_plate, "field 'mStEndPlate'", SkinTextView.class);
    target.mStSender = Utils.findRequiredViewAsType(source, R.id.st_sender, "field 'mStSender'", SkinTextView.class);
    target.mStSenderPhone = Utils.findRequiredViewAsType(source, R.id.st_sender_phone, "field 'mStSenderPhone'", SkinTextView.class);
    target.mStReceiver = Utils.findRequiredViewAsType(source, R.id.st_receiver, "field 'mStReceiver'", SkinTextView.class);
    target.mStReceiverPhone = Utils.findRequiredViewAsType(source, R.id.st_receiver_phone, "field 'mStReceiverPhone'", SkinTextView.class);
    target.mStCargoName = Utils.findRequiredViewAsType(source, R.id.st_cargo_name, "field 'mStCargoName'", SkinTextView.class);
    target.mStCargoType = Utils.findRequiredViewAsType(source, R.id.st_cargo_type, "field 'mStCargoType'", SkinTextView.class);
    target.mStWeight = Utils.findRequiredViewAsType(source, R.id.st_weight, "field 'mStWeight'", SkinTextView.class);
    target.mStCargoPackage = Utils.findRequiredViewAsType(source, R.id.st_cargo_package, "field 'mStCargoPackage'", SkinTextView.class);
    target.mStVehicle = Utils.findRequiredViewAsType(source, R.id.st_vehicle, "field 'mStVehicle'", SkinTextView.class);
    target.mStChargeMode = Utils.findRequiredViewAsType(source, R.id.st_charge_mode, "field 'mStChargeMode'", SkinTextView.class);
    target.mStTakeDeliveryTime = Utils.findRequiredViewAsType(source, R.id.st_take_delivery_time, "field 'mStTakeDeliveryTime'", SkinTextView.class);
    target.mStRequireReceipt = Utils.findRequiredViewAsType(source, R.id.st_require_receipt, "field 'mStRequireReceipt'", SkinTextView.class);
    target.mStPickupTime = Utils.findRequiredViewAsType(source, R.id.st_pickup_time, "field 'mStPickupTime'", SkinTextView.class);
    // Split-line rows are bound as SkinSplitLine, not SkinTextView, so the class passed must match
    // the layout element's type or the lookup throws.
    target.mSpPickupDate = Utils.findRequiredViewAsType(source, R.id.spPickupDate, "field 'mSpPickupDate'", SkinSplitLine.class);
    target.mStDependNum = Utils.findRequiredViewAsType(source, R.id.st_depend_num, "field 'mStDependNum'", SkinTextView.class);
    target.mGoodRemarkItem = Utils.findRequiredViewAsType(source, R.id.good_remark_item, "field 'mGoodRemarkItem'", SkinTextView.class);
    target.mStCarrier = Utils.findRequiredViewAsType(source, R.id.st_carrier, "field 'mStCarrier'", SkinTextView.class);
    target.mStInvoice = Utils.findRequiredViewAsType(source, R.id.st_invoice, "field 'mStInvoice'", SkinTextView.class);
    target.mStDriver = Utils.findRequiredViewAsType(source, R.id.st_driver, "field 'mStDriver'", SkinTextView.class);
    target.mSsDriver = Utils.findRequiredViewAsType(source, R.id.ss_driver, "field 'mSsDriver'", SkinSplitLine.class);
    target.mStVehicleNum = Utils.findRequiredViewAsType(source, R.id.st_vehicle_num, "field 'mStVehicleNum'", SkinTextView.class);
    target.mSsVehicleNum = Utils.findRequiredViewAsType(source, R.id.ss_vehicle_num, "field 'mSsVehicleNum'", SkinSplitLine.class);
    target.mStPrice = Utils.findRequiredViewAsType(source, R.id.st_price, "field 'mStPrice'", SkinTextView.class);
    target.mStReceiveWeight = Utils.findRequiredViewAsType(source, R.id.stReceiveWeight, "field 'mStReceiveWeight'", SkinTextView.class);
    target.mSsReceiveWeight = Utils.findRequiredViewAsType(source, R.id.ssReceiveWeight, "field 'mSsReceiveWeight'", SkinSplitLine.class);
    target.mStFloatPrice = Utils.findRequiredViewAsType(source, R.id.st_float_price, "field 'mStFloatPrice'", SkinTextView.class);
    target.mSsFloatPrice = Utils.findRequiredViewAsType(source, R.id.ss_float_price, "field 'mSsFloatPrice'", SkinSplitLine.class);
    target.mStTotalAmount = Utils.findRequiredViewAsType(source, R.id.st_total_amount, "field 'mStTotalAmount'", SkinTextView.class);
    target.mSsReceipt = Utils.findRequiredViewAsType(source, R.id.ss_Receipt, "field 'mSsReceipt'", SkinSplitLine.class);
    // The receipt picture and its container are plain platform widgets rather than skin widgets.
    target.mIvReceipt = Utils.findRequiredViewAsType(source, R.id.iv_receipt, "field 'mIvReceipt'", ImageView.class);
    target.mLlReceipt = Utils.findRequiredViewAsType(source, R.id.ll_receipt, "field 'mLlReceipt'", LinearLayout.class);
    // Bound last; subclasses change this button's visibility, label and click listener after the
    // base fragment has created its view.
    target.mBtTransit = Utils.findRequiredViewAsType(source, R.id.btTransit, "field 'mBtTransit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so the null check and every assignment below use the same
    // reference.
    T target = this.target;
    // A second call, or any call after clearing, fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field keeps the fragment from holding views of a destroyed layout; code that
    // reads these fields after unbind sees null.
    target.mStStartPlate = null;
    target.mStEndPlate = null;
    target.mStSender = null;
    target.mStSenderPhone = null;
    target.mStReceiver = null;
    target.mStReceiverPhone = null;
    target.mStCargoName = null;
    target.mStCargoType = null;
    target.mStWeight = null;
    target.mStCargoPackage = null;
    target.mStVehicle = null;
    target.mStChargeMode = null;
    target.mStTakeDeliveryTime = null;
    target.mStRequireReceipt = null;
    target.mStPickupTime = null;
    target.mSpPickupDate = null;
    target.mStDependNum = null;
    target.mGoodRemarkItem = null;
    target.mStCarrier = null;
    target.mStInvoice = null;
    target.mStDriver = null;
    target.mSsDriver = null;
    target.mStVehicleNum = null;
    target.mSsVehicleNum = null;
    target.mStPrice = null;
    target.mStReceiveWeight = null;
    target.mSsReceiveWeight = null;
    target.mStFloatPrice = null;
    target.mSsFloatPrice = null;
    target.mStTotalAmount = null;
    target.mSsReceipt = null;
    target.mIvReceipt = null;
    target.mLlReceipt = null;
    target.mBtTransit = null;

    // Cleared last, so any later call is rejected by the guard above.
    this.target = null;
  }
}
