/*
 * Shows how many quotations a goods publication has received. onCreate takes the publication
 * detail from the routing parcelable and finishes the activity if it is missing. onViewCreated
 * binds the count view and at once requests the count, with provide supplying the publishId.
 * onMvpSuccess then writes the returned count into that view.
 */
package com.valtaro.shipper.goods.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.shipper.R;
import com.valtaro.shipper.goods.model.BiddingNumEntity;
import com.valtaro.shipper.goods.model.GoodsDetailEntity;
import com.valtaro.shipper.goods.presenter.PstSelectBiddingList;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;

/**
 * -[SelectBiddingNumFragment] <br/>
 * <p>
 * 选择报价，报价数量查询
 */

public class SelectBiddingNumFragment extends SkinFragment {

    private Unbinder unbinder;
    /**
     * Set in onCreate from the routing parcelable; provide dereferences it when the count request
     * runs.
     */
    private GoodsDetailEntity mDetailEntity;
    @BindView(R.id.tvNnm)
    TextView mTvNnm;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.select_bidding_num_layout)
                .setHead(true)
                .setBack(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDetailEntity = objectSafely(routing().parcelable(), GoodsDetailEntity.class);

        if (mDetailEntity == null) {
            getHintView().showToast("货源单详情信息获取异常，请稍后重试！", -1);
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The binding happens before the request is sent, so mTvNnm is already bound when the
        // result comes back.
        unbinder = ButterKnife.bind(this, getLayout());
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so the count is requested again each time the view is
        // rebuilt.
        quickFunction(
                PstSelectBiddingList.NAME,
                PstSelectBiddingList.FUNC_QUERU_QUOTE_NUM);
    }

    @Override
    public Object provide(IMvpMessage param) {
        String path = param.to().path();
        if (PstSelectBiddingList.FUNC_QUERU_QUOTE_NUM.equals(path)) {
            // The count query's only parameter is the publishId string.
            return mDetailEntity.getPublishId();
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage mvp, String path) {
        super.onMvpSuccess(mvp, path);
        if (PstSelectBiddingList.FUNC_QUERU_QUOTE_NUM.equals(path)) {
            BiddingNumEntity entity = objectSafely(mvp.obj(), BiddingNumEntity.class);
            // A null result leaves the view's current text as it is.
            if (entity != null) {
                mTvNnm.setText(entity.getCount());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onViewCreated.
        unbinder.unbind();
    }

    @Override
    public String getName() {
        // A fixed title, unlike the list screen, whose title depends on the select flag.
        return "查看报价";
    }
}
