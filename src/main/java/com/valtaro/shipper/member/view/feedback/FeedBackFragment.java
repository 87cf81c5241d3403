/*
 * Shows a feedback text box with a confirm button. A non-empty entry starts the feedback function
 * through quickFunction, and provide hands the current text back for messages bound for that
 * function's path. A success on that path shows a toast and finishes the hosting activity. Views
 * are bound by ButterKnife when the view is created and unbound when it is destroyed.
 */
package com.valtaro.shipper.member.view.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.shipper.R;
import com.valtaro.shipper.member.presenter.PstFeedBack;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinFragment;

public class FeedBackFragment extends SkinFragment {
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.bt_ok)
    Button btOk;
    private Unbinder unbinder;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder
                .setHead(true)               // 设置标题
                .setBack(true)               // 返回按钮
                .setXml(R.layout.feed_back_layout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds against getLayout(), the view built from layoutOption, and keeps the Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, getLayout());
    }

    @Override
    public Object provide(IMvpMessage message) {
        // Only a message whose destination path is the feedback function gets the current text;
        // any other request gets null.
        if(PstFeedBack.FUNC_DO_FEED_BACK.equals(message.to().path())){
            return etFeedback.getText().toString();
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);
        if (PstFeedBack.FUNC_DO_FEED_BACK.equals(path)) {
            getHintView().showToast("提交成功！", Toast.LENGTH_SHORT);
            getActivity().finish();
        }
    }

    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        // TextUtils.isEmpty checks only for null or zero length, so whitespace-only text still
        // gets sent.
        if (TextUtils.isEmpty(etFeedback.getText().toString())) {
            getHintView().showToast("您输入的内容过少", -1);
        } else {
            quickFunction(PstFeedBack.NAME, PstFeedBack.FUNC_DO_FEED_BACK);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getName() {
        return "意见反馈";
    }
}
