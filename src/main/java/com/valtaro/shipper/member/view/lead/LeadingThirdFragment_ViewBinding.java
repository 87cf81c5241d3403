/*
 * Binds the third leading page's go-to-main view so a click calls the fragment's onViewClicked,
 * and unbind removes that link. The constructor runs first and unbind may run only once.
 */
package com.valtaro.shipper.member.view.lead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;

public class LeadingThirdFragment_ViewBinding<T extends LeadingThirdFragment> implements Unbinder {
  protected T target;

  private View view2131296843;

  @UiThread
  public LeadingThirdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view; the string names the binding in that error message.
    view = Utils.findRequiredView(source, R.id.tv_goto_main, "method 'onViewClicked'");
    view2131296843 = view;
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
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296843.setOnClickListener(null);
    view2131296843 = null;

    this.target = null;
  }
}
