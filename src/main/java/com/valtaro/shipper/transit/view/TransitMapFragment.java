/*
 * Shows a waybill's driver details and its planned and recorded routes on an AMap 2D map. onCreate
 * reads the TransitDetailEntity from the routed parcel and closes the activity if it is missing.
 * onViewCreated binds the views, fills in the driver name and plate, then asks the presenter for
 * the track; provide hands the presenter the same entity for both queries. On a successful track
 * query, onMvpSuccess draws the lines through updateTracks and drawLine, then starts the
 * authorization query, whose result may raise an alert. onDestroyView releases the info window,
 * the view bindings and the map reference.
 */
package com.valtaro.shipper.transit.view;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.view.map.MapFragment;
import com.valtaro.shipper.common.view.map.MapInfoWindow;
import com.valtaro.shipper.transit.model.DriverAccredit;
import com.valtaro.shipper.transit.model.MapTrackEntity;
import com.valtaro.shipper.transit.model.TransitDetailEntity;
import com.valtaro.shipper.transit.model.TransitTrackEntity;
import com.valtaro.shipper.transit.presenter.PstMainTransit;
import com.valtaro.skin.comm.LayoutAssistant;

import java.util.ArrayList;
import java.util.List;

public class TransitMapFragment extends MapFragment {
    /**
     * Colour for vehicle track lines; the other tracks are drawn in red.
     */
    public static final int VEHICLE_MAP_LINE_COLOR = Color.parseColor("#3d6ca4");

    @BindView(R.id.mv_mask) MapView mapView;
    @BindView(R.id.tvDriverName) TextView tvDriverName;
    @BindView(R.id.tvPlate) TextView tvPlate;
    @BindView(R.id.imgDriverPhone) ImageView imgDriverPhone;

