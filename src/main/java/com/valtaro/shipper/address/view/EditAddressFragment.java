/*
 * Edits one saved address. It takes the entity from the routing parcel, fills the form and a
 * region picker from it, and on confirm sends a rebuilt entity to the presenter's update path. The
 * picker's current choice lives in mProvince, mCity and mArea, which are seeded from the entity,
 * so saving without reopening the picker keeps the old region. provide builds the request object
 * when the presenter asks for it. onMvpSuccess tells AddressListFragment to reload and leaves the
 * screen. Back presses and pausing close the picker first.
 */
package com.valtaro.shipper.address.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.valtaro.foundation.uikit.UIFormatFactory;
import com.valtaro.shipper.R;
import com.valtaro.shipper.address.model.ContactAddressEntity;
import com.valtaro.shipper.address.presenter.PstContactAddress;
import com.valtaro.shipper.common.log.TickLoggerProxy;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.logs.TickLogger;
import com.valtaro.skin.widget.SkinAddressPicker;
import com.valtaro.skin.widget.SkinEditText;

public class EditAddressFragment extends SkinFragment {

    /**
     * Picker mode passed to both show overloads in onClick.
     */
    private static final int WHAT_DEFAULT = 0;
    @BindView(R.id.seContract)
    SkinEditText seContract;
    @BindView(R.id.sePhone)
    SkinEditText sePhone;
    @BindView(R.id.seAddress1)
    SkinEditText seAddress1;
    @BindView(R.id.et_detail_address)
    EditText etAddress;

    Unbinder unbinder;
    private SkinAddressPicker mSkinAddressPicker;


    /**
     * These defaults stay only when no arguments arrive. With arguments, the title becomes an edit
     * title, and dictAddress is read with "startAddress" as its fallback.
     */
    private String dictAddress = "startAddress";
    private String title = "添加新地址";
    private ContactAddressEntity srcEntity;
    /**
     * The current region choice. onCreate writes it from the entity and the picker callback
     * overwrites it; provide reads it for the request, and onClick reads it to preselect the
     * picker.
     */
    private SkinAddressPicker.AddressEntity mProvince;
    private SkinAddressPicker.AddressEntity mCity;
    private SkinAddressPicker.AddressEntity mArea;

    @Override
    public String getName() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            srcEntity = objectSafely(routing().parcelable(),ContactAddressEntity.class);
            dictAddress = routing().bundle().getString("type_string_flag","startAddress");
            if("startAddress".equals(dictAddress)){
                title = "编辑启运地";
            }else{
                title = "编辑目的地";
            }
            // Without an entity there is no addressId to update, so the screen shows a toast, logs
            // the error and backs out.
            if(srcEntity != null) {
                mProvince = new SkinAddressPicker.AddressEntity(srcEntity.getProvinceName(), srcEntity.getProvinceId());
                mCity = new SkinAddressPicker.AddressEntity(srcEntity.getCityName(), srcEntity.getCityId());
                mArea = new SkinAddressPicker.AddressEntity(srcEntity.getDistrictName(), srcEntity.getDistrictId());
            }else{
                getHintView().showToast("编辑地址界面地址信息传入为空", -1);
                TickLoggerProxy.log(TickLogger.E, "编辑地址界面地址信息传入为空");
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setXml(R.layout.address_input_fragment)
                .setHead(true).setBack(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getLayout());
        UIFormatFactory.contactName(seContract.getEtBody());
        UIFormatFactory.telephone(sePhone.getEtBody());
        // Taps on the region field are handled in onClick, which opens the picker.
        seAddress1.setInterceptTouchEvent(true);

        // dictAddress falls back to "startAddress" in onCreate, so the generic hints appear only
        // when some other string was passed.
        if ("startAddress".equals(dictAddress)) {
            seContract.getEtBody().setHint("请输入装货联系人姓名");
            sePhone.getEtBody().setHint("请输入装货联系人手机号");
        } else if ("targetAddress".equals(dictAddress)) {
            seContract.getEtBody().setHint("请输入卸货联系人姓名");
            sePhone.getEtBody().setHint("请输入卸货联系人手机号");
        }else {
            seContract.getEtBody().setHint("请输入联系人姓名");
            sePhone.getEtBody().setHint("请输入联系人手机号");
        }

        UIFormatFactory.address(seAddress1.getEtBody());
        UIFormatFactory.address(etAddress);

        etAddress.setBackgroundResource(R.color.white);
        etAddress.setMaxLines(2);
        mSkinAddressPicker = new SkinAddressPicker(getContext());

        mSkinAddressPicker.setOnPickListener((index, province, city, area) -> {
            mProvince = province;
            mCity = city;
            mArea = area;

            // Names are joined without separators: province "A", city "B" and area "C" show as
            // "ABC". The prefill below uses the same format.
            String address = province.getName()+city.getName()+area.getName();
            seAddress1.getEtBody().setText(address);
        });


        if(srcEntity != null) {
            seContract.getEtBody().setText(srcEntity.getContactName());
            sePhone.getEtBody().setText(srcEntity.getContactTele());
            seAddress1.getEtBody().setText(srcEntity.getProvinceName()+srcEntity.getCityName()+srcEntity.getDistrictName());
            etAddress.setText(srcEntity.getAddress());
        }

    }

