/*
 * Holds three lists of map track points. Each getter replaces a null list with a new empty
 * ArrayList and stores it, so callers can iterate or add to the result without a null check, and
 * items they add stay in this object. A setter may store null again; the next get then replaces
 * it.
 */
package com.valtaro.shipper.transit.model;

import java.util.ArrayList;
import java.util.List;

public class TransitTrackEntity {
    private List<MapTrackEntity> points;
    private List<MapTrackEntity> pointsByVehicle;
    private List<MapTrackEntity> loc;

    public List<MapTrackEntity> getPoints() {
        if (null == points) {
            points = new ArrayList<>();
        }
        return points;
    }

    public void setPoints(List<MapTrackEntity> points) {
        this.points = points;
    }

    public List<MapTrackEntity> getPointsByVehicle() {
        if (null == pointsByVehicle) {
            pointsByVehicle = new ArrayList<>();
        }
        return pointsByVehicle;
    }

    public void setPointsByVehicle(List<MapTrackEntity> pointsByVehicle) {
        this.pointsByVehicle = pointsByVehicle;
    }

    public List<MapTrackEntity> getLoc() {
        if (null == loc) {
            loc = new ArrayList<>();
        }
        return loc;
    }

    public void setLoc(List<MapTrackEntity> loc) {
        this.loc = loc;
    }
}
