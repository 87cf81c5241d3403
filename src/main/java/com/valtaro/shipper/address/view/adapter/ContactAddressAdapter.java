/*
 * Binds contact address entities into recycler rows through the CommonAdapter base, which calls
 * convert with each row's holder, entity and position. The mode given at construction decides, for
 * every row, whether the edit and delete areas show and forward their clicks to the item click
 * listener with FUNC_DATA_UPDATE or FUNC_DATA_DELETE. Every row reports the same layout as its
 * view type.
 */
package com.valtaro.shipper.address.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.address.model.ContactAddressEntity;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.adapter.CommonViewHolder;

public class ContactAddressAdapter extends CommonAdapter<ContactAddressEntity> {
    /**
     * 带编辑删除的item展示
     */
    public static final int TYPE_WITH_EDIT = 1;
    /**
     * 不带编辑删除的item展示
     */
    public static final int TYPE_NO_EDIT = 0;
    public static final String ADDRESS_START = "startAddress";
    public static final String ADDRESS_TARGET = "targetAddress";

    /**
     * Codes passed as the last argument of onItemElementClick, so one listener can tell an edit
     * tap (2) from a delete tap (3).
     */
    public static final int FUNC_DATA_UPDATE = 2;
    public static final int FUNC_DATA_DELETE = 3;


    /**
     * Expected to be TYPE_WITH_EDIT or TYPE_NO_EDIT; any other value leaves the edit and delete
     * views and their listeners as they already were.
     */
    private final int viewType;
    private final int marginBottom;

    public ContactAddressAdapter(Context mContext, int viewType) {
        super(mContext);
        this.viewType = viewType;
        // 15 dp converted to pixels once, then applied only to the last row.
        marginBottom = ViewUtil.dp2px(mContext, 15);
    }


    @Override
    public void convert(final CommonViewHolder holder, final ContactAddressEntity entity, final int position) {
        // Only the last row gets the margin, and every other row is reset to 0 so a reused view
        // does not keep an earlier last-row margin; with 5 items, only position 4 gets
        // marginBottom.
        boolean isEndItem = getAdapter().getItemCount() - 1 == position;
        ViewGroup.LayoutParams layoutParams = holder.getConvertView().getLayoutParams();
        // Margins are changed only when the params are the RecyclerView kind; otherwise the row
        // keeps its existing margins.
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layoutParams;
            lp.bottomMargin = (isEndItem ? marginBottom : 0);
            holder.getConvertView().setLayoutParams(lp);
        }

        if (TYPE_NO_EDIT == viewType) {//没有编辑 删除的状态
            holder.setVisible(R.id.rlEdit, View.GONE);
            holder.setVisible(R.id.rlDelete, View.GONE);
            //移除点击监听
            holder.setOnclickListener(R.id.rlEdit, null);
            holder.setOnclickListener(R.id.rlDelete, null);
        } else if (TYPE_WITH_EDIT == viewType) { //带有编辑删除的状态
            holder.setVisible(R.id.rlEdit, View.VISIBLE);
            holder.setVisible(R.id.rlDelete, View.VISIBLE);
            // Each lambda reports the position captured at this bind together with the function
            // code, and does nothing when no listener is set.
            holder.setOnclickListener(R.id.rlEdit, view -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemElementClick(view, holder, position, FUNC_DATA_UPDATE);
                }
            });
            holder.setOnclickListener(R.id.rlDelete, view -> {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemElementClick(view, holder, position, FUNC_DATA_DELETE);
                }
            });



        }
        // 赋值 ，view
        holder.setText(R.id.tvName, entity.getContactName());
        holder.setText(R.id.tvPhone, entity.getContactTele());
        // Province, city, district and detail address are joined with no separator.
        holder.setText(R.id.tvAddress, entity.getProvinceName() + entity.getCityName() + entity.getDistrictName() + entity.getAddress());
    }

    /**
     * Returns the layout resource id for every position, so all rows share one view type.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.address_list_item;
    }
}
