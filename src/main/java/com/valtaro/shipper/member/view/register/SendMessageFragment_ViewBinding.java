/*
 * Binds a SendMessageFragment to its layout. It fills the auth-code input and mobile text fields,
 * and it wires bt_check's debounced click to the fragment's no-argument onClick. unbind nulls both
 * fields and removes the listener.
 */
package com.valtaro.shipper.member.view.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class SendMessageFragment_ViewBinding<T extends SendMessageFragment> implements Unbinder {
  protected T target;

  private View btCheckView;

  @UiThread
  public SendMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The layout ids are snake_case and differ from the field names; the quoted text names the
    // field in any lookup error.
    target.seAuthCode = Utils.findRequiredViewAsType(source, R.id.se_authcode, "field 'seAuthCode'", SkinEditText.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_check, "method 'onClick'");
    btCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only one view is wired, so onClick takes no View and the clicked view p0 is not passed
        // on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seAuthCode = null;
    target.mTvMobile = null;

    btCheckView.setOnClickListener(null);
    btCheckView = null;

    this.target = null;
  }
}
