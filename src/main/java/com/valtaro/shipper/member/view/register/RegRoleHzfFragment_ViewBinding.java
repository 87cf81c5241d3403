/*
 * Binds a RegRoleHzfFragment to its inflated layout. The constructor looks up thirteen required
 * widgets in the source view and stores each in a fragment field. It also sends clicks from btOk,
 * tvBottom and tvBottomLogin through debounced listeners to the fragment's one onClick(View).
 * unbind undoes this: it nulls those fields, detaches the three listeners and drops the target, so
 * a second call throws.
 */
package com.valtaro.shipper.member.view.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class RegRoleHzfFragment_ViewBinding<T extends RegRoleHzfFragment> implements Unbinder {
  protected T target;

  /**
   * The raw clickable views are kept here, apart from the target's fields, so unbind can still
   * detach their listeners after the fragment's references are nulled.
   */
  private View btOkView;

  private View tvBottomView;

  private View tvBottomLoginView;

  @UiThread
  public RegRoleHzfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is absent from the layout or the view has
    // another class; the quoted text names the field in that message.
    target.seAccount = Utils.findRequiredViewAsType(source, R.id.seAccount, "field 'seAccount'", SkinEditText.class);
    target.sePassword1 = Utils.findRequiredViewAsType(source, R.id.sePassword1, "field 'sePassword1'", SkinEditText.class);
    target.sePassword2 = Utils.findRequiredViewAsType(source, R.id.sePassword2, "field 'sePassword2'", SkinEditText.class);
    target.seCompanyName = Utils.findRequiredViewAsType(source, R.id.seCompanyName, "field 'seCompanyName'", SkinEditText.class);
    target.seCompanySocialCode = Utils.findRequiredViewAsType(source, R.id.seCompanySocialCode, "field 'seCompanySocialCode'", SkinEditText.class);
    target.seCompanyLicence = Utils.findRequiredViewAsType(source, R.id.seCompanyLicence, "field 'seCompanyLicence'", SkinEditText.class);
    target.imgCompanyLicence = Utils.findRequiredViewAsType(source, R.id.imgCompanyLicence, "field 'imgCompanyLicence'", ImageView.class);
    target.seContactName = Utils.findRequiredViewAsType(source, R.id.seContactName, "field 'seContactName'", SkinEditText.class);
    target.seContactPhone = Utils.findRequiredViewAsType(source, R.id.seContactPhone, "field 'seContactPhone'", SkinEditText.class);
    target.seAuthCode = Utils.findRequiredViewAsType(source, R.id.seAuthCode, "field 'seAuthCode'", SkinEditText.class);
    target.seRefereePerson = Utils.findRequiredViewAsType(source, R.id.seRefereePerson, "field 'seRefereePerson'", SkinEditText.class);
    target.ckbAgreement = Utils.findRequiredViewAsType(source, R.id.ckbAgreement, "field 'ckbAgreement'", CheckBox.class);
    // btOk is found once as a plain View. That one instance is cast for the field and also gets
    // the listener, so both refer to the same widget.
    view = Utils.findRequiredView(source, R.id.btOk, "field 'btOk' and method 'onClick'");
    target.btOk = Utils.castView(view, R.id.btOk, "field 'btOk'", Button.class);
    btOkView = view;
    // A debounced listener lets a quick double tap run onClick only once. p0 is passed on so
    // onClick can tell the three views apart, for example by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvBottom and tvBottomLogin have no fragment field; only their click handling is bound,
    // through the same onClick(View) as btOk.
    view = Utils.findRequiredView(source, R.id.tvBottom, "method 'onClick'");
    tvBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBottomLogin, "method 'onClick'");
    tvBottomLoginView = view;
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
    // this.target is nulled at the end of unbind, so a repeated call stops here instead of failing
    // on the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seAccount = null;
    target.sePassword1 = null;
    target.sePassword2 = null;
    target.seCompanyName = null;
    target.seCompanySocialCode = null;
    target.seCompanyLicence = null;
    target.imgCompanyLicence = null;
    target.seContactName = null;
    target.seContactPhone = null;
    target.seAuthCode = null;
    target.seRefereePerson = null;
    target.ckbAgreement = null;
    target.btOk = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener, which captured target.
    btOkView.setOnClickListener(null);
    btOkView = null;
    tvBottomView.setOnClickListener(null);
    tvBottomView = null;
    tvBottomLoginView.setOnClickListener(null);
    tvBottomLoginView = null;

    this.target = null;
  }
}
