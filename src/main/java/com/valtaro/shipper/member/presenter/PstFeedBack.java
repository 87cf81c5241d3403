/*
 * Submits a feedback text through TickLoggerProxy and turns the logger's reply into a success or
 * failure message for the view. The payload is read at once on the calling thread, and only the
 * reply handling runs in the subscriber.
 */
package com.valtaro.shipper.member.presenter;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.impl.MvpSubscriber;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.shipper.common.log.TickLoggerProxy;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.skin.logs.entity.TickLogResult;

@Controller(module = "member", value = PstFeedBack.NAME)
public class PstFeedBack extends MainHttpPresenter {
    public static final String NAME = "PstFeedBack";
    public static final String FUNC_DO_FEED_BACK = NAME + "feedback";

    public PstFeedBack(IMvpDispatcher iMvpDispatcher) {
        super(iMvpDispatcher);
    }

    @RequestMapping(FUNC_DO_FEED_BACK)
    public void doFeedBack(IMvpMessage msg) {
        IMvpDispatcher dispatcher = dispatcher();
        Object content = dispatcher.provideFromView(msg);
        String feedBack = getParcel().opt(content, String.class);
        TickLoggerProxy.feedBack(feedBack, new MvpSubscriber<TickLogResult>(this, msg, "请稍候...", false) {
            @Override
            public void onNext(TickLogResult result) {
                super.onNext(result);
                MvpMessage.Builder builder = new MvpMessage.Builder();
                builder.clone(message());
                if (result.getSt() == 1) {
                    builder.what(IMvpMessage.WHAT_SUCCESS).msg("提交成功！");
                } else builder.what(IMvpMessage.WHAT_FAILURE).msg("提交出错！");
                dispatcher().dispatchToView(builder.build());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                MvpMessage.Builder builder = new MvpMessage.Builder();
                builder.clone(msg).what(IMvpMessage.WHAT_FAILURE).msg("提交失败！");
                dispatcher().dispatchToView(builder.build());
            }
        });
    }
}
