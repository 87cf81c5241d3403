/*
 * A fragment that declares its layout with a header and back button, binds its views once the view
 * exists, and releases them when the view is destroyed. Each of the two plate clicks opens
 * AddressListFragment, passing a string flag that says whether a start or a destination address is
 * wanted.
 */
package com.valtaro.shipper.address.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valtaro.shipper.R;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;

/**
 * 常用地址
 */

public class UsualAddressFragment extends SkinFragment {


  Unbinder unbinder ;

  @Override
  protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
    return builder.setHead(true).setBack(true).setXml(R.layout.usual_address_layout_fragment);
  }
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding uses getLayout() rather than the view argument, and must happen here because
    // onDestroyView calls unbind on this field.
    unbinder = ButterKnife.bind(this ,getLayout());

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({R.id.st_start_plate, R.id.st_end_plate})
  public void onViewClicked(View view) {
    // Any id other than the two plates falls through with no action.
    switch (view.getId()) {
      //启运地
      case R.id.st_start_plate:
        // The start plate sends "startAddress"; the destination branch differs only in sending
        // "targetAddress".
        getRouter().target(AddressListFragment.class)
                .string("type_string_flag", "startAddress")
                .bool("type_boolean_flag", true)
                .finish(true).route();
        break;
      //目的地
      case R.id.st_end_plate:
        getRouter().target(AddressListFragment.class)
                .string("type_string_flag", "targetAddress")
                .bool("type_boolean_flag", true)
                .finish(true).route();
        break;
    }
  }

    @Override
    public String getName() {
      return "常用地址";
    }
}
