/*
 * Base for map screens that passes the fragment's resume, pause, state-saving and view-teardown
 * calls on to the MapView a subclass returns. It also gives subclasses one IParcelFormat per
 * fragment instance.
 */
package com.valtaro.shipper.common.view.map;

import android.os.Bundle;

import com.amap.api.maps2d.MapView;
import com.oxandon.mvp.parcel.IParcelFormat;
import com.oxandon.mvp.parcel.ParcelFormatImpl;
import com.valtaro.skin.comm.SkinFragment;

/**
 * 地图页面基类: 子类在 layoutOption 中给出含 MapView 的布局, 在 onViewCreated 中调用 MapView.onCreate,
 * 由 getMapView() 交出 MapView; 其余生命周期(onResume/onPause/onSaveInstanceState/onDestroy)在这里转给 MapView。
 * 子类在 onDestroyView 中解绑并丢弃 MapView, 所以 MapView.onDestroy 在 super.onDestroyView() 之前调用
 */
public abstract class MapFragment extends SkinFragment {
    /**
     * Created with the fragment and returned by getParcelFormat() for its whole life.
     */
    private final IParcelFormat parcelFormat = new ParcelFormatImpl();

    protected abstract MapView getMapView();

    @Override
    public void onResume() {
        super.onResume();
        MapView mapView = getMapView();
        // getMapView() may return null, for example before the view exists, and each forwarded
        // call is then skipped.
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MapView mapView = getMapView();
        if (null != mapView) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The fragment's own state goes into outState first, then the map adds its entries to the
        // same Bundle.
        super.onSaveInstanceState(outState);
        MapView mapView = getMapView();
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        MapView mapView = getMapView();
        if (null != mapView) {
            mapView.onDestroy();
        }
        super.onDestroyView();
    }

    protected IParcelFormat getParcelFormat() {
        return parcelFormat;
    }
}
