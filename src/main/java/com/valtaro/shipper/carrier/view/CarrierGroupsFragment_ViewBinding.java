/*
 * Binds the fragment's select button to its field and click handler, and undoes that binding on
 * unbind. The constructor finds and casts the button and keeps a reference to it, and unbind
 * clears both the field and the listener.
 */
package com.valtaro.shipper.carrier.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;

public class CarrierGroupsFragment_ViewBinding<T extends CarrierGroupsFragment> implements Unbinder {
  protected T target;

  private View btSelectView;

  @UiThread
  public CarrierGroupsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error ButterKnife raises if the
    // source has no view with this id.
    view = Utils.findRequiredView(source, R.id.btSelect, "field 'mBtSelect' and method 'onViewClicked'");
    target.mBtSelect = Utils.castView(view, R.id.btSelect, "field 'mBtSelect'", Button.class);
    btSelectView = view;
    // The debouncing listener drops rapid repeat taps before they reach the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtSelect = null;

    // Removing the listener releases the view's reference to the target fragment.
    btSelectView.setOnClickListener(null);
    btSelectView = null;

    this.target = null;
  }
}
