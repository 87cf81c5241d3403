/*
 * Attaches a debounced click listener to the btJumps view that calls the initialize fragment's
 * onClick(), without storing the view in any fragment field. unbind() removes the listener and
 * drops both references, and a second call throws.
 */
package com.valtaro.shipper.member.view.init;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;

public class InitializeFragment_ViewBinding<T extends InitializeFragment> implements Unbinder {
  protected T target;

  private View btJumpsView;

  @UiThread
  public InitializeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Only a method is bound here, so the error message for a missing id names just onClick.
    view = Utils.findRequiredView(source, R.id.btJumps, "method 'onClick'");
    btJumpsView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    btJumpsView.setOnClickListener(null);
    btJumpsView = null;

    this.target = null;
  }
}
