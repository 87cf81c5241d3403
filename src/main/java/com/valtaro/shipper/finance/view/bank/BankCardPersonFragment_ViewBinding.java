/*
 * Binds the person bank card fragment's six text inputs, one of them the ID card number, and its
 * confirm button to an inflated view. Each input is found by id and written straight into the
 * fragment's field, and button taps go to the fragment's onClick through a debouncing listener.
 * unbind reverses this in the same order and then drops the target, so a second unbind throws.
 */
package com.valtaro.shipper.finance.view.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class BankCardPersonFragment_ViewBinding<T extends BankCardPersonFragment> implements Unbinder {
  protected T target;

  private View btOkView;

  @UiThread
  public BankCardPersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.seOwnerName = Utils.findRequiredViewAsType(source, R.id.seOwnerName, "field 'seOwnerName'", SkinEditText.class);
    target.seContactPhone = Utils.findRequiredViewAsType(source, R.id.seContactPhone, "field 'seContactPhone'", SkinEditText.class);
    target.seIdCardNo = Utils.findRequiredViewAsType(source, R.id.seIdCardNo, "field 'seIdCardNo'", SkinEditText.class);
    target.seBankName = Utils.findRequiredViewAsType(source, R.id.seBankName, "field 'seBankName'", SkinEditText.class);
    target.seBankAccount = Utils.findRequiredViewAsType(source, R.id.seBankAccount, "field 'seBankAccount'", SkinEditText.class);
    target.seBankAddress = Utils.findRequiredViewAsType(source, R.id.seBankAddress, "field 'seBankAddress'", SkinEditText.class);
    // findRequiredView throws if the layout has no btOk, so the listener is never set on null.
    view = Utils.findRequiredView(source, R.id.btOk, "method 'onClick'");
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled only at the end of a successful unbind, which is what this check
    // detects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seOwnerName = null;
    target.seContactPhone = null;
    target.seIdCardNo = null;
    target.seBankName = null;
    target.seBankAccount = null;
    target.seBankAddress = null;

    btOkView.setOnClickListener(null);
    btOkView = null;

    this.target = null;
  }
}
