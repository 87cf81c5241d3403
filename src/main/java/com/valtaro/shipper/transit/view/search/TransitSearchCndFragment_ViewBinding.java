/*
 * Binds the views of a search-conditions fragment into the fragment's fields and later clears
 * them. The constructor looks up ten SkinEditText inputs and one Button in the given root view and
 * assigns them to the target. unbind() then nulls those same fields and drops the target, so it
 * may run only once per binding.
 */
package com.valtaro.shipper.transit.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class TransitSearchCndFragment_ViewBinding<T extends TransitSearchCndFragment> implements Unbinder {

    /**
     * Holds the fragment whose fields are filled. It is set in the constructor and cleared by
     * unbind(), which uses null to detect a second call.
     */
    protected T target;

    @UiThread
    public TransitSearchCndFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is not found under source or
        // the view is not a SkinEditText. The quoted field name is used only to build that error
        // message.
        target.mSePublishNum = Utils.findRequiredViewAsType(source, R.id.sePublishNum, "field 'mSePublishNum'",
                SkinEditText.class);
        target.mSeStartPlate = Utils.findRequiredViewAsType(source, R.id.seStartPlate, "field 'mSeStartPlate'",
                SkinEditText.class);
        target.mSeEndPlate = Utils.findRequiredViewAsType(source, R.id.seEndPlate, "field 'mSeEndPlate'",
                SkinEditText.class);
        target.mSeGoodsName = Utils.findRequiredViewAsType(source, R.id.seGoodsName, "field 'mSeGoodsName'",
                SkinEditText.class);
        target.mSeCarrier = Utils.findRequiredViewAsType(source, R.id.seCarrier, "field 'mSeCarrier'",
                SkinEditText.class);
        target.mSeCarrierPhone = Utils.findRequiredViewAsType(source, R.id.seCarrierPhone, "field 'mSeCarrierPhone'",
                SkinEditText.class);
        target.mSeDriver = Utils.findRequiredViewAsType(source, R.id.seDriver, "field 'mSeDriver'",
                SkinEditText.class);
        target.mSeDriverPhone = Utils.findRequiredViewAsType(source, R.id.seDriverPhone, "field 'mSeDriverPhone'",
                SkinEditText.class);
        target.mSeVehicleNum = Utils.findRequiredViewAsType(source, R.id.seVehicleNum, "field 'mSeVehicleNum'",
                SkinEditText.class);
        target.mSeCreateTime = Utils.findRequiredViewAsType(source, R.id.seCreateTime, "field 'mSeCreateTime'",
                SkinEditText.class);
        target.mOkBt = Utils.findRequiredViewAsType(source, R.id.okBt, "field 'mOkBt'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local so that the null check and the field resets below all act
        // on the same object.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSePublishNum = null;
        target.mSeStartPlate = null;
        target.mSeEndPlate = null;
        target.mSeGoodsName = null;
        target.mSeCarrier = null;
        target.mSeCarrierPhone = null;
        target.mSeDriver = null;
        target.mSeDriverPhone = null;
        target.mSeVehicleNum = null;
        target.mSeCreateTime = null;
        target.mOkBt = null;
        // Dropping the reference keeps the fragment from being held through this binding, and it
        // makes any later unbind() call throw above.
        this.target = null;
    }
}
