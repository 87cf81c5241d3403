/*
 * Shows a popup at the bottom of the window where the user picks vehicle lengths and types from
 * two four-column grids of check boxes. show(...) clones the last confirmed VehicleCondition into
 * working, and every box writes straight into that clone. The confirmed condition therefore
 * changes only when the sure button adopts working. Cancelling, or touching outside, throws the
 * clone away. The listener receives a further clone, so whatever it does to its copy never reaches
 * the popup's state. show(...) has to run before the sure button is pressed, because working is
 * null until then.
 */
package com.valtaro.conditiondialog.vehicle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valtaro.shipper.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型车长选择框: 从底部弹出, 车长单选、车型可多选, 确定后经 VehicleConditionSelectListener.onSure 交回选中的条件;
 * 取消或点外面关闭时不改变上次确定的选择
 */
public class VehicleCdSelector extends PopupWindow {
    /**
     * Cells per grid row; fillGrid pads the last row up to this count.
     */
    private static final int COLUMNS = 4;

    private final Context context;
    private final VehicleConditionSelectListener listener;
    private final LinearLayout llMeters;
    private final LinearLayout llTypes;
    /** 上次确定的条件 */
    private VehicleCondition condition;
    /** 正在选择的条件 */
    private VehicleCondition working;

    public VehicleCdSelector(Context context, VehicleCondition condition, VehicleConditionSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // A null condition becomes an empty one, so show(...) can always clone it.
        this.condition = condition == null ? new VehicleCondition() : condition;

        View view = LayoutInflater.from(context).inflate(R.layout.vehicle_condition_selector, null, false);
        llMeters = (LinearLayout) view.findViewById(R.id.ll_vehicle_meters);
        llTypes = (LinearLayout) view.findViewById(R.id.ll_vehicle_types);
        // Cancel only dismisses; the edits in working are dropped and rebuilt on the next
        // show(...).
        view.findViewById(R.id.tv_vehicle_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_vehicle_sure).setOnClickListener(v -> {
            // Keeping working itself as the confirmed condition works because the next show(...)
            // replaces working with a fresh clone, so later edits never touch it.
            VehicleCondition selected = working;
            VehicleCdSelector.this.condition = selected;
            dismiss();
            if (VehicleCdSelector.this.listener != null) {
                // A clone is passed so the listener cannot change the condition this popup keeps.
                VehicleCdSelector.this.listener.onSure(selected.cloneCondition());
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable together with outside-touchable lets a touch outside close the popup; that
        // path changes nothing, just like cancel.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * 在 parent 所在窗口的底部显示
     */
    public void show(View parent) {
        // A new clone on each show keeps the edits of a cancelled session out of the next one.
        working = condition.cloneCondition();
        // Both grids are rebuilt each time, so they show working's selection as it was when
        // show(...) ran.
        fillMeters();
        fillTypes();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        dismiss();
    }

    private void fillMeters() {
        // Each listener captures boxes; by the time a box can be clicked, the list holds every
        // box.
        final List<VehicleMeter> meters = working.getVehicleMeters();
        final List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < meters.size(); i++) {
            final VehicleMeter meter = meters.get(i);
            CheckBox box = newItem(meter.getVehicleMeter() + "米", meter.isSelected());
            // Checking a box marks its meter and then unchecks every other box, and each of those
            // unchecks fires its own listener, which clears that meter. Unchecking the checked box
            // leaves no length selected, so the rule is zero or one length, not exactly one.
            box.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
                meter.setSelected(checked);
                if (checked) {
                    // 车长单选
                    for (int j = 0; j < boxes.size(); j++) {
                        if (boxes.get(j) != button) {
                            boxes.get(j).setChecked(false);
                        }
                    }
                }
            });
            boxes.add(box);
        }
        fillGrid(llMeters, boxes);
    }

    private void fillTypes() {
        List<VehicleType> types = working.getVehicleTypes();
        List<CheckBox> boxes = new ArrayList<>();
        for (final VehicleType type : types) {
            CheckBox box = newItem(type.getVehicleType(), type.isSelected());
            // Types are independent: each box only mirrors its own flag, so any number of types
            // may be selected.
            box.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> type.setSelected(checked));
            boxes.add(box);
        }
        fillGrid(llTypes, boxes);
    }

    private CheckBox newItem(String text, boolean checked) {
        CheckBox box = new CheckBox(context);
        box.setText(text);
        box.setTextSize(14);
        // Runs before the caller attaches a listener, so setting the initial state fires no
        // callback and changes no model.
        box.setChecked(checked);
        return box;
    }

    private void fillGrid(LinearLayout container, List<CheckBox> boxes) {
        // Clears the boxes from the previous show(...) before the new ones are added.
        container.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < boxes.size(); i++) {
            // Starts a new row every COLUMNS boxes; for example, 6 boxes start rows at i = 0 and i
            // = 4.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Zero width with weight 1 gives each cell an equal share of the row's width.
            row.addView(boxes.get(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (row != null) {
            // 补齐最后一行, 让各列对齐
            for (int i = boxes.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                row.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
            }
        }
    }
}
