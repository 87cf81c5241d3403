/*
 * Screen where the shipper approves or rejects the delivery receipt for one transit order. The
 * order detail arrives as a routed parcelable in onCreate. The bound views then show price,
 * received weight, float amount, total and, when a receipt is required, the receipt picture. Each
 * of the two buttons sends an approve or reject call to the presenter, and provide supplies the
 * publish and audit ids plus the reject reason. On success, or on a failure carrying the Integer
 * 2, the fragment tells the related lists to refresh and closes the activity.
 */
package com.valtaro.shipper.transit.view.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.shipper.R;
import com.valtaro.shipper.transit.model.TransitDetailEntity;
import com.valtaro.shipper.transit.presenter.PstMainTransit;
import com.valtaro.shipper.transit.view.list.TsTransitingListFragment;
import com.valtaro.shipper.transit.view.list.TsWaitPayListFragment;
import com.valtaro.shipper.transit.view.search.TransitSearchRstFragment;
import com.valtaro.shipper.transit.view.widget.AlertInputDialog;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.gallery.SkinGalleryActivity;
import com.valtaro.skin.widget.SkinSplitLine;
import com.valtaro.skin.widget.SkinTextView;

import java.util.ArrayList;

public class ConfirmReceiveFragment extends SkinFragment {

    @BindView(R.id.stPrice) SkinTextView mStPrice;
    @BindView(R.id.stReceiveWeight) SkinTextView mStReceiveWeight;
    @BindView(R.id.stFloatAmount) SkinTextView mStFloatAmount;
    @BindView(R.id.stAmount) SkinTextView mStAmount;
    @BindView(R.id.spReceipt) SkinSplitLine mSpReceipt;
    @BindView(R.id.ivReceipt) ImageView mIvReceipt;
    @BindView(R.id.llReceipt) LinearLayout mLlReceipt;
    /**
     * Set in onViewCreated and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Order detail read once in onCreate; every display step and every provide call reads from it.
     */
    private TransitDetailEntity mDetailEntity;
    /**
     * Reject reason typed into the input dialog, kept until provide builds the reject arguments.
     */
    private String mRemark;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detail is routed here by TransitListFragment; if none arrives, a toast is shown and
        // the host activity finishes.
        mDetailEntity = objectSafely(routing().parcelable(), TransitDetailEntity.class);
        if (mDetailEntity == null) {
            getHintView().showToast("获取运单详情信息失败，请稍后重试！", -1);
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against getLayout() rather than the view parameter.
        unbinder = ButterKnife.bind(this, getLayout());

        // Unit-charge orders show the unit price; otherwise the whole-vehicle price comes from
        // getAmount.
        if (mDetailEntity.isUnitChargeMode()) {
            mStPrice.getTvHead().setText("单价");
            mStPrice.getTvBody().setText(mDetailEntity.getFormatPrice(false, true));
        } else {
            mStPrice.getTvHead().setText("整车价");
            mStPrice.getTvBody().setText(mDetailEntity.getFormatAmount(false, true, mDetailEntity.getAmount()));
        }
        mStReceiveWeight.getTvBody().setText(mDetailEntity.getFormatWeight(false, true, mDetailEntity.getTakeDeliveryWeight()));
        // The sign depends only on the float type: "KK" gives a minus, and any other value, null
        // included, gives a plus in front of the formatted float amount.
        String sign = "KK".equals(mDetailEntity.getFloatType()) ? "-" : "+";
        mStFloatAmount.getTvBody().setText(sign + mDetailEntity.getFormatAmount(false, true, mDetailEntity.getFloatAmount()));
        mStAmount.getTvBody().setText(mDetailEntity.getFormatAmount(false, true, mDetailEntity.getOrderAmount()));


        // The receipt row and its divider are shown or hidden together.
        if (mDetailEntity.isRequireReceipt()) {
            // 要求回单，显示回单图片
            mLlReceipt.setVisibility(View.VISIBLE);
            mSpReceipt.setVisibility(View.VISIBLE);
            getPictureLoader().load(mDetailEntity.getReceiptPic(), mIvReceipt, false);
        } else {
            // 不要求回单
            mLlReceipt.setVisibility(View.GONE);
            mSpReceipt.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btLeft, R.id.btRight, R.id.ivReceipt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btLeft:
                // The typed reason is stored in mRemark before the call because provide reads it
                // when building the reject arguments.
                new AlertInputDialog.Builder(getActivity())
                        .setTitle("审核不通过")
                        .setHint("请填写审核不通过原因")
                        .setNullReminder("审核失败原因不能为空")
                        .setLbtClick((v, s) -> {
                            mRemark = s;
                            quickFunction(PstMainTransit.NAME, PstMainTransit.FUNC_CONFIRM_RECEIVE_DISENABLE);
                        })
                        .create()
                        .show();
                break;
            case R.id.btRight:
                // Approval only needs a yes; the positive click sends the approve call.
                AlertTemple alert = new AlertTemple();
                alert.setMessage("是否确认审核通过？");
                alert.setPositiveClick(v -> {
                    quickFunction(PstMainTransit.NAME, PstMainTransit.FUNC_CONFIRM_RECEIVE_ENABLE);
                });
                getHintView().showAlert(alert, false);
                break;
            case R.id.ivReceipt:
                // The gallery receives a one-item list holding the receipt picture and the flag 0.
                ArrayList<String> picUrls = new ArrayList<>();
                picUrls.add(mDetailEntity.getReceiptPic());
                Intent intent = new Intent(getActivity(), SkinGalleryActivity.class);
                intent.putExtra("type_array_list", picUrls);
                intent.putExtra("type_int_flag", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    public Object provide(IMvpMessage message) {
        // Approve sends the publish id and audit id; reject adds the reason as a third element.
        String path = message.to().path();
        if (PstMainTransit.FUNC_CONFIRM_RECEIVE_ENABLE.equals(path)) {
            return new String[]{mDetailEntity.getPublishId(), mDetailEntity.getAuditId()};
        } else if(PstMainTransit.FUNC_CONFIRM_RECEIVE_DISENABLE.equals(path)) {
            return new String[]{mDetailEntity.getPublishId(), mDetailEntity.getAuditId(), mRemark};
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        // Approval refreshes the search results and the transiting and waiting-pay lists before
        // closing.
        if (PstMainTransit.FUNC_CONFIRM_RECEIVE_ENABLE.equals(path)) {
            String msg = TextUtils.isEmpty(message.msg()) ? "操作成功！" : message.msg();
            getHintView().showToast(msg, -1);
            MvpEvent.singleCast(new MvpUri(TransitSearchRstFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(TsTransitingListFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(TsWaitPayListFragment.class.getName(), "dispatch_refresh"), "");
            getActivity().finish();
        } else if (PstMainTransit.FUNC_CONFIRM_RECEIVE_DISENABLE.equals(path)) {
            String msg = TextUtils.isEmpty(message.msg()) ? "操作成功！" : message.msg();
            getHintView().showToast(msg, -1);
            // Rejection refreshes the same screens except the waiting-pay list.
            MvpEvent.singleCast(new MvpUri(TransitSearchRstFragment.class.getName(), "dispatch_refresh"), "");
            MvpEvent.singleCast(new MvpUri(TsTransitingListFragment.class.getName(), "dispatch_refresh"), "");
            getActivity().finish();
        }
    }

    @Override
    protected void onMvpFailure(IMvpMessage message, String path) {
        super.onMvpFailure(message, path);
        if (PstMainTransit.FUNC_CONFIRM_RECEIVE_ENABLE.equals(path) || PstMainTransit.FUNC_CONFIRM_RECEIVE_DISENABLE.equals(path)) {
            // A failure carrying the Integer 2 refreshes the search results and transiting list
            // and closes the screen; any other failure leaves it open.
            if (message.obj() instanceof Integer) {
                if ((2 == objectSafely(message.obj(), Integer.class).intValue())) {
                    MvpEvent.singleCast(new MvpUri(TransitSearchRstFragment.class.getName(), "dispatch_refresh"), "");
                    MvpEvent.singleCast(new MvpUri(TsTransitingListFragment.class.getName(), "dispatch_refresh"), "");
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        // Uses the receipt confirmation layout with a header bar and back button.
        return builder.setXml(R.layout.transit_confirm_receive_fragment)
                .setHead(true)
                .setBack(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onViewCreated.
        unbinder.unbind();
    }

    @Override
    public String getName() {
        return "确认签收";
    }
}
