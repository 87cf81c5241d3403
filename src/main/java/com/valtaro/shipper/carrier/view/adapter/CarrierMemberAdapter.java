/*
 * Minimal adapter that inflates carrier_member_list_item and shows only each member's company name
 * in the tv_carrier_name view.
 */
package com.valtaro.shipper.carrier.view.adapter;

import android.content.Context;

import com.valtaro.shipper.R;
import com.valtaro.shipper.carrier.model.CarrierMemberEntity;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;

public class CarrierMemberAdapter extends CommonAdapter<CarrierMemberEntity> {

    public CarrierMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(CommonViewHolder holder, CarrierMemberEntity entity, int position) {
        holder.setText(R.id.tv_carrier_name, entity.getCompanyName());
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.carrier_member_list_item;
    }

}