    private Unbinder unbinder;
    private TransitDetailEntity transitEntity;
    private TransitTrackEntity trackEntity;
    private MapInfoWindow infoWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transitEntity = getParcelFormat().opt(routing().parcelable(), TransitDetailEntity.class);
        if (transitEntity == null) {
            getHintView().showToast("运单信息为空", Toast.LENGTH_SHORT);
            // The activity finishes, but onViewCreated checks for null again, so no field of the
            // missing entity is read.
            getActivity().finish();
        }
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.transit_map_activity)
                      .setBack(true)
                      .setHead(true);
    }

    @Override
    public void onViewCreated(View fragmentLayout, @Nullable Bundle savedInstanceState) {
        // Views must be bound before mapView is used. The MapView is passed onCreate so it can set
        // up its map.
        unbinder = ButterKnife.bind(this, getLayout());
        mapView.onCreate(savedInstanceState);
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        if (transitEntity == null) {
            return;
        }

        //显示司机信息
        tvDriverName.setText(transitEntity.getDriverName());
        tvPlate.setText(transitEntity.getVehicleNum());
        // The phone icon is shown only when a driver phone number exists; otherwise it is hidden
        // but still takes up its space.
        if (!TextUtils.isEmpty(transitEntity.getDriverPhone())) {
            imgDriverPhone.setVisibility(View.VISIBLE);
        } else {
            imgDriverPhone.setVisibility(View.INVISIBLE);
        }

        // Starts the track query; the presenter pulls transitEntity through provide.
        quickFunction(PstMainTransit.NAME, PstMainTransit.FUNC_QUERY_TRACK);
    }

    @Override
    public Object provide(IMvpMessage message) {
        // Both queries receive the same entity; any other path receives null.
        String path = message.to().path();
        if (PstMainTransit.FUNC_QUERY_TRACK.equals(path)) {
            return transitEntity;
        }
        if (PstMainTransit.FUNC_ACCREDIT_SEARCH.equals(path)) {
            return transitEntity;
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if (PstMainTransit.FUNC_QUERY_TRACK.equals(path)) {
            trackEntity = objectSafely(message.obj(), TransitTrackEntity.class);
            List<MapTrackEntity> transitTracks = trackEntity.getLoc();
            List<MapTrackEntity> points = trackEntity.getPoints();
            List<MapTrackEntity> vehicleTracks = trackEntity.getPointsByVehicle();
            // loc must hold exactly two points: index 0 is the start and index 1 is the end, which
            // updateTracks reads by index. On any other size a toast is shown and the
            // authorization query is never sent.
            if (transitTracks == null || transitTracks.size() != 2) {
                getHintView().showToast("没有获取到轨迹数据", Toast.LENGTH_SHORT);
                return;
            }
            //绘制轨迹
            updateTracks(mapView.getMap(), transitTracks, points, vehicleTracks, false);
            // The authorization check runs only after the tracks have been drawn, so the two
            // queries are sequential.
            quickFunction(PstMainTransit.NAME, PstMainTransit.FUNC_ACCREDIT_SEARCH);
        } else if (PstMainTransit.FUNC_ACCREDIT_SEARCH.equals(path)) {
            DriverAccredit accredit = objectSafely(message.obj(), DriverAccredit.class);
            // A null result counts as unauthorized. The alert is given an empty negative text and
            // only a confirm label.
            if (null == accredit || !accredit.isAccredited()) {
                //没有被授权
                AlertTemple temple = new AlertTemple("该司机还未授权定位，暂时无法定位到相关轨迹路线。你可以联系司机尽快短信回复“Y”，完成授权!");
                temple.setNegativeText("");
                temple.setPositiveText("我知道了");
                getHintView().showAlert(temple, false);
            }
        }
    }

    /**
     * Picks one of four layouts depending on whether the recorded points and the vehicle points
     * are empty. Each non-empty list is drawn as two segments: a solid line from the start through
     * all of its points, then a line from its last point to the end that is dotted when pin is
     * false. For example, with three recorded points p0 to p2 and no vehicle points, there is a
     * dotted start-end line in vehicle colour, a solid red start-p0-p1-p2 line, and a dotted red
     * p2-end line.
     */
    private void updateTracks(AMap map, @NonNull List<MapTrackEntity> transitPoints, @NonNull List<MapTrackEntity> mapTrackEntities, @NonNull List<MapTrackEntity> vehicleMapTrackEntities, boolean pin) {
        // Icon indices used below: 0 start, 1 end, 2 recorded point, 3 vehicle point.
        int[] markersId = {R.drawable.icon_map_start, R.drawable.icon_map_end, R.drawable.icon_map_marker, R.drawable.icon_vehicle_map_marker};
        BitmapDescriptor[] bitmapDescriptors = new BitmapDescriptor[markersId.length];
        for (int iMarker = 0; iMarker < markersId.length; iMarker++) {
            bitmapDescriptors[iMarker] = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(getResources(), markersId[iMarker]));
        }

        // One MarkerOptions is reused for every marker; drawLine resets position, snippet and icon
        // on each use, so nothing carries over between markers.
        MarkerOptions optionOfMarker = new MarkerOptions();
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();

        // The info window is created once and kept across calls until onDestroyView.
        if (null == infoWindow) {
            infoWindow = new MapInfoWindow(getContext());
        }
        map.setInfoWindowAdapter(infoWindow);
        // Every click is consumed by returning true. Markers without a snippet do nothing, and the
        // others toggle their info window.
        map.setOnMarkerClickListener((marker) -> {
            if (TextUtils.isEmpty(marker.getSnippet())) {
                return true;
            }
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
            return true;
        });
        //绘制线路
        if (mapTrackEntities.size() == 0 && vehicleMapTrackEntities.size() == 0) {
            //两条线
            drawLine(transitPoints, bitmapDescriptors[0], bitmapDescriptors[1], map, optionOfMarker, boundsBuilder, Color.RED, pin);
            // With both lists empty, the same start-end pair is drawn twice, first in red and then
            // in vehicle colour, each with its own start and end markers.
            drawLine(transitPoints, bitmapDescriptors[0], bitmapDescriptors[1], map, optionOfMarker, boundsBuilder, VEHICLE_MAP_LINE_COLOR, pin);
        } else if (mapTrackEntities.size() > 0 && vehicleMapTrackEntities.size() == 0) {
            //两条线
            //第一条虚拟线路
            drawLine(transitPoints, bitmapDescriptors[0], bitmapDescriptors[1], map, optionOfMarker, boundsBuilder, VEHICLE_MAP_LINE_COLOR, pin);

            //第二条实实在在轨迹线路
            List<MapTrackEntity> segmentPoints = new ArrayList<>();
            segmentPoints.add(transitPoints.get(0));
            // subList(0, size) covers the whole list, so every recorded point follows the start.
            segmentPoints.addAll(mapTrackEntities.subList(0, mapTrackEntities.size()));
            drawLine(segmentPoints, bitmapDescriptors[0], bitmapDescriptors[2], map, optionOfMarker, boundsBuilder, Color.RED, true);

            segmentPoints = new ArrayList<>();
            // The last recorded point bridges to the end point, so the red line continues to the
            // destination.
            segmentPoints.add(mapTrackEntities.get(mapTrackEntities.size() - 1));
            segmentPoints.add(transitPoints.get(1));
            drawLine(segmentPoints, bitmapDescriptors[2], bitmapDescriptors[1], map, optionOfMarker, boundsBuilder, Color.RED, pin);
        } else if (mapTrackEntities.size() == 0 && vehicleMapTrackEntities.size() > 0) {
            //两条线
            //第一条平台需求的线路
            drawLine(transitPoints, bitmapDescriptors[0], bitmapDescriptors[1], map, optionOfMarker, boundsBuilder, Color.RED, pin);

            //第二条轨迹线路
            List<MapTrackEntity> segmentPoints = new ArrayList<>();
            segmentPoints.add(transitPoints.get(0));
            segmentPoints.addAll(vehicleMapTrackEntities.subList(0, vehicleMapTrackEntities.size()));
            // The vehicle track is always solid, and its intermediate points use the vehicle icon.
            drawLine(segmentPoints, bitmapDescriptors[0], bitmapDescriptors[3], map, optionOfMarker, boundsBuilder, VEHICLE_MAP_LINE_COLOR, true);

            segmentPoints = new ArrayList<>();
            // The final vehicle point connects to the end point in vehicle colour, dotted when pin
            // is false.
            segmentPoints.add(vehicleMapTrackEntities.get(vehicleMapTrackEntities.size() - 1));
            segmentPoints.add(transitPoints.get(1));
            drawLine(segmentPoints, bitmapDescriptors[3], bitmapDescriptors[1], map, optionOfMarker, boundsBuilder, VEHICLE_MAP_LINE_COLOR, pin);
        } else if (mapTrackEntities.size() > 0 && vehicleMapTrackEntities.size() > 0) {
            //四条线
            //第一条实实在在轨迹线路
            List<MapTrackEntity> segmentPoints = new ArrayList<>();
            // Both lists are non-empty: the red recorded track and the vehicle track each start at
            // the start point and finish at the end point.
            segmentPoints.add(transitPoints.get(0));
            segmentPoints.addAll(mapTrackEntities.subList(0, mapTrackEntities.size()));
            drawLine(segmentPoints, bitmapDescriptors[0], bitmapDescriptors[2], map, optionOfMarker, boundsBuilder, Color.RED, true);

            segmentPoints = new ArrayList<>();
            segmentPoints.add(mapTrackEntities.get(mapTrackEntities.size() - 1));
            segmentPoints.add(transitPoints.get(1));
            drawLine(segmentPoints, bitmapDescriptors[2], bitmapDescriptors[1], map, optionOfMarker, boundsBuilder, Color.RED, pin);

            //第二条车辆轨迹线路
            segmentPoints = new ArrayList<>();
            // The vehicle track starts again from the start point, so the start marker is added a
            // second time.
            segmentPoints.add(transitPoints.get(0));
            segmentPoints.addAll(vehicleMapTrackEntities.subList(0, vehicleMapTrackEntities.size()));
            drawLine(segmentPoints, bitmapDescriptors[0], bitmapDescriptors[3], map, optionOfMarker, boundsBuilder, VEHICLE_MAP_LINE_COLOR, true);

            segmentPoints = new ArrayList<>();
            segmentPoints.add(vehicleMapTrackEntities.get(vehicleMapTrackEntities.size() - 1));
            segmentPoints.add(transitPoints.get(1));
            drawLine(segmentPoints, bitmapDescriptors[3], bitmapDescriptors[1], map, optionOfMarker, boundsBuilder, VEHICLE_MAP_LINE_COLOR, pin);
        }
        // The camera fits every point passed to drawLine, with 60dp padding. The bounds always
        // contain at least the two transit points, since every branch draws them.
        map.moveCamera(CameraUpdateFactory
                .newLatLngBounds(boundsBuilder.build(), ViewUtil.dp2px(getContext(), 60)));
    }

    /**
     * Adds one marker per point: the first point uses the start icon and the rest use the other
     * icon, with each point's snippet attached. It also extends the camera bounds and draws a 10px
     * geodesic polyline, which is dotted when pin is false.
     */
    public void drawLine(List<MapTrackEntity> mapTrackEntities, BitmapDescriptor start, BitmapDescriptor other,
                                 AMap map, MarkerOptions optionOfMarker,
                                 LatLngBounds.Builder boundsBuilder, int color, boolean pin) {
        //绘制线路（pin为false时为虚线），并画marker点标记轨迹中转站
        PolylineOptions polylineOptions = new PolylineOptions();
        for (int iTrack = 0; iTrack < mapTrackEntities.size(); iTrack++) {
            MapTrackEntity trackEntity = mapTrackEntities.get(iTrack);
            LatLng latLng = trackEntity.latLng();
            BitmapDescriptor bitmapDescriptor = iTrack == 0 ? start : other;
            map.addMarker(optionOfMarker.position(latLng)
                                        .snippet(trackEntity.getSnippet())
                                        .icon(bitmapDescriptor)
            );

            boundsBuilder.include(latLng);
            polylineOptions.add(latLng);
        }

        map.addPolyline(polylineOptions.width(10f)
                                       .color(color)
                                       .geodesic(true)
                                       .setDottedLine(!pin)
        );
    }

    @Override
    protected MapView getMapView() {
        return mapView;
    }

    @OnClick(R.id.imgDriverPhone)
    public void onClick() {
        // transitEntity can still hold an empty phone number here; that value is passed to
        // callPhone unchanged.
        if (null != transitEntity) {
            callPhone("联系司机", transitEntity.getDriverPhone());
        } else {
            getHintView().showToast("未获取到司机的手机号码", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the info window release its own views before the reference is dropped, so the next
        // updateTracks creates a fresh one.
        if (null != infoWindow) {
            infoWindow.onDestroyView();
            infoWindow = null;
        }
        // The unbind happens after super, and mapView is nulled so the destroyed map is not held
        // by the fragment.
        unbinder.unbind();
        mapView = null;
    }

    @Override
    public String getName() {
        return "查看轨迹";
    }
}
