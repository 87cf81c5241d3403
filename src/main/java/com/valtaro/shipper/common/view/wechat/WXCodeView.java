/*
 * Builds a RelativeLayout card that inflates the WeChat share image layout into itself and fills
 * it from a WXCodeEntity. All three constructors lead to init, which looks up the image view and
 * six text views once. bind then loads the entity's image bytes through Glide and copies its from,
 * to, goods, weight and vehicle fields into those views, so it relies on init having run.
 */
package com.valtaro.shipper.common.view.wechat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.model.WXCodeEntity;

public class WXCodeView extends RelativeLayout {

    public WXCodeView(Context context) {
        this(context, null);
    }

    public WXCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WXCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ImageView mImageView;
    private TextView mFrom;
    private TextView mTo;
    private TextView mGoodsName;
    private TextView mWeight;
    private TextView mVehicleLength;
    private TextView mVehicleType;

    public void init() {
        // With this view as root, the layout is attached as children and the returned view is this
        // WXCodeView itself.
        View view = inflate(getContext(), R.layout.wechat_share_img_layout, this);
        mImageView = (ImageView) view.findViewById(R.id.iv_wechat);
        mFrom = (TextView) view.findViewById(R.id.tv_from);
        mTo = (TextView) view.findViewById(R.id.tv_to);
        mGoodsName = (TextView) view.findViewById(R.id.tv_goods);
        mWeight = (TextView) view.findViewById(R.id.tv_weight);
        mVehicleLength = (TextView) view.findViewById(R.id.tv_vehicle_length);
        mVehicleType = (TextView) view.findViewById(R.id.tv_vehicle_type);
    }

    /**
     * A null entity throws on the first getter; WXSharePopWindow.setWXCodeEntity skips null before
     * calling here.
     */
    public void bind(WXCodeEntity entity){
        // Glide loads asynchronously, so the image may not be drawn yet when bind returns.
        Glide.with(getContext()).load(entity.getImageBytes()).into(mImageView);
        mFrom.setText(entity.getFrom());
        mTo.setText(entity.getTo());
        mGoodsName.setText(entity.getGoodsName());
        mWeight.setText(entity.getWeight());
        mVehicleLength.setText(entity.getVehicleLength());
        mVehicleType.setText(entity.getVehicleType());
    }
}
