/*
 * Binds the change-password fragment's password and confirmation fields and sends clicks on its
 * change button to the fragment's no-argument onClick; unbind reverses this once.
 */
package com.valtaro.shipper.member.view.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class ChangePwdFragment_ViewBinding<T extends ChangePwdFragment> implements Unbinder {
  protected T target;

  private View view2131296309;

  @UiThread
  public ChangePwdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if either view is missing or is not a SkinEditText, so the layout must contain both
    // ids.
    target.mSePwd = Utils.findRequiredViewAsType(source, R.id.se_pwd, "field 'mSePwd'", SkinEditText.class);
    target.mSeSurePwd = Utils.findRequiredViewAsType(source, R.id.se_sure_pwd, "field 'mSeSurePwd'", SkinEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_change, "method 'onClick'");
    view2131296309 = view;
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
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSePwd = null;
    target.mSeSurePwd = null;

    // Removing the listener ends the anonymous listener's hold on target.
    view2131296309.setOnClickListener(null);
    view2131296309 = null;

    this.target = null;
  }
}
