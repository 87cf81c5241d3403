/*
 * Wires the two plate views of UsualAddressFragment's layout to its onViewClicked handler without
 * assigning any fragment fields. Each view is kept so unbind can remove its listener and drop the
 * target; a second unbind call throws.
 */
package com.valtaro.shipper.address.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;

public class UsualAddressFragment_ViewBinding<T extends UsualAddressFragment> implements Unbinder {
  protected T target;

  private View startPlateView;

  private View endPlateView;

  @UiThread
  public UsualAddressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // No field receives this view; a missing id makes binding fail immediately.
    view = Utils.findRequiredView(source, R.id.st_start_plate, "method 'onViewClicked'");
    startPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_end_plate, "method 'onViewClicked'");
    endPlateView = view;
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
    // The null check turns a repeated unbind into an explicit error instead of a null dereference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Removing the listeners releases their hold on target.
    startPlateView.setOnClickListener(null);
    startPlateView = null;
    endPlateView.setOnClickListener(null);
    endPlateView = null;

    this.target = null;
  }
}
