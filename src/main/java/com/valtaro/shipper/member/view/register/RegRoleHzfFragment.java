/*
 * Collects a registration form, checks each field's input format as the user types, and sends the
 * data to the PstRoleRegister presenter through quickFunction calls. provide() answers those calls
 * by request path with the account text, the contact phone or a filled RegisterEntity.
 * onMvpProgress drives the auth-code resend countdown, and onMvpSuccess shows the result. The
 * licence photo path is kept in picCompanyLicence: onPickSuccess sets it, the saved-state bundle
 * carries it across recreation, and provide() reads it when building the entity. onDestroyView
 * releases the picker and the focus listener before unbinding the views.
 */
package com.valtaro.shipper.member.view.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.foundation.uikit.UIFormatFactory;
import com.valtaro.foundation.utils.FoundAnalysisUtils;
import com.valtaro.shipper.R;
import com.valtaro.shipper.member.model.RegisterEntity;
import com.valtaro.shipper.member.presenter.PstRoleRegister;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;
import com.valtaro.skin.gallery.SkinGalleryActivity;
import com.valtaro.skin.gallery.SkinPhotoPicker;
import com.valtaro.skin.widget.SkinEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要用户角色是：货主方的注册
 */
public class RegRoleHzfFragment extends SkinFragment implements GalleryFinal.OnHandlerResultCallback {
    @BindView(R.id.seAccount)
    SkinEditText seAccount;
    @BindView(R.id.sePassword1)
    SkinEditText sePassword1;
    @BindView(R.id.sePassword2)
    SkinEditText sePassword2;
    @BindView(R.id.seCompanyName)
    SkinEditText seCompanyName;
    @BindView(R.id.seCompanySocialCode)
    SkinEditText seCompanySocialCode;
    @BindView(R.id.seCompanyLicence)
    SkinEditText seCompanyLicence;
    @BindView(R.id.imgCompanyLicence)
    ImageView imgCompanyLicence;
    @BindView(R.id.seContactName)
    SkinEditText seContactName;
    @BindView(R.id.seContactPhone)
    SkinEditText seContactPhone;
    @BindView(R.id.seAuthCode)
    SkinEditText seAuthCode;
    @BindView(R.id.seRefereePerson)
    SkinEditText seRefereePerson;
    @BindView(R.id.ckbAgreement)
    CheckBox ckbAgreement;
    @BindView(R.id.btOk)
    Button btOk;

    /**
     * Created in onViewCreated and released last in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Local path of the picked licence photo. It stays null until a pick succeeds or saved state
     * restores it, and it goes out as picture1.
     */
    private String picCompanyLicence;

    private SkinPhotoPicker photoPicker;

    /**
     * Last account text a duplicate check was sent for. Leaving the field again with unchanged
     * text therefore sends no new check.
     */
    private String accountName;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder
                .setHead(true)
                .setBack(true)
                .setXml(R.layout.register_role_hzf_fragment);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Every @BindView field stays null until this runs, so it must come before any listener
        // setup below.
        unbinder = ButterKnife.bind(this, getLayout());
        photoPicker = new SkinPhotoPicker(this);
        UIFormatFactory.alphanumericAccount(seAccount.getEtBody());

        seAccount.getEtBody().setOnFocusChangeListener((v, hasFocus) -> {
            String account = seAccount.getEtBody().getText().toString();
            // The check fires only on focus loss with non-empty text that differs from the last
            // one checked. For example, leaving the field with "abc" sends one check and stores
            // "abc"; refocusing and leaving without edits sends nothing.
            if (!hasFocus
                    && !TextUtils.isEmpty(account)
                    && !account.equals(accountName)) {
                accountName = account;
                // The presenter gets the account text through the FUNC_CHECK_DUPLICATE branch of
                // provide().
                quickFunction(PstRoleRegister.NAME, PstRoleRegister.FUNC_CHECK_DUPLICATE);
            }
        });

