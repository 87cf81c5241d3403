/*
 * Drives a password reset through four request mappings: checking an account name, sending an SMS
 * code, verifying that code and submitting the new password. Each handler takes the view's payload
 * from dispatcher().provideFromView and validates it inside a concatMap. It then packs the fields
 * into a JSON body from getReqHttp().createHashMap() and passes the member API's Flowable to
 * doRxSubscribe with an HttpSubscriber that shows a progress text. The handlers share no state, so
 * the phone number and code are sent again at each later step, and the view sets the order of the
 * steps.
 */
package com.valtaro.shipper.member.presenter;

import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.foundation.utils.PatternFactory;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.common.remote.HttpResult;
import com.valtaro.shipper.member.model.ChangePwdEntity;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.Map;

import org.json.JSONException;

@Controller(module = "member", value = PstChangPwd.NAME)
public class PstChangPwd extends MainHttpPresenter {
    public static final String NAME = "PstChangPwd";
    public static final String FUNC_SEND_AUTH_MSG = NAME + "pwdSendAuthMsg";
    public static final String FUNC_CHECK_AUTH_MSG = NAME + "pwdCheckAuthMsg";
    public static final String FUNC_CHECK_DUPLICATE = NAME + "pwdCheckDuplicate";
    public static final String FUNC_DO_CHANGE_PWD = NAME + "pwdDoChangePwd";


    public PstChangPwd(IMvpDispatcher iMvpDispatcher) {
        super(iMvpDispatcher);
    }

    @RequestMapping(FUNC_CHECK_DUPLICATE)
    public void checkDuplicateAccount(IMvpMessage msg) {
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(msg))
                .concatMap(o -> {
                    // The account is rejected with the message only when it matches neither the
                    // alphanumeric-account pattern nor the phone pattern, so either form passes.
                    String account = getParcel().opt(o, String.class);
                    checkArgument(!PatternFactory.alphanumericAccount(account)
                            && !PatternFactory.phone(account), "请输入正确的账号名");
                    Map<String, Object> map = getReqHttp().createHashMap();
                    map.put("loginName", account);
                    String json = getParcel().string(map).supply();
                    return getReqHttp().member().pwdCheckAccountName(json);
                })
                .doOnNext(result -> {
                    // Only code 1 responses are parsed; the contactTele field of the data JSON
                    // becomes the result's obj, and org.json's optString gives an empty string
                    // when the field is absent.
                    if (1 == result.getCode()) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result.getData());
                            String contactTele = jsonObject.optString("contactTele");
                            if (contactTele == null) contactTele = "";
                            result.setObj(contactTele);
                        } catch (JSONException e) {
                            catchHttpResultException(result, new TickException("api", e));
                            e.printStackTrace();
                        }
                    }
                }), new HttpSubscriber(this, msg, "正在验证账户名...", false));
    }

    @RequestMapping(FUNC_SEND_AUTH_MSG)
    public void sendAuthMsg(IMvpMessage msg) {
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(msg))
                .concatMap(o -> {
                    String phoneNo = getParcel().opt(o, String.class);
                    checkArgument(!PatternFactory.phone(phoneNo), "请输入正确的手机号码");
                    Map<String, Object> map = getReqHttp().createHashMap();
                    map.put("loginName", phoneNo);
                    String json = getParcel().string(map).supply();
                    return getReqHttp().member().pwdSendMsg(json);
                }), new HttpSubscriber(this, msg, "正在请求...", false) {
            @Override
            protected void onSuccess(HttpResult data) {
                data.setMessage("短信验证码已经发送，请注意查收");
                super.onSuccess(data);
                dispatchSmsCountdown(message());
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                // An empty failure message is replaced by a default send-failed text, so the view
                // always has something to show.
                super.onFailure(errorCode, TextUtils.isEmpty(message) ? "短信验证码发送失败" : message);
            }
        });
    }

    @RequestMapping(FUNC_CHECK_AUTH_MSG)
    public void checkAuthMsg(IMvpMessage msg) {
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(msg))
                .concatMap(o -> {
                    String[] array = getParcel().opt(o, String[].class);
                    // The payload is [phone, code]. The null and length check comes first, so the
                    // indexed reads below only run on a two-element array.
                    checkArgument(array == null || array.length != 2, "手机号码或验证码信息不能为空");
                    checkArgument(!PatternFactory.phone(array[0]), "请输入正确的手机号码");
                    checkArgument(TextUtils.isEmpty(array[1]), "验证码信息不能为空！");
                    Map<String, Object> map = getReqHttp().createHashMap();
                    map.put("contactTele", array[0]);
                    map.put("verification", array[1]);
                    String json = getParcel().string(map).supply();
                    return getReqHttp().member().pwdCheckMsg(json);
                }), new HttpSubscriber(this, msg, "正在校验验证码...", false));
    }

    @RequestMapping(FUNC_DO_CHANGE_PWD)
    public void doChangePwd(IMvpMessage msg) {
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(msg))
                .concatMap(o -> {
                    ChangePwdEntity entity = getParcel().opt(o, ChangePwdEntity.class);
                    // The order is presence, then the passwordNoSpace pattern (6 to 20 characters
                    // by its message) for each field, then equality. For example, "abc123" and
                    // "abc124" both pass the pattern checks but are stopped by the final mismatch
                    // check.
                    checkArgument(TextUtils.isEmpty(entity.getAuthCode()), "验证码信息不能为空！");
                    checkArgument(TextUtils.isEmpty(entity.getPwd()), "请填写密码");
                    checkArgument(!PatternFactory.passwordNoSpace(entity.getPwd()), "密码须为数字、字母或特殊字符组合6到20位");
                    checkArgument(TextUtils.isEmpty(entity.getConfirmPwd()), "请填写确认密码");
                    checkArgument(!PatternFactory.passwordNoSpace(entity.getConfirmPwd()), "密码须为数字、字母或特殊字符组合6到20位");
                    checkArgument(!entity.getPwd().equals(entity.getConfirmPwd()), "两次输入的密码不一致！");
                    Map<String, Object> map = getReqHttp().createHashMap();
                    map.put("password", entity.getPwd());
                    map.put("verification", entity.getAuthCode());
                    map.put("contactTele", entity.getContactTele());
                    String json = getParcel().string(map).supply();
                    return getReqHttp().member().pwdUpdate(json);
                }), new HttpSubscriber(this, msg, "正在重置密码...", false));
    }

}
