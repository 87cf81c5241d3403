/*
 * Binds each bid entity into one row of the bidding-details list. It gives only the last row a
 * bottom margin, shows or hides the select area by a flag fixed at construction, and fills in
 * quote time, carrier, price and remark. In selectable mode the select button passes its click to
 * the adapter's item listener, tagged with WHAT_BIDDING_ITEM.
 */
package com.valtaro.shipper.goods.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valtaro.foundation.utils.TimeUtil;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.goods.model.BiddingEntity;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;

public class BiddingAdapter extends CommonAdapter<BiddingEntity> {
    public static final int WHAT_BIDDING_ITEM = 0x1;
    /**
     * Bottom margin in pixels, converted once from 15dp using the construction context.
     */
    private final int marginBottom;

    private boolean mCanSelect;

    public BiddingAdapter(Context context, Boolean canSelect) {
        super(context);
        this.mCanSelect = canSelect;
        marginBottom = ViewUtil.dp2px(context, 15.0F);
    }

    @Override
    public void convert(CommonViewHolder holder, final BiddingEntity entity, final int position) {
        // With 4 items only position 3 counts as last; every other row gets 0, so a recycled view
        // does not keep the margin from its earlier position.
        boolean last = (getAdapter().getItemCount() - 1 == position);

        ViewGroup.LayoutParams params = holder.getConvertView().getLayoutParams();
        if (params instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) params;
            layoutParams.bottomMargin = (last ? marginBottom : 0);
            holder.getConvertView().setLayoutParams(layoutParams);
        }

        // The flag never changes after construction, so every row of one adapter shows or hides
        // the same area.
        if (mCanSelect) {
            holder.setVisible(R.id.lineBottom, View.VISIBLE);
            holder.setVisible(R.id.ll_button, View.VISIBLE);
        } else {
            holder.setVisible(R.id.lineBottom, View.GONE);
            holder.setVisible(R.id.ll_button, View.GONE);
        }

        holder.setText(R.id.tvQuotedate, "报价时间：" + TimeUtil.dateText(entity.getQuoteDateLong(), "yyyy-MM-dd HH:mm:ss"));
        holder.setText(R.id.tvCarrier, "承运方：" + entity.getCompanyName());
        // For whole-vehicle charging the unit price is hidden and cleared, and the amount is
        // labelled as the whole-vehicle price; otherwise the unit price is shown and the amount is
        // labelled as the total.
        if (BiddingEntity.CHARGE_MODE_TOTAL.equals(entity.getChargeMode())) { // 整车计价时不显示单价
            holder.setVisible(R.id.tvPrice, View.GONE);
            holder.setText(R.id.tvPrice, "");
            holder.setText(R.id.tvAmount, "整车价：" + entity.getFormatAmount(false, true));
        } else {
            holder.setVisible(R.id.tvPrice, View.VISIBLE);
            holder.setText(R.id.tvPrice, "单价：" + entity.getFormatPrice(false, true));
            holder.setText(R.id.tvAmount, "总价：" + entity.getFormatAmount(false, true));
        }
        holder.setText(R.id.tvRemark, "备注：" + entity.getRemark());

        // The listener is attached only in selectable mode; otherwise the button area was set to
        // GONE above and cannot be tapped.
        if (mCanSelect) {
            holder.setOnclickListener(R.id.btSelect, v -> getOnItemClickListener().onItemElementClick(v, holder, position, WHAT_BIDDING_ITEM));
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_bidding_details_layout;
    }
}
