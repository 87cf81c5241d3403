/*
 * Copies views from an inflated fragment layout into a TransitMapFragment's fields and sends taps
 * on the driver-phone image to its onClick. The constructor fills every field and registers a
 * debounced click listener. A later unbind call nulls those fields and removes the listener.
 * Unbind can succeed only once, because a second call throws.
 */
package com.valtaro.shipper.transit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.valtaro.shipper.R;

public class TransitMapFragment_ViewBinding<T extends TransitMapFragment> implements Unbinder {
    protected T target;

    private View imgDriverPhoneView;

    @UiThread
    public TransitMapFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_mask, "field 'mapView'", MapView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
        target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tvPlate, "field 'tvPlate'", TextView.class);
        // The view is fetched untyped first, so the same instance can be cast into the field and
        // also kept for removing the listener in unbind.
        View imgDriverPhoneView = Utils.findRequiredView(source, R.id.imgDriverPhone, "field 'imgDriverPhone' and method 'onClick'");
        target.imgDriverPhone = Utils.castView(imgDriverPhoneView, R.id.imgDriverPhone, "field 'imgDriverPhone'", ImageView.class);
        this.imgDriverPhoneView = imgDriverPhoneView;
        // DebouncingOnClickListener filters rapid repeated taps before it calls doClick.
        imgDriverPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Target is set to null at the end of unbind, so a null here means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mapView = null;
        target.tvDriverName = null;
        target.tvPlate = null;
        target.imgDriverPhone = null;

        // The anonymous listener holds target, so removing it keeps the view from keeping the
        // fragment reachable.
        imgDriverPhoneView.setOnClickListener(null);
        imgDriverPhoneView = null;

        this.target = null;
    }
}
