/*
 * Lets the user choose who a goods posting is for, then opens PublishGoodsFragment with that
 * choice. layoutOption supplies the headed layout, onViewCreated binds the two option clicks to
 * onViewClicked, and onDestroyView releases them. Each click maps its view id to a LoginEntity
 * type string and routes it on.
 */
package com.valtaro.shipper.goods.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valtaro.shipper.R;
import com.valtaro.shipper.member.model.LoginEntity;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;

/**
 * -[PublishGoodsSelectFragment] <br/>
 *
 * 发布货源，选择对象
 */
public class PublishGoodsSelectFragment extends SkinFragment {

    private Unbinder unbinder;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(true)
                .setBack(true)
                .setXml(R.layout.publish_good_select_layout_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds against getLayout() rather than the view argument, so both option ids must exist
        // in the layout set in layoutOption.
        unbinder = ButterKnife.bind(this, getLayout());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in onViewCreated, so this relies on that having run first.
        unbinder.unbind();
    }

    @OnClick({R.id.se_type_carrier, R.id.se_type_driver})
    public void onViewClicked(View view) {
        // Starts empty, so an id outside both cases would still route, carrying an empty type.
        String type = "";
        switch (view.getId()) {
            case R.id.se_type_carrier:
                type = LoginEntity.TYPE_PAY_CARRIER;
                break;
            case R.id.se_type_driver:
                type = LoginEntity.TYPE_PAY_DRIVER;
                break;
        }

        // Passes the chosen type under the key type_string_flag.
        getRouter().target(PublishGoodsFragment.class)
                .string("type_string_flag", type)
                .route();
    }

    @Override
    public String getName() {
        return "发布货源";
    }
}