        UIFormatFactory.passwordNoSpace(sePassword1.getEtBody());
        UIFormatFactory.passwordNoSpace(sePassword2.getEtBody());
        UIFormatFactory.name(seCompanyName.getEtBody());
        UIFormatFactory.socialCreditCode(seCompanySocialCode.getEtBody());
        seCompanyLicence.setInterceptTouchEvent(true);
        // The image view's id serves as the picker action id, and onPickSuccess matches results
        // against that same id.
        seCompanyLicence.setOnClickListener(v ->
                photoPicker.pick(imgCompanyLicence.getId(), RegRoleHzfFragment.this));
        imgCompanyLicence.setOnClickListener(v -> {
            // Opens the gallery viewer with a one-element list holding the current licence path.
            Intent intent = new Intent(getActivity(), SkinGalleryActivity.class);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(picCompanyLicence);
            intent.putExtra("type_array_list", arrayList);
            intent.putExtra("type_int_flag", 0);
            getActivity().startActivity(intent);
        });

        UIFormatFactory.name(seContactName.getEtBody());
        UIFormatFactory.phone(seContactPhone.getEtBody());
        UIFormatFactory.authCode(seAuthCode.getEtBody());
        seAuthCode.getTvFoot().setOnClickListener(authCodeListener);
        UIFormatFactory.name(seRefereePerson.getEtBody());

