/*
 * Binds a ConfirmReceiveFragment's view fields and click handlers to views in an inflated layout,
 * and later releases them. The constructor looks up each required view by id and stores it in the
 * matching target field. It also routes clicks on the receipt image and on the two buttons to the
 * target's onViewClicked, using debouncing listeners. The clickable views are also held here so
 * unbind can detach their listeners. Unbind may run only once; afterwards the target reference is
 * null.
 */
package com.valtaro.shipper.transit.view.receipt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinSplitLine;
import com.valtaro.skin.widget.SkinTextView;

public class ConfirmReceiveFragment_ViewBinding<T extends ConfirmReceiveFragment> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can remove their listeners, since the target has no field
   * for either button.
   */
  private View ivReceiptView;
  private View btLeftView;
  private View btRightView;

  @UiThread
  public ConfirmReceiveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mStPrice = Utils.findRequiredViewAsType(source, R.id.stPrice, "field 'mStPrice'", SkinTextView.class);
    target.mStReceiveWeight = Utils.findRequiredViewAsType(source, R.id.stReceiveWeight, "field 'mStReceiveWeight'", SkinTextView.class);
    target.mStFloatAmount = Utils.findRequiredViewAsType(source, R.id.stFloatAmount, "field 'mStFloatAmount'", SkinTextView.class);
    target.mStAmount = Utils.findRequiredViewAsType(source, R.id.stAmount, "field 'mStAmount'", SkinTextView.class);
    target.mSpReceipt = Utils.findRequiredViewAsType(source, R.id.spReceipt, "field 'mSpReceipt'", SkinSplitLine.class);
    // One lookup serves both the field and the click binding, so the description names both for
    // lookup errors.
    view = Utils.findRequiredView(source, R.id.ivReceipt, "field 'mIvReceipt' and method 'onViewClicked'");
    target.mIvReceipt = Utils.castView(view, R.id.ivReceipt, "field 'mIvReceipt'", ImageView.class);
    ivReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same onViewClicked, passing the clicked view.
        target.onViewClicked(p0);
      }
    });
    target.mLlReceipt = Utils.findRequiredViewAsType(source, R.id.llReceipt, "field 'mLlReceipt'", LinearLayout.class);
    // The buttons get a click handler only, with no field assigned on the target.
    view = Utils.findRequiredView(source, R.id.btLeft, "method 'onViewClicked'");
    btLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btRight, "method 'onViewClicked'");
    btRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStPrice = null;
    target.mStReceiveWeight = null;
    target.mStFloatAmount = null;
    target.mStAmount = null;
    target.mSpReceipt = null;
    target.mIvReceipt = null;
    target.mLlReceipt = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the target and would otherwise keep it reachable from the views.
    ivReceiptView.setOnClickListener(null);
    ivReceiptView = null;
    btLeftView.setOnClickListener(null);
    btLeftView = null;
    btRightView.setOnClickListener(null);
    btRightView = null;

    // Cleared last, since this is the value the guard above checks.
    this.target = null;
  }
}
