/*
 * Connects an AccountFragment to its inflated layout. The constructor finds the balance text,
 * right text and back container in source and stores them on the target. It then sends clicks on
 * the recharge, withdraw and money-flow views to target.onClick(View). The three clickable views
 * are kept in fields so unbind can detach their listeners. unbind works once: it nulls the
 * target's view fields, and a second call throws.
 */
package com.valtaro.shipper.finance.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
    protected T target;

    private View view2131296722;

    private View view2131296733;

    private View view2131296716;

    @UiThread
    public AccountFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        // Each required lookup throws if the id is absent from the layout, so removing one of
        // these views fails at bind time rather than on a later click.
        view = Utils.findRequiredView(source, R.id.st_recharge, "method 'onClick'");
        view2131296722 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending. The clicked view is passed on so one onClick can tell the three buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_withdraw, "method 'onClick'");
        view2131296733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.st_money_flow, "method 'onClick'");
        view2131296716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // The target field doubles as the bound flag because it is cleared last, so a repeated
        // unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvBalance = null;
        target.mTvRight = null;
        target.llBack = null;

        view2131296722.setOnClickListener(null);
        view2131296722 = null;
        view2131296733.setOnClickListener(null);
        view2131296733 = null;
        view2131296716.setOnClickListener(null);
        view2131296716 = null;

        this.target = null;
    }
}
