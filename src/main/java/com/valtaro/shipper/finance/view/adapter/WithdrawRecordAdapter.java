/*
 * Binds withdrawal records into the same money flow row layout, showing company, creation time,
 * amount and status text. Every amount is shown as an outgoing value, with a minus prefix and the
 * outcome color applied as a span. When a record carries an audit remark, a status icon is shown
 * and tapping the status area reports WHAT_AUDIT_REMARK to the item click listener.
 */
package com.valtaro.shipper.finance.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.valtaro.foundation.utils.NumberUtil;
import com.valtaro.foundation.utils.TimeUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.finance.model.WithDrawEntity;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;

public class WithdrawRecordAdapter extends CommonAdapter<WithDrawEntity> {

  private final int color;
  /**
   * Action code handed to onItemElementClick so the listener can tell a status-area tap from other
   * element clicks.
   */
  public static final int WHAT_AUDIT_REMARK = 0x99;

  public WithdrawRecordAdapter(Context context) {
    super(context);
    color = ContextCompat.getColor(context, R.color.text_money_outcome);
  }

  @Override protected int getLayoutId(int itemType) {
    return R.layout.item_money_flow_layout;
  }

  @Override public void convert(CommonViewHolder holder, WithDrawEntity data, int pos) {

    holder.setText(R.id.tv_company, data.getCompanyName());
    holder.setText(R.id.tv_date, TimeUtil.dateTextSafely(data.getCreateDate(), "yyyy-MM-dd HH:mm"));
    String money = NumberUtil.format(data.getWithdrawAmount(), 2, false);
    // The minus is added whatever the amount's value, and the span then colors the whole string,
    // sign and unit included.
    SpannableString spannableString = new SpannableString("-" + money + "元");
    spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    holder.setText(R.id.tv_money, spannableString);
    holder.setText(R.id.tv_status, data.getStatusDesc());

    // The empty case also clears the listener, because a recycled row that earlier showed a remark
    // would otherwise stay clickable.
    if (TextUtils.isEmpty(data.getAuditRemark())) {
      holder.setVisible(R.id.img_status, View.GONE);
      holder.setOnclickListener(R.id.rlStatus, null);
    } else {
      holder.setVisible(R.id.img_status, View.VISIBLE);
      holder.setOnclickListener(R.id.rlStatus, new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (getOnItemClickListener() != null) {
            // The view passed on is the status container fetched from the holder, which is the
            // same view this listener is set on.
            View view = holder.getView(R.id.rlStatus);
            getOnItemClickListener().onItemElementClick(view, holder, pos, WHAT_AUDIT_REMARK);
          }
        }
      });
    }
  }
}
