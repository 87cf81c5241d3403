/*
 * Base fragment that must be attached to a SkinActivity. It builds its view from the options a
 * subclass sets in layoutOption and puts a SkinTitleBar on top. It also gives subclasses a dial
 * prompt checked against a phone pattern, the host's router, a hint view bound to the activity,
 * and a slide transition.
 */
package com.valtaro.skin.comm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.oxandon.mvp.ui.widget.AlertTemple;
import com.oxandon.mvp.ui.widget.IHintView;
import com.valtaro.foundation.comm.ActivityRouter;
import com.valtaro.foundation.comm.FoundFragment;
import com.valtaro.foundation.comm.PictureLoader;
import com.valtaro.foundation.comm.TransitionConfig;
import com.valtaro.foundation.utils.PatternFactory;
import com.valtaro.skin.R;
import com.valtaro.skin.entity.SkinTransition;
import com.valtaro.skin.widget.SkinTitleBar;

public abstract class SkinFragment extends FoundFragment {
    private SkinTitleBar     skinTitleBar;
    private LayoutAssistant  layoutAssistant;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(getActivity() instanceof SkinActivity)) {
            // Fails at attach time, so later casts in getSkinActivity do not fail partway through
            // a screen.
            throw new IllegalStateException("SkinFragment must be bind to SkinActivity");
        }
    }

    @CallSuper
    @Override
    public ViewGroup onInflateLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh builder is passed to layoutOption on each inflate, so options do not carry over
        // between view creations.
        layoutAssistant = layoutOption(LayoutAssistant.create()).build();
        ViewGroup group = layoutAssistant.inflate(inflater, container);
        skinTitleBar = new SkinTitleBar(getContext());
        getSkinTitleBar().setCenterContent(getName(), Color.WHITE);
        if (layoutAssistant.back()) {
            // A back button is added only when the options ask for it. It calls back(), which by
            // default hands the press to the activity.
            getSkinTitleBar().setLeftContent("返回", R.drawable.icon_back01, v -> back());
        }
        getSkinTitleBar().setVisibility(layoutAssistant.head() ? View.VISIBLE : View.GONE);

        // The content is wrapped in a vertical LinearLayout when it is not a LinearLayout or has
        // left or right padding. The title bar then sits above the content at full width. For
        // example, a FrameLayout root or a LinearLayout with 16px left padding is wrapped. A
        // LinearLayout with no horizontal padding gets the bar inserted directly.
        if (!(group instanceof LinearLayout) || group.getPaddingLeft() > 0 || group.getPaddingRight() > 0) {
            LinearLayout rootView = new LinearLayout(getContext());
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView.addView(group);
            group = rootView;
        }

        // Index 0 puts the title bar before all content children.
        group.addView(skinTitleBar, 0);

        if (getParentFragment() == null) {
            getSkinTitleBar().setCenterContent(getName(), Color.WHITE);
            getSkinTitleBar().setVisibility(layoutAssistant.head() ? View.VISIBLE : View.GONE);
        }

        return group;
    }

    protected abstract LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder);

    protected void back() {
        getActivity().onBackPressed();
    }

    @Override
    public final IHintView onBuildHintView() {
        return new HintViewImpl(getActivity());
    }

    @Override
    public PictureLoader getPictureLoader() {
        return super.getPictureLoader();
    }

    public final SkinTitleBar getSkinTitleBar() {
        return skinTitleBar;
    }

    protected void callPhone(@NonNull String title, String phone) {
        // A null number, or one that fails PatternFactory.phone, shows a toast and opens no
        // dialog.
        if (phone == null || !PatternFactory.phone(phone)) {
            getHintView().showToast("手机号码格式不正确", Toast.LENGTH_SHORT);
            return;
        }
        AlertTemple temple = new AlertTemple();
        temple.setTitle(title);
        temple.setMessage(phone);
        temple.setNegativeText("取消");
        temple.setPositiveText("呼叫");
        temple.setPositiveClick((v) -> {
            // ACTION_DIAL opens the dialer with the number filled in but places no call, so the
            // call-phone permission is not needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        });
        getHintView().showAlert(temple, true);
    }

    protected final SkinActivity getSkinActivity() {
        // Also throws when the fragment is detached and getActivity returns null.
        if (!(getActivity() instanceof SkinActivity)) {
            throw new IllegalStateException("SkinFragment must bind to SkinActivity");
        }
        return ((SkinActivity) getActivity());
    }

    protected final ActivityRouter getRouter() {
        return getSkinActivity().getRouter();
    }

    protected boolean isSelectForResult() {
        // True when the routing request has a non-empty authority. TextUtils.isEmpty also treats
        // null as empty.
        return !TextUtils.isEmpty(routing().request().authority());
    }

    @NonNull
    @Override
    public TransitionConfig getTransitionConfig() {
        return SkinTransition.TRANSITION_SLIDE;
    }
}
