/*
 * The goods hall: it holds the query list and closed list as pages of a view pager, plus a search
 * bar and a publish button. Search opens the conditions activity and sends results to
 * GoodsSearchRstFragment. Publish routes by the logged-in customer's payment type. postSelectIndex
 * stores a page index that the next onVisible applies.
 */
package com.valtaro.shipper.goods.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valtaro.shipper.R;
import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.goods.view.list.GdCloseListFragment;
import com.valtaro.shipper.goods.view.list.GdQueryListFragment;
import com.valtaro.shipper.goods.view.search.GoodsSearchCndFragment;
import com.valtaro.shipper.goods.view.search.GoodsSearchRstFragment;
import com.valtaro.shipper.member.model.LoginEntity;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinMultiViewFragment;
import com.valtaro.skin.search.SearchConditionsActivity;

/**
 * @description 货源大厅
 */

public class MainGoodsFragment extends SkinMultiViewFragment {

    /**
     * -1 means no page switch is pending.
     */
    private int mPosition = -1;

    @Override protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(false).setXml(R.layout.goods_group_fragment_layout);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.ll_search_group).setOnClickListener(searchListener);
        view.findViewById(R.id.tv_publish_goods).setOnClickListener(v -> {
            GlobalHandle handle = GlobalHandle.get();
            // The payment type comes from the login entity held by GlobalHandle. Full-payment
            // customers go to a selection screen first; others go straight to the publish form.
            // Both get the type under "type_string_flag".
            String payType = handle.getPfcGlobal().getLoginEntity().getHzPaymentType();
            if(LoginEntity.TYPE_PAY_ALL.equals(payType)) { // 全款客户
                getRouter().activity(PublishGoodsActivity.class).target(PublishGoodsSelectFragment.class)
                        .string("type_string_flag", payType).route();
            } else { // 非全款客户
                getRouter().activity(PublishGoodsActivity.class).target(PublishGoodsFragment.class)
                        .string("type_string_flag", payType).route();
            }

        });
    }

    private View.OnClickListener searchListener = view -> {
        // result names the fragment that shows the outcome of the search conditions.
        getRouter().activity(SearchConditionsActivity.class)
                .target(GoodsSearchCndFragment.class)
                .result(GoodsSearchRstFragment.class)
                .route();
    };

    @Override protected void onFillMultiView(@Nullable Bundle savedInstanceState) {
        // The pages are added in this order: query list, then closed list.
        getFragmentController().add(new GdQueryListFragment());
        getFragmentController().add(new GdCloseListFragment());
    }

    @Override public void onVisible() {
        super.onVisible();
        // The index must fall within the adapter's page count. With the two pages,
        // postSelectIndex(1) moves to the second page and resets to -1. An out-of-range value
        // stays stored and is skipped again on every later call.
        if(mPosition >=0 && mPosition < getFragmentController().getAdapter().getCount()){
            getViewPager().setCurrentItem(mPosition);
            mPosition = -1;
        }
    }

    /**
     * No range check is done here; onVisible applies it.
     */
    public void postSelectIndex(int index){this.mPosition = index;}

    @Override public String getName() {
        return "货源大厅";
    }
}
