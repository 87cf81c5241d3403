/*
 * Wires a withdrawal screen's views into a WithDrawFragment: five fields are filled from the
 * inflated layout, and three clickable views are routed to the fragment's onClick. The constructor
 * does all the lookups and listener setup at once. unbind reverses it by nulling the fields,
 * detaching the listeners and finally clearing target, so it must be called at most once.
 */
package com.valtaro.shipper.finance.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.skin.widget.SkinEditText;

public class WithDrawFragment_ViewBinding<T extends WithDrawFragment> implements Unbinder {
    /**
     * Kept until unbind; a null value marks the bindings as already released.
     */
    protected T target;

    /**
     * These hold the three clickable views so unbind can remove their listeners later.
     */
    private View view2131296316;
    private View view2131296564;
    private View view2131296813;

    @UiThread
    public WithDrawFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails immediately if the id is absent from source or the view has a
        // different type.
        target.mSeAmount = Utils.findRequiredViewAsType(source, R.id.se_amount, "field 'mSeAmount'", SkinEditText.class);
        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bankname, "field 'mTvBankName'", TextView.class);
        target.mIvBankAvator = Utils.findRequiredViewAsType(source, R.id.iv_bank_avator, "field 'mIvBankAvator'", ImageView.class);
        target.mTvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bankno, "field 'mTvBankNo'", TextView.class);
        target.mTvActivBalance = Utils.findRequiredViewAsType(source, R.id.tv_active_balance, "field 'mTvActivBalance'", TextView.class);
        // All three listeners call the same target.onClick, so that method must tell the button,
        // bank row and all-withdraw text apart by the clicked view; the debouncing listener drops
        // a rapid repeat click.
        view = Utils.findRequiredView(source, R.id.bt_sure, "method 'onClick'");
        view2131296316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bank, "method 'onClick'");
        view2131296564 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_withdraw, "method 'onClick'");
        view2131296813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call ends here, because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mSeAmount = null;
        target.mTvBankName = null;
        target.mIvBankAvator = null;
        target.mTvBankNo = null;
        target.mTvActivBalance = null;

        // Detaching the listeners stops the views from keeping the anonymous listeners, and
        // through them the fragment, reachable.
        view2131296316.setOnClickListener(null);
        view2131296316 = null;
        view2131296564.setOnClickListener(null);
        view2131296564 = null;
        view2131296813.setOnClickListener(null);
        view2131296813 = null;

        this.target = null;
    }
}
