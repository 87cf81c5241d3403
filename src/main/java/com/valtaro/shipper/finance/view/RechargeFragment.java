/*
 * Form for submitting a recharge request with an amount, a remark and a transfer receipt photo. On
 * view creation it sets up or clears the child photo picker, applies money and remark input
 * formats, and asks PstCapitalRecharge for the platform receiving account, which onMvpSuccess
 * displays. Tapping confirm sends FUNC_INSERT; provide builds the RechargeEntity from the form for
 * that path. A successful submit shows an alert whose confirm goes back. Selected photos survive
 * state saving under the bundle key multy_img_list.
 */
package com.valtaro.shipper.finance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.foundation.uikit.UIFormatFactory;
import com.valtaro.foundation.utils.FoundAnalysisUtils;
import com.valtaro.shipper.R;
import com.valtaro.shipper.finance.model.PlatformAccountEntity;
import com.valtaro.shipper.finance.model.RechargeEntity;
import com.valtaro.shipper.finance.presenter.PstCapitalRecharge;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.gallery.MultiPicSelectFragment;
import com.valtaro.skin.widget.SkinEditText;

import java.util.ArrayList;

public class RechargeFragment extends SkinFragment {

    @BindView(R.id.tv_receive_company)
    TextView          mTvReceiveCompany;
    @BindView(R.id.tv_receive_bank)
    TextView          mTvReceiveBank;
    @BindView(R.id.tv_receive_account)
    TextView          mTvReceiveAccount;
    @BindView(R.id.tv_receive_message)
    TextView          mTvMessage;
    @BindView(R.id.se_amount)
    SkinEditText seAmount;
    @BindView(R.id.se_remark)
    SkinEditText seRemark;
    /**
     * Child picker that outlives view re-creation; it is created once, limited to
     * RechargeEntity.MAX_IMG_SIZE images.
     */
    private MultiPicSelectFragment mPicSelectFragment;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(true).setBack(true).setXml(R.layout.recharge_fragment);
    }

    @Override
    public String getName() {
        return "充值";
    }

    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getLayout());
        // When the same instance gets a new view, the existing picker is reused and emptied
        // instead of adding another child fragment.
        if (mPicSelectFragment == null)
            initPhotoSelectFragment();
        else
            mPicSelectFragment.clearData();

        // Attaches the money and remark formats to the inner edit texts of the two fields.
        UIFormatFactory.money(seAmount.getEtBody());
        UIFormatFactory.remark(seRemark.getEtBody());

        // Requests the receiving account; the reply fills the four text views in onMvpSuccess.
        quickFunction(PstCapitalRecharge.NAME, PstCapitalRecharge.FUNC_QUERY_ACCOUNT);
    }

    public void initPhotoSelectFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mPicSelectFragment = new MultiPicSelectFragment();
        mPicSelectFragment.initImgSelectLimit(RechargeEntity.MAX_IMG_SIZE);
        // replace swaps out whatever sits in fl_pic_group, and commit is applied asynchronously.
        transaction.replace(R.id.fl_pic_group, mPicSelectFragment);
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the picker's photos so a re-created view can show them again.
        outState.putParcelableArrayList("multy_img_list", mPicSelectFragment.getPhotos());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onViewCreated, so a restored list is applied after the picker was
        // created or cleared there; a missing or empty list leaves the picker unchanged.
        if (savedInstanceState != null) {
            ArrayList<PhotoInfo> imgList = savedInstanceState.getParcelableArrayList("multy_img_list");
            if (mPicSelectFragment != null && imgList != null && imgList.size() > 0) {
                mPicSelectFragment.refreshData(imgList);
            }
        }
    }

    @Override
    public Object provide(IMvpMessage msg) {
        // Builds the insert request from the current form text. Only the first photo path is sent:
        // with two photos picked, index 0 alone becomes the bank amount picture, and with none the
        // picture stays unset.
        if (PstCapitalRecharge.FUNC_INSERT.equals(msg.to().path())) {
            RechargeEntity entity = new RechargeEntity();
            entity.setAmount(seAmount.getEtBody().getText().toString());
            entity.setRemark(seRemark.getEtBody().getText().toString());
            if (mPicSelectFragment.getPhotos().size() > 0) {
                entity.setBankAmountPic(mPicSelectFragment.getPhotos().get(0).getPhotoPath());
            }
            return entity;
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage msg, String path) {
        super.onMvpSuccess(msg, path);
        if (PstCapitalRecharge.FUNC_QUERY_ACCOUNT.equals(path)) {
            PlatformAccountEntity entity = objectSafely(msg.obj(), PlatformAccountEntity.class);
            if (entity != null) {
                String message = entity.getReceiveMsg();
                // Line breaks in the receive message are removed, so text split over two lines
                // shows as one run.
                message = message.contains("\n")?message.replace("\n",""):message;
                mTvMessage.setText(message);
                mTvReceiveCompany.setText("账户名称：" + entity.getReceiveName());
                // The bank label takes getReceiveAccount and the account label takes
                // getReceiveAccountNo.
                mTvReceiveBank.setText("开户行：" + entity.getReceiveAccount());
                mTvReceiveAccount.setText("账号：" + entity.getReceiveAccountNo());
            }
        } else if (PstCapitalRecharge.FUNC_INSERT.equals(path)) {
            // On a successful submit, an alert with empty negative text is shown; its positive
            // click backs out of the form.
            AlertTemple temple = new AlertTemple("提示", "充值申请提交成功，请耐心等待！");
            temple.setNegativeText("");
            temple.setPositiveClick(v -> getActivity().onBackPressed());
            getHintView().showAlert(temple,true);
        }
    }

    @OnClick(R.id.bt_sure)
    public void onClick() {
        // Sends the insert request, whose path provide answers with the form entity, then records
        // an analytics event.
        quickFunction(PstCapitalRecharge.NAME, PstCapitalRecharge.FUNC_INSERT);
        FoundAnalysisUtils.doMtjEvent(getContext(),"hz_recharge_dlg_id");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