        // Set checked before the listener exists, then unchecked after, so the change to false
        // always reaches the listener and btOk starts disabled whatever the layout's initial
        // state.
        ckbAgreement.setChecked(true);
        ckbAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btOk.setEnabled(isChecked);
        });
        ckbAgreement.setChecked(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The licence path is held by no view, so it is saved explicitly under
        // "register_first_img".
        outState.putString("register_first_img", picCompanyLicence);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            String imgUrl = savedInstanceState.getString("register_first_img");
            // A restored non-empty path is reloaded into the image view and the view is shown
            // again.
            if (!TextUtils.isEmpty(imgUrl)) {
                picCompanyLicence = imgUrl;
                imgCompanyLicence.setVisibility(View.VISIBLE);
                getPictureLoader().load(picCompanyLicence, imgCompanyLicence, false, 0.5f);
            }
        }
    }

    @Override
    public Object provide(IMvpMessage request) {
        String path = request.to().path();
        Object object = null;
        if (PstRoleRegister.FUNC_CHECK_DUPLICATE.equals(path)) {
            object = seAccount.getEtBody().getText().toString();
        } else if (PstRoleRegister.FUNC_SEND_AUTH_MSG.equals(path)) {
            object = seContactPhone.getEtBody().getText().toString();
        } else if (PstRoleRegister.FUNC_DO_REGISTER.equals(path)) {
            RegisterEntity bean = new RegisterEntity();
            bean.setUserNature(RegisterEntity.GS);
            bean.setLoginName(seAccount.getEtBody().getText().toString());
            bean.setPassword(sePassword1.getEtBody().getText().toString());
            bean.setPasswordAgain(sePassword2.getEtBody().getText().toString());
            bean.setUserName(seCompanyName.getEtBody().getText().toString());
            bean.setUserNo(seCompanySocialCode.getEtBody().getText().toString());
            // This is null when no licence photo has been picked.
            bean.setPicture1(picCompanyLicence);
            bean.setContactName(seContactName.getEtBody().getText().toString());
            bean.setContactTele(seContactPhone.getEtBody().getText().toString());
            bean.setIdentifyCode(seAuthCode.getEtBody().getText().toString());
            bean.setReferee(seRefereePerson.getEtBody().getText().toString());
            object = bean;
        }
        return object;
    }


    @Override
    protected void onMvpProgress(IMvpMessage request, String path) {
        super.onMvpProgress(request, path);
        if (PstRoleRegister.FUNC_SEND_AUTH_MSG.equals(path)) {
            // The progress value is the remaining seconds. At 0 the footer becomes clickable with
            // its original label again; at 42 it reads "42s重新获取" and blocks a resend.
            Integer countDown = objectSafely(request.obj(), Integer.class);
            if (countDown == 0) {
                seAuthCode.getTvFoot().setClickable(true);
                seAuthCode.getTvFoot().setText(getString(R.string.obtain_auth_code));
            } else {
                seAuthCode.getTvFoot().setClickable(false);
                seAuthCode.getTvFoot().setText(countDown + "s重新获取");
            }
        }
    }

    @Override
    protected void onMvpSuccess(IMvpMessage response, String path) {
        super.onMvpSuccess(response, path);
        if (PstRoleRegister.FUNC_SEND_AUTH_MSG.equals(path)) {
            FoundAnalysisUtils.doMtjEvent(getContext(), "hz_get_code_id");
            getHintView().showToast(response.msg(), Toast.LENGTH_SHORT);
        } else if (PstRoleRegister.FUNC_DO_REGISTER.equals(path)) {
            // This default text is used only when the response carries no message.
            String msg = "您的注册申请已提交成功，请耐心等待审核，如有问题请联系客服4000-000-000!";
            if (!TextUtils.isEmpty(response.msg())) {
                msg = response.msg();
            }
            AlertTemple alertTemple = new AlertTemple();
            alertTemple.setPositiveText("我知道了");
            alertTemple.setNegativeText("");
            alertTemple.setMessage(msg);
            // Confirming the success dialog closes the host activity.
            alertTemple.setPositiveClick((v) -> {
                getActivity().finish();
            });
            getHintView().showAlert(alertTemple, false);
        }
    }

    @OnClick({R.id.btOk, R.id.tvBottom, R.id.tvBottomLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btOk:
                // Registration is sent only after the user confirms this dialog, and the presenter
                // then reads the form through provide().
                AlertTemple alertTemple = new AlertTemple();
                alertTemple.setPositiveText("确定");
                alertTemple.setNegativeText("取消");
                alertTemple.setMessage("请确保信息真实有效，否则审核不能通过，是否确定提交注册？");
                alertTemple.setPositiveClick((v) -> {
                    quickFunction(PstRoleRegister.NAME, PstRoleRegister.FUNC_DO_REGISTER);
                });
                getHintView().showAlert(alertTemple, false);
                break;
            case R.id.tvBottom:
                getRouter()
                        .activity(AgreementActivity.class)
                        .target(AgreementFragment.class)
                        .route();
                break;
            case R.id.tvBottomLogin:
                getActivity().finish();
                break;
        }
    }

    @Override
    public String getName() {
        return "注册";
    }

    /**
     * Assigned at construction and attached to the auth-code footer in onViewCreated.
     */
    private View.OnClickListener authCodeListener = view -> {
        quickFunction(PstRoleRegister.NAME, PstRoleRegister.FUNC_SEND_AUTH_MSG);
    };

    /*照相*/
    @Override
    public void onPickSuccess(int customerActionId, List<PhotoInfo> photoList) {
        // Only the first photo is used. A null or empty list shows a failure toast instead.
        if (photoList != null && photoList.size() != 0) {
            String picPath = photoList.get(0).getPhotoPath();
            // The action id check makes sure the result belongs to the licence pick before it is
            // stored.
            if (imgCompanyLicence.getId() == customerActionId) {
                picCompanyLicence = picPath;
                imgCompanyLicence.setVisibility(View.VISIBLE);
                getPictureLoader().load(picPath, imgCompanyLicence, false, 0.5f);
            }
        } else {
            getHintView().showToast("获取照片失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPickFailure(int customerActionId, String errorMsg) {

    }

    @Override
    public void onDestroyView() {
        // The picker and focus listener are released while the views are still bound; unbind runs
        // last because it clears the bound fields.
        photoPicker.destroy();
        seAccount.getEtBody().setOnFocusChangeListener(null);
        super.onDestroyView();
        unbinder.unbind();
    }
}
