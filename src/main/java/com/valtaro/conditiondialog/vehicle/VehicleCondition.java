/*
 * Holds the offered vehicle types and lengths, each with its own selected flag; VehicleCdSelector
 * edits it in place. Both lists start empty, and the setters turn null into an empty list, so
 * readers can iterate without null checks. The two join methods list the selected labels in list
 * order, and cloneCondition() produces a copy whose flags change independently of the original.
 */
package com.valtaro.conditiondialog.vehicle;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型车长条件: 可选的车型、车长, 以及其中选中的项
 */
public class VehicleCondition {
    /**
     * The getters return these live lists, so a caller that adds entries or toggles flags changes
     * this condition directly.
     */
    private ArrayList<VehicleType> vehicleTypes = new ArrayList<>();
    private ArrayList<VehicleMeter> vehicleMeters = new ArrayList<>();

    public ArrayList<VehicleType> getVehicleTypes() {
        return vehicleTypes;
    }

    public void setVehicleTypes(ArrayList<VehicleType> vehicleTypes) {
        // A non-null list is kept as passed, not copied, so the caller and this condition share
        // it.
        this.vehicleTypes = vehicleTypes == null ? new ArrayList<VehicleType>() : vehicleTypes;
    }

    public ArrayList<VehicleMeter> getVehicleMeters() {
        return vehicleMeters;
    }

    public void setVehicleMeters(ArrayList<VehicleMeter> vehicleMeters) {
        this.vehicleMeters = vehicleMeters == null ? new ArrayList<VehicleMeter>() : vehicleMeters;
    }

    /**
     * @return 选中的车型, 以 separator 连接; 没有选中时为 ""
     */
    public String getVehicleType(String separator) {
        // For example, types [A selected, B not, C selected] with separator "," give "A,C".
        List<String> selected = new ArrayList<>();
        for (VehicleType type : vehicleTypes) {
            if (type.isSelected()) {
                selected.add(type.getVehicleType());
            }
        }
        return TextUtils.join(separator, selected);
    }

    /**
     * @return 选中的车长, 以 separator 连接; 没有选中时为 ""
     */
    public String getVehicleMeter(String separator) {
        List<String> selected = new ArrayList<>();
        for (VehicleMeter meter : vehicleMeters) {
            if (meter.isSelected()) {
                selected.add(meter.getVehicleMeter());
            }
        }
        return TextUtils.join(separator, selected);
    }

    /**
     * @return 深拷贝(含选中状态)
     */
    public VehicleCondition cloneCondition() {
        // Fresh element objects are made for each entry, so toggling a flag in the copy leaves the
        // original unchanged; the label strings are shared references.
        VehicleCondition condition = new VehicleCondition();
        for (VehicleType type : vehicleTypes) {
            VehicleType copy = new VehicleType();
            copy.setVehicleType(type.getVehicleType());
            copy.setSelected(type.isSelected());
            condition.vehicleTypes.add(copy);
        }
        for (VehicleMeter meter : vehicleMeters) {
            VehicleMeter copy = new VehicleMeter();
            copy.setVehicleMeter(meter.getVehicleMeter());
            copy.setSelected(meter.isSelected());
            condition.vehicleMeters.add(copy);
        }
        return condition;
    }
}
