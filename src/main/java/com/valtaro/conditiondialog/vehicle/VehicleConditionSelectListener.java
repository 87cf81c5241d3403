package com.valtaro.conditiondialog.vehicle;

/**
 * 车型车长选择的结果
 */
public interface VehicleConditionSelectListener {
    /**
     * 点击确定
     *
     * @param condition 选中的车型、车长(VehicleType/VehicleMeter 的 isSelected)
     */
    void onSure(VehicleCondition condition);
}
