/*
 * Looks up four required views inside the fragment's root view and stores them in the fragment's
 * fields when constructed. unbind() later clears those fields and the held target, and it may run
 * only once per instance.
 */
package com.valtaro.shipper.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtaro.shipper.R;
import com.valtaro.shipper.goods.view.widget.GoodsDetailView;

public class GoodsDetailFragment_ViewBinding<T extends GoodsDetailFragment> implements Unbinder {

    protected T target;

    /**
     * Each lookup throws if the id is missing or the view has another class. The quoted text names
     * the field in that exception's message.
     */
    @UiThread public GoodsDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.goodDetailCommonView = Utils.findRequiredViewAsType(source, R.id.good_detail_common_view, "field 'goodDetailCommonView'", GoodsDetailView.class);
        target.mLLBt = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'mLLBt'", LinearLayout.class);
        target.mBtLeft = Utils.findRequiredViewAsType(source, R.id.bt_left, "field 'mBtLeft'", Button.class);
        target.mBtRight = Utils.findRequiredViewAsType(source, R.id.bt_right, "field 'mBtRight'", Button.class);
    }

    @Override @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.goodDetailCommonView = null;
        target.mLLBt = null;
        target.mBtLeft = null;
        target.mBtRight = null;

        this.target = null;
    }
}
