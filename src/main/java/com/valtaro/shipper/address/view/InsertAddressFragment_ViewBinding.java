/*
 * Binds the views of an InsertAddressFragment layout to its fields and sends clicks on the address
 * field and the OK button to the fragment's onClick. The constructor looks up each id in the
 * source view, failing at once if a required view is absent. It keeps the two clickable views so
 * unbind can detach their listeners. unbind is valid once per binding; a second call throws
 * because target has been cleared.
 */
package com.valtaro.shipper.address.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class InsertAddressFragment_ViewBinding<T extends InsertAddressFragment> implements Unbinder {
  protected T target;

  private View seAddress1View;

  private View okBtView;

  @UiThread
  public InsertAddressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.seContract = Utils.findRequiredViewAsType(source, R.id.seContract, "field 'seContract'", SkinEditText.class);
    target.sePhone = Utils.findRequiredViewAsType(source, R.id.sePhone, "field 'sePhone'", SkinEditText.class);
    // seAddress1 is both a field and a click source, so the raw view is fetched once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.seAddress1, "field 'seAddress1' and method 'onClick'");
    target.seAddress1 = Utils.castView(view, R.id.seAddress1, "field 'seAddress1'", SkinEditText.class);
    seAddress1View = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to target.onClick, which
    // receives the view and can tell the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etAddress'", EditText.class);
    // okBt has no field on the fragment, so only its listener is wired and the view is kept solely
    // so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.okBt, "method 'onClick'");
    okBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seContract = null;
    target.sePhone = null;
    target.seAddress1 = null;
    target.etAddress = null;

    // Clearing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the fragment reachable.
    seAddress1View.setOnClickListener(null);
    seAddress1View = null;
    okBtView.setOnClickListener(null);
    okBtView = null;

    this.target = null;
  }
}
