// ButterKnife's binding of DemoMapFragment, as butterknife-compiler 8.5.1 writes it: the sources hold the generated
// bindings (no annotation processor runs).
package com.valtaro.shipper.common.view.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.valtaro.shipper.R;

/**
 * Sets the fragment's mMvMask field to the MapView with id mv_mask when constructed, and clears it
 * on unbind().
 */
public class DemoMapFragment_ViewBinding<T extends DemoMapFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DemoMapFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws, with "field 'mMvMask'" in the message, when source has no such view or the view
        // is not a MapView.
        target.mMvMask = Utils.findRequiredViewAsType(source, R.id.mv_mask, "field 'mMvMask'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMvMask = null;

        // Dropping the reference means this object no longer keeps the fragment reachable.
        this.target = null;
    }
}
