/*
 * Binds capital flow entries into a money flow row showing company, creation time, a signed amount
 * and a document type description. The amount text and its color are chosen together in getAmount
 * from the amount's sign.
 */
package com.valtaro.shipper.finance.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.valtaro.foundation.utils.NumberUtil;
import com.valtaro.foundation.utils.TimeUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.finance.model.CapitalEntity;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;

public class CapitalFlowAdapter extends CommonAdapter<CapitalEntity> {
  /**
   * Index 0 holds the income color and index 1 the outcome color, both resolved once in the
   * constructor.
   */
  private final int[] colors = new int[2];

  public CapitalFlowAdapter(Context ctx) {
    super(ctx);
    colors[0] = ContextCompat.getColor(ctx, R.color.text_money_income);
    colors[1] = ContextCompat.getColor(ctx, R.color.text_money_outcome);
  }

  @Override protected int getLayoutId(int itemType) {
    return R.layout.item_money_flow_layout;
  }

  @Override public void convert(CommonViewHolder holder, CapitalEntity data, int pos) {
    holder.setText(R.id.tv_company, data.getCompanyName());
    holder.setText(R.id.tv_date, TimeUtil.dateTextSafely(data.getCreateDate(), "yyyy-MM-dd HH:mm"));
    holder.setText(R.id.tv_money, getAmount(holder, data));
    holder.setText(R.id.tv_status, data.getDocuTypeDesc());
  }

  /**
   * Besides returning the text, this sets the amount view's color on the given holder, so it has
   * to be called while that holder is being bound. A zero amount takes the plus sign and the
   * income color. A negative amount gets no added prefix and depends on the formatted number for
   * its sign.
   */
  public String getAmount(CommonViewHolder holder, CapitalEntity data) {
    if (data.getAmount() >= 0) {
      holder.setTextColor(R.id.tv_money, colors[0]);
      return "+" + NumberUtil.format(data.getAmount().doubleValue(), 2, false) + "元";
    } else {
      holder.setTextColor(R.id.tv_money, colors[1]);
      return NumberUtil.format(data.getAmount().doubleValue(), 2, false) + "元";
    }
  }
}
