/*
 * Shows an AMap 2D map with a fixed route: it binds the layout's MapView, passes it the saved
 * state, then plots fourteen hard-coded coordinates as markers and a red geodesic polyline and
 * fits the camera to them. aMap also works as a "map already set up" flag. onViewCreated runs
 * setUpMap only while aMap is null, and onDestroyView clears it along with the view bindings, so a
 * recreated view sets the map up again.
 */
package com.valtaro.shipper.common.view.map;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;
import com.valtaro.skin.comm.LayoutAssistant;

import java.util.ArrayList;
import java.util.List;

public class DemoMapFragment extends MapFragment {

    private AMap aMap;
    private Unbinder unbinder;


    @BindView(R.id.mv_mask)
    MapView mMvMask;

    @Override protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.base_map_fragment);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Fields are bound from getLayout(), so mMvMask can only be used after this call; the
        // returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, getLayout());
        // The MapView receives the saved state through onCreate before its map is requested below.
        mMvMask.onCreate(savedInstanceState);
        if (null == aMap) {
            aMap = mMvMask.getMap();
            setUpMap();
        }
    }

    /**
     * Returns the bound field, which is null before binding and again after unbind clears it.
     */
    @Override protected MapView getMapView() {
        return mMvMask;
    }

    private void setUpMap() {

        // This zoom is replaced by the bounds move further down, once every point is known.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(4));

        List<LatLng> list = new ArrayList<>();
        list.add(new LatLng(31.664627, 118.499965));
        list.add(new LatLng(31.613183, 118.509578));
        list.add(new LatLng(31.610844, 118.405207));
        list.add(new LatLng(31.680989, 118.285731));
        list.add(new LatLng(31.886444, 118.347529));
        list.add(new LatLng(32.040234, 118.351649));
        list.add(new LatLng(32.084460, 118.414821));
        list.add(new LatLng(32.032085, 118.576869));
        list.add(new LatLng(32.049547, 118.677119));
        list.add(new LatLng(32.007634, 118.765010));
        list.add(new LatLng(31.993076, 118.749560));
        list.add(new LatLng(31.982011, 118.741664));
        list.add(new LatLng(31.970653, 118.777369));
        list.add(new LatLng(31.969488, 118.797625));

        // One MarkerOptions is reused; each addMarker call takes its current position and snippet,
        // so snippet index i matches the point's list index, 0 through 13.
        MarkerOptions markerOptions = new MarkerOptions();
        LatLngBounds.Builder bounds = LatLngBounds.builder();

        PolylineOptions polylineOptions = new PolylineOptions();
        for (int i = 0; i < list.size(); i++) {
            LatLng latLng = list.get(i);
            aMap.addMarker(markerOptions.position(latLng).snippet("坐标信息" + i));

            bounds.include(latLng);
            polylineOptions.add(latLng);
        }
        // 150 dp in pixels, used as the padding that newLatLngBounds keeps between the route and
        // the map edges; at density 2.0 this is 300 px.
        int height = ViewUtil.dp2px(getContext(), 150);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), height));

        Polyline polyline = aMap.addPolyline(polylineOptions.width(10).color(Color.RED));
        polyline.setGeodesic(true);
    }

    /**
     * Unbinding and clearing aMap lets the next onViewCreated bind the new view and run setUpMap
     * again.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        aMap = null;
    }
}
