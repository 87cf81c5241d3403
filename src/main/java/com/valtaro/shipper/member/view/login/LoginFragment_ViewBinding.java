/*
 * Binds the login fragment's account and password fields and routes clicks on the forget-password,
 * login and register views to one onClick(View) handler. The handler receives the clicked view,
 * which is how it can tell the three apart. unbind undoes all of this once and drops the target.
 */
package com.valtaro.shipper.member.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View view2131296838;

  private View view2131296302;

  private View view2131296867;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if either view is missing or is not an EditText; the fields are written straight into
    // the target, so they cannot be private there.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each view gets its own debouncing listener and is kept in a field so unbind can detach it
    // later.
    view = Utils.findRequiredView(source, R.id.btLogin, "method 'onClick'");
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view2131296867 = view;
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

    // Nulling the fields and detaching all three listeners means neither the fragment nor the
    // listeners keep the views after unbind.
    target.etAccount = null;
    target.etPassword = null;

    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296867.setOnClickListener(null);
    view2131296867 = null;

    this.target = null;
  }
}
