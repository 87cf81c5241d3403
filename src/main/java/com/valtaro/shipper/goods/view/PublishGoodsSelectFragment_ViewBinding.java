/*
 * Connects both option views of PublishGoodsSelectFragment to its onViewClicked and later detaches
 * them. The constructor finds each view by id in source, keeps it in a field and sets a debouncing
 * click listener. unbind clears those listeners and fields, and may run only once.
 */
package com.valtaro.shipper.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;

public class PublishGoodsSelectFragment_ViewBinding<T extends PublishGoodsSelectFragment> implements Unbinder {
  protected T target;

  private View view2131296647;

  private View view2131296648;

  @UiThread
  public PublishGoodsSelectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, naming the bound method in its
    // message.
    view = Utils.findRequiredView(source, R.id.se_type_carrier, "method 'onViewClicked'");
    view2131296647 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap routes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.se_type_driver, "method 'onViewClicked'");
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A null target means bindings were already cleared, so a second call fails here rather than
    // on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;

    this.target = null;
  }
}