    @Override
    public Object provide(IMvpMessage request) {
        Object putObj = null;
        String path = request.to().path();

        // Only the update path gets an object; every other path returns null. The code
        // dereferences srcEntity and the three region fields, and srcEntity is set only when
        // onCreate received an entity. addressType follows dictAddress: "10" for "startAddress",
        // otherwise "20".
        if (PstContactAddress.FUNC_UPDATE.equals(path)) {
            ContactAddressEntity newEntity = new ContactAddressEntity();
            newEntity.setAddressId(srcEntity.getAddressId());
            newEntity.setContactName(seContract.getEtBody().getText().toString());
            newEntity.setContactTele(sePhone.getEtBody().getText().toString());
            newEntity.setProvinceName(mProvince.getName());
            newEntity.setProvinceId(mProvince.getCode());
            newEntity.setCityName(mCity.getName());
            newEntity.setCityId(mCity.getCode());
            newEntity.setDistrictName(mArea.getName());
            newEntity.setDistrictId(mArea.getCode());
            newEntity.setAddress(etAddress.getText().toString());
            newEntity.setAddressType("startAddress".equals(dictAddress)?"10":"20");
            putObj = newEntity;
        }
        return putObj;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage data, String path) {
        super.onMvpSuccess(data, path);
        if(PstContactAddress.FUNC_UPDATE.equals(path)){
            // The "update" path reaches AddressListFragment.onEventBus, which reloads the list
            // before this screen closes.
            MvpEvent.singleCast(new MvpUri(AddressListFragment.class.getName(),"update"),null);
            getHintView().showToast("保存成功", -1);
            getActivity().onBackPressed();
        }
    }

    @OnClick({R.id.okBt,R.id.seAddress1})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.okBt:
                quickFunction(PstContactAddress.NAME, PstContactAddress.FUNC_UPDATE);
                break;
            case R.id.seAddress1:
                // Opens the picker on the current region when all three parts are known, and
                // otherwise in its default state.
                if(mProvince!=null &&mCity!= null &&mArea!=null){
                    mSkinAddressPicker.show(getContext(),WHAT_DEFAULT,mProvince.getName(),mCity.getName(),mArea.getName());
                }else{
                    mSkinAddressPicker.show(WHAT_DEFAULT);
                }
                break;
        }
    }

    /**
     * Returns true only when it actually dismissed a showing picker.
     */
    private boolean doHideAllDialogs(){
        if(mSkinAddressPicker != null && mSkinAddressPicker.isShow()){
            mSkinAddressPicker.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean backPressed() {
        // Short-circuits, so a back press that closes the picker does not also leave the screen.
        return doHideAllDialogs() || super.backPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        doHideAllDialogs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onViewCreated, so this relies on the view having been created.
        unbinder.unbind();
    }
}
