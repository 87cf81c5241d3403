/*
 * A form screen for adding a contact address. onCreate reads the "type_string_flag" routing
 * argument, which defaults to "startAddress"; that value picks the title, the input hints and the
 * address type code. onViewCreated binds the views, applies input formatting and sets up a region
 * picker. The picker's selection fills the province, city and area fields, which provide reads
 * back later. Tapping confirm requests the PstContactAddress FUNC_INSERT function, and provide
 * answers that path with a ContactAddressEntity built from the form. On success the address list
 * is notified, a toast is shown and the screen goes back. Back presses and onPause first dismiss
 * an open picker.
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
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.widget.SkinAddressPicker;
import com.valtaro.skin.widget.SkinEditText;

public class InsertAddressFragment extends SkinFragment {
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

  /**
   * This default holds until onCreate overwrites it from the routing bundle.
   */
  private String dictAddress = "startAddress";
  private String title = "新增地址";

  private SkinAddressPicker.AddressEntity mProvince;
  private SkinAddressPicker.AddressEntity mCity;
  private SkinAddressPicker.AddressEntity mArea;
  private SkinAddressPicker mSkinAddressPicker;

  @Override
  public String getName() {
    return title;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A value other than the two known ones keeps the default title and gets the generic hints in
    // onViewCreated.
    dictAddress = routing().bundle().getString("type_string_flag", "startAddress");
    if ("startAddress".equals(dictAddress)) {
      title = "新增启运地";
    } else if ("targetAddress".equals(dictAddress)) {
      title = "新增目的地";
    }
  }

  @Override
  protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
    return builder.setXml(R.layout.address_input_fragment).setHead(true).setBack(true);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    // Views are bound against getLayout() rather than the view parameter, and the returned
    // unbinder is released in onDestroyView.
    unbinder = ButterKnife.bind(this, getLayout());
    UIFormatFactory.contactName(seContract.getEtBody());
    UIFormatFactory.telephone(sePhone.getEtBody());
    seAddress1.setInterceptTouchEvent(true);

    if ("startAddress".equals(dictAddress)) {
      seContract.getEtBody().setHint("请输入装货联系人姓名");
      sePhone.getEtBody().setHint("请输入装货联系人手机号");
    } else if ("targetAddress".equals(dictAddress)) {
      seContract.getEtBody().setHint("请输入卸货联系人姓名");
      sePhone.getEtBody().setHint("请输入卸货联系人手机号");
    } else {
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

      // The names are joined with no separator. For example, province "A", city "B" and area "C"
      // display as "ABC".
      String address = mProvince.getName() + mCity.getName() + mArea.getName();
      seAddress1.getEtBody().setText(address);
    });
  }

  @Override
  public Object provide(IMvpMessage input) {
    Object out = null;
    // Only a message addressed to FUNC_INSERT gets an entity; any other path receives null.
    if (PstContactAddress.FUNC_INSERT.equals(input.to().path())) {
      ContactAddressEntity entity = new ContactAddressEntity();
      entity.setContactName(seContract.getEtBody().getText().toString());
      entity.setContactTele(sePhone.getEtBody().getText().toString());
      // Each region part stays null when the picker was never used, and the entity is still built
      // with those null names and codes.
      entity.setProvinceName(mProvince == null ? null : mProvince.getName());
      entity.setProvinceId(mProvince == null ? null : mProvince.getCode());
      entity.setCityName(mCity == null ? null : mCity.getName());
      entity.setCityId(mCity == null ? null : mCity.getCode());
      entity.setDistrictName(mArea == null ? null : mArea.getName());
      entity.setDistrictId(mArea == null ? null : mArea.getCode());
      entity.setAddress(etAddress.getText().toString());
      // Every type other than "startAddress", including "targetAddress" and unknown values, maps
      // to "20".
      entity.setAddressType("startAddress".equals(dictAddress) ? "10" : "20");
      out = entity;
    }
    return out;
  }

  @Override
  protected void onMvpSuccess(IMvpMessage input, String path) {
    super.onMvpSuccess(input, path);
    if (PstContactAddress.FUNC_INSERT.equals(path)) {
      // Sends an "insert" event with no payload to AddressListFragment before this screen closes.
      MvpEvent.singleCast(new MvpUri(AddressListFragment.class.getName(), "insert"), null);
      getHintView().showToast("保存成功", -1);
      getActivity().onBackPressed();
    }
  }

  @OnClick({R.id.seAddress1, R.id.okBt})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.okBt: {//完成
        quickFunction(PstContactAddress.NAME, PstContactAddress.FUNC_INSERT);
        break;
      }

      case R.id.seAddress1: {
        // The picker reopens at the previous selection only when all three parts are set;
        // otherwise it opens at its default position.
        if (mProvince != null && mCity != null && mArea != null) {
          mSkinAddressPicker.show(getContext(), WHAT_DEFAULT, mProvince.getName(), mCity.getName(), mArea.getName());
        } else {
          mSkinAddressPicker.show(WHAT_DEFAULT);
        }
        break;
      }
    }
  }

  /**
   * Returns true only when it actually dismissed a visible picker, which lets backPressed consume
   * that press instead of leaving the screen.
   */
  private boolean doHideAllDialogs() {
    if (mSkinAddressPicker != null && mSkinAddressPicker.isShow()) {
      mSkinAddressPicker.dismiss();
      return true;
    }
    return false;
  }

  @Override
  public boolean backPressed() {
    if (doHideAllDialogs())
      return true;
    return super.backPressed();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Prevents the picker from staying open while the fragment is paused.
    doHideAllDialogs();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the view references and click listeners bound in onViewCreated.
    unbinder.unbind();
  }
}
