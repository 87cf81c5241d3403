/*
 * List adapter for carrier groups with two modes fixed at construction. In manager mode a tap on a
 * row is passed to the item click listener and the row shows its icon. Otherwise the row shows a
 * checkbox whose state is kept on each entity. A group can be selected only if it has at least
 * three carriers. A tap on a group with fewer is reported through the element-click callback and
 * leaves the group unchecked. getSelectedCarrierGroups later collects the checked entities.
 */
package com.valtaro.shipper.carrier.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.valtaro.shipper.R;
import com.valtaro.shipper.carrier.model.CarrierGroupEntity;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarrierAdapter extends CommonAdapter<CarrierGroupEntity> {

    /**
     * Action code passed to onItemElementClick when a group is tapped for selection with too few
     * carriers; for example carrierNum 2 sends it, and 3 selects the group.
     */
    public static final int ACTION_CARRIER_NOT_MEET_CONDITION = 0;

    private boolean mIsManager;

    public CarrierAdapter(Context context, boolean isManager) {
        super(context);
        this.mIsManager = isManager;
    }

    @Override
    public void convert(CommonViewHolder holder, CarrierGroupEntity entity, int position) {
        CheckBox cbSelect = (CheckBox) holder.getView(R.id.cbSelect);
        if (mIsManager) {
            holder.setVisible(R.id.iv_carrier, View.VISIBLE);
            cbSelect.setVisibility(View.GONE);
        } else {
            holder.setVisible(R.id.iv_carrier, View.GONE);
            cbSelect.setVisibility(View.VISIBLE);
        }
        // The checkbox is set from the entity on every bind, so a reused row view never shows
        // another group's check state.
        cbSelect.setChecked(entity.isChecked());
        holder.setOnclickListener(R.id.llGroup, (v) -> {
            if (mIsManager) {
                getOnItemClickListener().onItemClick(v, holder, position);
            } else {
                // Unchecking needs no condition; only checking requires the carrier count.
                if (entity.isChecked()) {
                    // 取消选择, 直接实体类中把选中值取消即可.
                    entity.setChecked(false);
                    cbSelect.setChecked(false);
                } else {
                    // 选择
                    if (entity.getCarrierNum() >= 3) {
                        // 加入选中
                        entity.setChecked(true);
                        cbSelect.setChecked(true);
                    } else {
                        getOnItemClickListener().onItemElementClick(v, holder, position, ACTION_CARRIER_NOT_MEET_CONDITION);
                    }
                }
                // The row is rebound after any tap in selection mode, including a rejected one, so
                // the view matches the entity's flag.
                notifyItemChanged(position);
            }
        });
        holder.setText(R.id.tv_carrier_name, entity.getCarrierTeamName());
    }

    public List<CarrierGroupEntity> getSelectedCarrierGroups() {
        List<CarrierGroupEntity> selectedGroups = new ArrayList<>();
        // Selection is read from the entities, not from the views, so it includes rows that are
        // off screen; it returns an empty list if nothing is checked.
        for (CarrierGroupEntity entity : getList()) {
            if (entity.isChecked()) {
                selectedGroups.add(entity);
            }
        }
        return selectedGroups;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.carrier_list_item;
    }

}
