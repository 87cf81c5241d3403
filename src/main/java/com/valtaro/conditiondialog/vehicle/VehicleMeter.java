/*
 * One offered vehicle length: its label text, to which VehicleCdSelector adds "米" for display, and
 * a selected flag that the check box listener sets in place.
 */
package com.valtaro.conditiondialog.vehicle;

/**
 * 车长(米): 一个可选的车长及其是否被选中
 */
public class VehicleMeter {
    private String vehicleMeter;
    private boolean selected;

    public String getVehicleMeter() {
        return vehicleMeter;
    }

    public void setVehicleMeter(String vehicleMeter) {
        this.vehicleMeter = vehicleMeter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
