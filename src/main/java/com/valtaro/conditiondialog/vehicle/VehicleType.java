/*
 * One offered vehicle type label and its selected flag; VehicleCdSelector sets the flag in place
 * whenever the type's check box changes.
 */
package com.valtaro.conditiondialog.vehicle;

/**
 * 车型: 一个可选的车型及其是否被选中
 */
public class VehicleType {
    private String vehicleType;
    private boolean selected;

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
