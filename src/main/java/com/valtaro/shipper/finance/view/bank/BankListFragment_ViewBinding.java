/*
 * Wires the fragment's imgHint view to its onClick handler through a debouncing click listener,
 * and unbind undoes that wiring. Construct it once with the fragment and its root view, then call
 * unbind only once, because a second call finds target null and throws.
 */
package com.valtaro.shipper.finance.view.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;

public class BankListFragment_ViewBinding<T extends BankListFragment> implements Unbinder {

    protected T target;
    private View imgHintView;

    @UiThread
    public BankListFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view1 = Utils.findRequiredView(source, R.id.imgHint, "method 'onClick'");
        imgHintView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Removing the listener drops the anonymous listener's captured reference to the fragment,
        // so the view no longer holds it.
        imgHintView.setOnClickListener(null);
        imgHintView = null;

        target = null;
    }
}
