/*
 * Connects the fragment's annotated fields to views in an inflated layout. The constructor looks
 * up each id as a required view of the expected type and stores it on the target. unbind reverses
 * this by nulling the same fields, and it may run only once.
 */
package com.valtaro.shipper.goods.view.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class GoodsSearchCndFragment_ViewBinding<T extends GoodsSearchCndFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup names its field in the description string, so a missing or wrongly typed view
   * fails with that name in the error.
   */
  @UiThread
  public GoodsSearchCndFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.sePublishId = Utils.findRequiredViewAsType(source, R.id.sePublishId, "field 'sePublishId'", SkinEditText.class);
    target.seStartPlate = Utils.findRequiredViewAsType(source, R.id.seStartPlate, "field 'seStartPlate'", SkinEditText.class);
    target.seEndPlate = Utils.findRequiredViewAsType(source, R.id.seEndPlate, "field 'seEndPlate'", SkinEditText.class);
    target.seGoodsName = Utils.findRequiredViewAsType(source, R.id.seGoodsName, "field 'seGoodsName'", SkinEditText.class);
    target.seDate = Utils.findRequiredViewAsType(source, R.id.seDate, "field 'seDate'", SkinEditText.class);
    target.okBt = Utils.findRequiredViewAsType(source, R.id.okBt, "field 'okBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Dropping the target reference makes a repeated unbind detectable. A second call throws here
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sePublishId = null;
    target.seStartPlate = null;
    target.seEndPlate = null;
    target.seGoodsName = null;
    target.seDate = null;
    target.okBt = null;

    this.target = null;
  }
}
