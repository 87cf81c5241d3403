/*
 * Sets the fragment's mTvNnm field to the TextView with id tvNnm when constructed. unbind() clears
 * both that field and the held fragment, so a later call finds no target.
 */
package com.valtaro.shipper.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;

/**
 * ButterKnife's binding of SelectBiddingNumFragment's @BindView, as its annotation processor writes it
 * (the build runs ButterKnife without the processor).
 */
public class SelectBiddingNumFragment_ViewBinding<T extends SelectBiddingNumFragment> implements Unbinder {

    protected T target;

    @UiThread public SelectBiddingNumFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, naming "field 'mTvNnm'", when source lacks the view or the view is not a
        // TextView.
        target.mTvNnm = Utils.findRequiredViewAsType(source, R.id.tvNnm, "field 'mTvNnm'", TextView.class);
    }

    @Override @CallSuper public void unbind() {
        T target = this.target;
        // A repeated unbind() throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvNnm = null;

        this.target = null;
    }
}
