/*
 * Fills each invoice row with its company and bank names and passes taps on its edit and delete
 * areas to the item click listener with an action code.
 */
package com.valtaro.shipper.invoice.view.adapter;

import android.content.Context;

import com.valtaro.shipper.R;
import com.valtaro.shipper.invoice.model.InvoiceListEntity;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;

/**
 * 我的发票列表
 */
public class InvoiceAdapter extends CommonAdapter<InvoiceListEntity> {

    /**
     * Action codes sent as the last argument of onItemElementClick so one listener can tell edit
     * from delete.
     */
    public static final int FUNC_DATA_UPDATE = 2;//修改
    public static final int FUNC_DATA_DELETE = 3;//删除

    public InvoiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.invoice_list_item;
    }

    @Override
    public void convert(CommonViewHolder holder, InvoiceListEntity entity, final int position) {
        holder.setText(R.id.tv_invoice_name, entity.getInvoiceCompanyName());
        holder.setText(R.id.tv_invoice_bank, entity.getInvoiceBankName());

        holder.setOnclickListener(R.id.rl_edit, v -> {
            // The listener is read at tap time, so one set after binding still works; with none
            // set the tap does nothing.
            if (null != getOnItemClickListener()) {
                getOnItemClickListener().onItemElementClick(v, holder, position, FUNC_DATA_UPDATE);
            }
        });

        holder.setOnclickListener(R.id.rl_delete, v -> {
            if (null != getOnItemClickListener()) {
                getOnItemClickListener().onItemElementClick(v, holder, position, FUNC_DATA_DELETE);
            }
        });
    }
}
