/*
 * Binds bank card entries into a shared card layout, showing the bank name, the card number
 * formatted through BankUtil.getBankCard, the owner title, and an icon and background picked by
 * ShipperBankAdapter from the bank name. The viewType passed at construction fixes for every row
 * whether the edit and delete controls are shown. When they are, their clicks go to the item click
 * listener together with FUNC_DATA_UPDATE or FUNC_DATA_DELETE. Only the last row gets a 10dp
 * bottom margin.
 */
package com.valtaro.shipper.finance.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtaro.foundation.utils.BankUtil;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.finance.model.BankCardEntity;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;
import com.valtaro.skin.bank.BankStyle;
import com.valtaro.skin.widget.CircleTextImageView;

public class BankListAdapter extends CommonAdapter<BankCardEntity> {
  public static final int FUNC_DATA_UPDATE = 2;
  public static final int FUNC_DATA_DELETE = 3;
  public static final int TYPE_NO_EDIT = 0;
  public static final int TYPE_WITH_EDIT = 1;
  private final int marginBottom;
  private final int viewType;

  public BankListAdapter(Context ctx, int viewType) {
    super(ctx);
    this.viewType = viewType;
    marginBottom = ViewUtil.dp2px(ctx, 10);
  }

  @Override protected int getLayoutId(int itemType) {
    return R.layout.bank_list_item;
  }

  @Override public void convert(CommonViewHolder holder, BankCardEntity data, final int pos) {
    // With 4 items, only pos 3 gets the margin and every other row is set back to 0, because a
    // recycled view that was once last would otherwise keep its extra margin.
    final boolean lastPos = getAdapter().getItemCount() - 1 == pos;
    // An instanceof test is false for null or other params types, so in those cases the margin
    // step is skipped.
    if (holder.getConvertView().getLayoutParams() instanceof RecyclerView.LayoutParams) {
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();
      params.bottomMargin = lastPos ? marginBottom : 0;
      holder.getConvertView().setLayoutParams(params);
    }

    // A viewType matching neither constant runs neither branch, leaving visibility and listeners
    // as the layout or an earlier binding left them.
    if (TYPE_NO_EDIT == viewType) {
      holder.setVisible(R.id.rl_edit, View.GONE);
      holder.setVisible(R.id.rl_delete, View.GONE);
      holder.setOnclickListener(R.id.rl_edit, null);
      holder.setOnclickListener(R.id.rl_delete, null);
    } else if (TYPE_WITH_EDIT == viewType) {
      holder.setVisible(R.id.rl_edit, View.VISIBLE);
      holder.setVisible(R.id.rl_delete, View.VISIBLE);
      // The listener is looked up when the click happens, not at bind time, so it can be set after
      // rows are bound; pos is the position captured at bind time.
      holder.setOnclickListener(R.id.rl_edit, (v) -> {
        if (getOnItemClickListener() != null) {
          getOnItemClickListener().onItemElementClick(v, holder, pos, FUNC_DATA_UPDATE);
        }
      });
      holder.setOnclickListener(R.id.rl_delete, (v) -> {
        if (getOnItemClickListener() != null) {
          getOnItemClickListener().onItemElementClick(v, holder, pos, FUNC_DATA_DELETE);
        }
      });
    }

    String bankName = data.getCompanyBankName();
    holder.setText(R.id.tv_bank_name, bankName);
    holder.setText(R.id.tv_bank_no, BankUtil.getBankCard(3, data.getCompanyBankNo()));
    holder.setText(R.id.tv_bank_owner, data.getCompanyTitle());
    // match always returns a style, falling back to a default one, so both resources below are
    // always set.
    BankStyle style = ShipperBankAdapter.get().match(bankName);
    ((RelativeLayout) holder.getView(R.id.cv_group)).setBackgroundResource(style.getBg());
    ((CircleTextImageView) holder.getView(R.id.ci_bank_logo)).setImageResource(style.getIcon());
  }
}
