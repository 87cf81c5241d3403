/*
 * Starts the initialize function as soon as its view is created and routes on the result. On
 * success of either the initialize or the jump function, a first run goes to the leading pages.
 * Otherwise the returned target string picks login or home, and each route is built with
 * finish(true). A failure finishes the activity after 1500 ms. The jump button triggers the jump
 * function directly.
 */
package com.valtaro.shipper.member.view.init;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.member.presenter.PstInitialize;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.shipper.member.view.lead.LeadingFragment;
import com.valtaro.shipper.member.view.login.LoginActivity;
import com.valtaro.shipper.member.view.login.LoginFragment;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;

public class InitializeFragment extends SkinFragment {
    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, getLayout());
        // 执行初始化操作
        quickFunction(PstInitialize.NAME, PstInitialize.FUNC_INITIALIZE);
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder
                .setXml(R.layout.initialize_fragment);
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if (PstInitialize.FUNC_INITIALIZE.equals(path) || PstInitialize.FUNC_JUMP.equals(path)) {
            // The target is read before the first-run check, so on a first run it is fetched but
            // never used.
            String target = message.obj().toString();
            if (GlobalHandle.get().getPfcGlobal().isLeading()) {
                // 首次运行先看引导页, 引导页的最后一页再去登录或主页
                GlobalHandle.get().getPfcGlobal().setLeading();
                getRouter().target(LeadingFragment.class).finish(true).route();
                return;
            }
            // Any target other than these two strings triggers no routing, so the screen stays as
            // it is.
            if ("dispatch_go_login".equals(target)) {
                // 跳转到用户登陆
                getRouter()
                        .activity(LoginActivity.class)
                        .target(LoginFragment.class)
                        .finish(true)
                        .route();
            } else if ("dispatch_go_home".equals(target)) {
                // 跳转到主页
                getRouter()
                        .activity(MainActivity.class)
                        .finish(true)
                        .route();
            }
        }
    }

    @Override
    protected void onMvpFailure(IMvpMessage message, String path) {
        super.onMvpFailure(message, path);
        // With no view there is nothing to post the delayed task to, so the activity is not
        // finished in that case.
        if (getView() != null) {
            getView().postDelayed(() -> {
                // the fragment may have been detached during the delay
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }, 1500L);
        }
    }

    @OnClick(R.id.btJumps)
    public void onClick() {
        quickFunction(PstInitialize.NAME, PstInitialize.FUNC_JUMP);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onViewCreated, which must have run before this.
        unbinder.unbind();
    }
}
