/*
 * Binds the check-user fragment's account field and check button and sends button clicks to its
 * no-argument onClick; unbind clears both fields and the listener once.
 */
package com.valtaro.shipper.member.view.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class CheckUserFragment_ViewBinding<T extends CheckUserFragment> implements Unbinder {
  protected T target;

  private View view2131296310;

  @UiThread
  public CheckUserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSeAccount = Utils.findRequiredViewAsType(source, R.id.se_account, "field 'mSeAccount'", SkinEditText.class);
    // One lookup serves both the button field and the click handler, so the same view is cast to
    // Button and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_check, "field 'mBtCheck' and method 'onClick'");
    // castView throws if the found view is not a Button.
    target.mBtCheck = Utils.castView(view, R.id.bt_check, "field 'mBtCheck'", Button.class);
    view2131296310 = view;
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

    target.mSeAccount = null;
    // After this the target has no button reference until a new binding runs.
    target.mBtCheck = null;

    view2131296310.setOnClickListener(null);
    view2131296310 = null;

    this.target = null;
  }
}
