/*
 * Serves the login screen: login sends the account and password, and the register and
 * forgot-password mappings only send success back to the view. Login stores the account name in
 * PfcGlobal before the request. On a code 1 response that parses into a LoginEntity, it also
 * stores the raw data and the mobile number there. PstInitialize later reads that stored login
 * text to choose between the login and home screens.
 */
package com.valtaro.shipper.member.presenter;

import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.parcel.ExceptionSupply;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.member.model.DeviceEntity;
import com.valtaro.shipper.member.model.LoginEntity;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.HashMap;

@Controller(module = "member", value = PstMemberLogin.NAME)
public class PstMemberLogin extends MainHttpPresenter {
    public static final String NAME = "PstMemberLogin";
    public static final String FUNC_MEMBER_LOGIN = NAME + "doMemberLogin";
    public static final String FUNC_MEMBER_REGISTER = NAME + "doRegister";
    public static final String FUNC_MEMBER_FORGET_PWD = NAME + "doForgetPwd";

    public PstMemberLogin(IMvpDispatcher iMvpDispatcher) {
        super(iMvpDispatcher);
    }

    @RequestMapping(FUNC_MEMBER_LOGIN)
    public void doMemberLogin(IMvpMessage msg) {
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(msg))
                .concatMap(extra -> {
                    // The payload is [account, password]; the null and length check runs first, so
                    // the indexed reads below only run on a two-element array.
                    String[] array = getParcel().opt(extra, String[].class);
                    checkArgument(array == null || array.length != 2, "账号或密码不能为空");
                    checkArgument(TextUtils.isEmpty(array[0]), "账号不能为空");
                    checkArgument(TextUtils.isEmpty(array[1]), "密码不能为空");
                    // The account name is saved before the request is sent, so it stays stored
                    // even if the login fails.
                    globalHandle().getPfcGlobal().loginName(array[0]);
                    HashMap<String, Object> map = getReqHttp().createHashMap();
                    map.put("loginName", array[0]);
                    map.put("password", array[1]);
                    DeviceEntity deviceEntity = new DeviceEntity();
                    // deviceInfo is added as a JSON string nested inside the outer JSON body, not
                    // as an object.
                    map.put("deviceInfo", getParcel().string(deviceEntity).supply());
                    String json = getParcel().string(map).supply();
                    return getReqHttp().member().login(json);
                }).doOnNext(result -> {
                    if (result.getCode() == 1) {
                        // The raw data is saved as the login text only after it parses into a
                        // LoginEntity; a parse failure leaves the stored login state unchanged and
                        // marks the result as an error.
                        ExceptionSupply<LoginEntity> supply = getParcel().object(result.getData(), LoginEntity.class);
                        if (null != supply.e()) {
                            catchHttpResultException(result, new TickException("api", supply.e()));
                        } else {
                            LoginEntity entity = supply.supply();
                            String phone = entity.getMobile();
                            globalHandle().getPfcGlobal().loginText(result.getData());
                            globalHandle().getPfcGlobal().loginMobile(phone);
                        }
                    }
                }), new HttpSubscriber(this, msg, "正在请求...", false));
    }

    @RequestMapping(FUNC_MEMBER_REGISTER)
    public void doRegister(IMvpMessage msg) {
        // No network call: the view gets a success message cloned from msg, and then the task is
        // removed.
        MvpMessage.Builder builder = new MvpMessage.Builder();
        builder.clone(msg).what(IMvpMessage.WHAT_SUCCESS);
        dispatcher().dispatchToView(builder.build());
        removeTask(msg);
    }

    @RequestMapping(FUNC_MEMBER_FORGET_PWD)
    public void doForgetPwd(IMvpMessage msg) {
        removeTask(msg);
        MvpMessage.Builder builder = new MvpMessage.Builder();
        builder.clone(msg).what(IMvpMessage.WHAT_SUCCESS);
        dispatcher().dispatchToView(builder.build());
        removeTask(msg);
    }
}
