/*
 * Looks up the person fragment's views in an inflated layout, stores them in the fragment's fields
 * and sends clicks on eight of them to the fragment's onClick(View). The constructor does every
 * lookup once, on the UI thread, and throws as soon as an id is missing from source or has the
 * wrong widget type. Each clickable view is also kept in a private field of this binder. unbind()
 * first nulls the fragment's fields and then still needs those views to detach their listeners.
 * unbind() may run only once; a second call throws.
 */
package com.valtaro.shipper.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.CircleTextImageView;
import com.valtaro.skin.widget.SkinTextView;

public class MainPersonFragment_ViewBinding<T extends MainPersonFragment> implements Unbinder {
  /**
   * Fragment that receives the views; it becomes null after unbind(), which is how a repeated
   * unbind() is detected.
   */
  protected T target;

  /**
   * This and the following View fields are the binder's own references to the clickable views,
   * separate from the fragment's fields, so their listeners can still be removed after those
   * fields are cleared.
   */
  private View btLogoutView;

  private View strVersionView;

  private View stvAccountView;

  private View mStBankcardView;

  private View mStReceiptView;

  private View mStCarrierView;

  private View mStAddressView;

  private View mStSuggestView;

  @UiThread
  public MainPersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.mCiAvator = Utils.findRequiredViewAsType(source, R.id.ci_avator, "field 'mCiAvator'", CircleTextImageView.class);
    // A clickable view is first found as a plain View and kept for unbind(), then cast to its
    // widget type. This way a missing id and a wrong type each report which field and method were
    // involved.
    view = Utils.findRequiredView(source, R.id.btLogout, "field 'btLogout' and method 'onClick'");
    target.btLogout = Utils.castView(view, R.id.btLogout, "field 'btLogout'", Button.class);
    btLogoutView = view;
    // The debouncing listener ignores a second tap that arrives before the main thread resets its
    // shared flag, so a quick double tap on logout calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because all eight clickable views share this single
        // handler.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.strVersion, "field 'strVersion' and method 'onClick'");
    target.strVersion = Utils.castView(view, R.id.strVersion, "field 'strVersion'", SkinTextView.class);
    strVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stvAccount, "field 'stvAccount' and method 'onClick'");
    target.stvAccount = Utils.castView(view, R.id.stvAccount, "field 'stvAccount'", SkinTextView.class);
    stvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_bankcard, "field 'mStBankcard' and method 'onClick'");
    target.mStBankcard = Utils.castView(view, R.id.st_bankcard, "field 'mStBankcard'", SkinTextView.class);
    mStBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_receipt, "field 'mStReceipt' and method 'onClick'");
    target.mStReceipt = Utils.castView(view, R.id.st_receipt, "field 'mStReceipt'", SkinTextView.class);
    mStReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_carrier, "field 'mStCarrier' and method 'onClick'");
    target.mStCarrier = Utils.castView(view, R.id.st_carrier, "field 'mStCarrier'", SkinTextView.class);
    mStCarrierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_address, "field 'mStAddress' and method 'onClick'");
    target.mStAddress = Utils.castView(view, R.id.st_address, "field 'mStAddress'", SkinTextView.class);
    mStAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_suggest, "field 'mStSuggest' and method 'onClick'");
    target.mStSuggest = Utils.castView(view, R.id.st_suggest, "field 'mStSuggest'", SkinTextView.class);
    mStSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only display data: no listener is set on them and none is kept for
    // unbind().
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.stvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'stvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields lets the views be released while the fragment object itself
    // stays alive.
    target.tvState = null;
    target.mCiAvator = null;
    target.btLogout = null;
    target.strVersion = null;
    target.stvAccount = null;
    target.mStBankcard = null;
    target.mStReceipt = null;
    target.mStCarrier = null;
    target.mStAddress = null;
    target.mStSuggest = null;
    target.mTvName = null;
    target.tvCompany = null;
    target.stvPhone = null;

    // Listeners are removed through this binder's own references, since the fragment's fields are
    // already null here. Each anonymous listener holds the fragment, so leaving one in place would
    // keep the fragment reachable from its view.
    btLogoutView.setOnClickListener(null);
    btLogoutView = null;
    strVersionView.setOnClickListener(null);
    strVersionView = null;
    stvAccountView.setOnClickListener(null);
    stvAccountView = null;
    mStBankcardView.setOnClickListener(null);
    mStBankcardView = null;
    mStReceiptView.setOnClickListener(null);
    mStReceiptView = null;
    mStCarrierView.setOnClickListener(null);
    mStCarrierView = null;
    mStAddressView.setOnClickListener(null);
    mStAddressView = null;
    mStSuggestView.setOnClickListener(null);
    mStSuggestView = null;

    // Nulled last; this marks the binder as used, so a later unbind() throws.
    this.target = null;
  }
}
