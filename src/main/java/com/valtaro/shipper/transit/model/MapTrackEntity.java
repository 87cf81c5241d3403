/*
 * Holds one map track point as string coordinates plus snippet text, and converts the point to an
 * AMap 2D LatLng.
 */
package com.valtaro.shipper.transit.model;

import com.amap.api.maps2d.model.LatLng;
import com.valtaro.foundation.utils.NonNullUtil;

public class MapTrackEntity {
    private String snippet;
    private String lat;
    private String lng;

    public String getSnippet() {
        return NonNullUtil.opt(snippet);
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getLat() {
        return NonNullUtil.opt(lat,"0");
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return NonNullUtil.opt(lng,"0");
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Parses the values returned by getLat and getLng, so the fallbacks supplied there apply; a
     * non-numeric string makes parseDouble throw NumberFormatException.
     */
    public LatLng latLng(){
        double lat = Double.parseDouble(getLat());
        double lng = Double.parseDouble(getLng());
        return new LatLng(lat,lng);
    }
}
