/*
 * Binds the company bank card fragment's seven text inputs and its confirm button to an inflated
 * view, and undoes it on unbind. The constructor looks up each required view by id, stores it in
 * the fragment's matching field, and routes button taps to the fragment's onClick through a
 * debouncing listener. unbind clears those fields, detaches the listener and drops the target, so
 * it must follow binding and may run only once.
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

public class BankCardCompanyFragment_ViewBinding<T extends BankCardCompanyFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can take off the click listener set on it.
   */
  private View btOkView;

  @UiThread
  public BankCardCompanyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.seOwnerName = Utils.findRequiredViewAsType(source, R.id.seOwnerName, "field 'seOwnerName'", SkinEditText.class);
    target.seContactName = Utils.findRequiredViewAsType(source, R.id.seContactName, "field 'seContactName'", SkinEditText.class);
    target.seContactPhone = Utils.findRequiredViewAsType(source, R.id.seContactPhone, "field 'seContactPhone'", SkinEditText.class);
    target.seCompanySocialCode = Utils.findRequiredViewAsType(source, R.id.seCompanySocialCode, "field 'seCompanySocialCode'", SkinEditText.class);
    target.seBankName = Utils.findRequiredViewAsType(source, R.id.seBankName, "field 'seBankName'", SkinEditText.class);
    target.seBankAccount = Utils.findRequiredViewAsType(source, R.id.seBankAccount, "field 'seBankAccount'", SkinEditText.class);
    target.seBankAddress = Utils.findRequiredViewAsType(source, R.id.seBankAddress, "field 'seBankAddress'", SkinEditText.class);
    view = Utils.findRequiredView(source, R.id.btOk, "method 'onClick'");
    btOkView = view;
    // Debouncing ignores further taps until the current one has been handled, so a quick double
    // press calls onClick once.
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
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seOwnerName = null;
    target.seContactName = null;
    target.seContactPhone = null;
    target.seCompanySocialCode = null;
    target.seBankName = null;
    target.seBankAccount = null;
    target.seBankAddress = null;

    btOkView.setOnClickListener(null);
    btOkView = null;

    this.target = null;
  }
}
