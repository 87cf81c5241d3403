/*
 * Connects the fragment's imgHint view to the fragment's onClick through a debouncing click
 * listener. unbind() later detaches that listener and drops the held view and target references.
 */
package com.valtaro.shipper.address.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;

public class AddressListFragment_ViewBinding<T extends AddressListFragment> implements Unbinder {
  protected T target;

  private View imgHintView;

  @UiThread
  public AddressListFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Throws if the source view has no imgHint child. The description string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.imgHint, "method 'onClick'");
    imgHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    imgHintView.setOnClickListener(null);
    imgHintView = null;

    this.target = null;
  }
}
