/*
 * Hosts the personal and company bank account forms as two tabs of a view pager, with swiping
 * turned off. In onCreate, a routed BankCardEntity, if present, sets index to 0 or 1 from its bank
 * nature. onFillMultiView then passes the entity to the matching tab, or to both tabs when the
 * nature matched neither value. onViewCreated selects the tab for index and installs a tab click
 * interceptor that depends on the same index.
 */
package com.valtaro.shipper.finance.view.bank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.valtaro.foundation.event.Interceptor;
import com.valtaro.shipper.R;
import com.valtaro.shipper.finance.model.BankCardEntity;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinMultiViewFragment;

public class BankCardFragment extends SkinMultiViewFragment {

    /**
     * Null means a new account; this also picks the title returned by getName.
     */
    private BankCardEntity entity;
    /**
     * Stays -1 when there is no entity, or when the entity's nature is neither GR nor GS;
     * otherwise GR sets 0 and GS sets 1.
     */
    private int index = -1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == getArguments()) return;
        entity = objectSafely(routing().parcelable(), BankCardEntity.class);
        if (null == entity) return;
        if (BankCardEntity.GR.equals(entity.getCompanyBankNature())) {
            index = 0;
        } else if (BankCardEntity.GS.equals(entity.getCompanyBankNature())) {
            index = 1;
        }
    }

    @Override
    public String getName() {
        return entity == null ? "新增银行信息" : "银行信息管理";
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder option) {
        return option.setHead(true).setBack(true)
                .setXml(R.layout.theme_top_tab_fragment);
    }

    @Override
    protected void onFillMultiView(@Nullable Bundle savedInstanceState) {
        getViewPager().setForbidScroll(true);
        getTabLayout().setVisibility(View.VISIBLE);
        // The fragments are built and given arguments only when the controller reports nothing
        // restored from savedInstanceState.
        if (!getFragmentController().restored(savedInstanceState)) {
            BankCardPersonFragment personFragment = new BankCardPersonFragment();
            BankCardCompanyFragment companyFragment = new BankCardCompanyFragment();
            if (null != entity) {
                Bundle args = getRouter().parcelable(entity).bundle();
                // Example: an existing GS account has index 1, so only the company form gets the
                // entity and edits it, while the personal form opens empty for an insert.
                if (index == 0) {
                    personFragment.setArguments(args);
                } else if (1 == index) {
                    companyFragment.setArguments(args);
                } else {
                    personFragment.setArguments(args);
                    companyFragment.setArguments(args);
                }
            }
            // The personal form is added before the company form, matching index 0 and index 1 as
            // used above.
            getFragmentController().add(personFragment);
            getFragmentController().add(companyFragment);
        }
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        getTabLayout().setClickInterceptor(new Interceptor() {
            @Override
            public boolean predict(Object data) {
                // Returns true whenever an existing entity fixed index to 0 or 1; consume does
                // nothing.
                return index == 0 || 1 == index;
            }

            @Override
            public void consume(Object data) {

            }
        });
        // An index of -1 (no entity, or an unmatched nature) is clamped to tab 0; values 0 and 1
        // select their own tab.
        getTabLayout().getTabAt(index <= 0 ? 0 : index).select();
    }

}
