/*
 * Presenter for sign-up requests, each reached through its RequestMapping path. Each handler reads
 * the view's input for the message, checks it, builds a JSON body from a map and sends it through
 * getReqHttp().member(). An HttpSubscriber reports the outcome for the same message. Registration
 * first uploads the photo through TickAliYunOSS and only then sends the account request.
 */
package com.valtaro.shipper.member.presenter;

import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.foundation.model.KeyValue;
import com.valtaro.foundation.utils.PatternFactory;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.common.remote.HttpResult;
import com.valtaro.shipper.member.model.RegisterEntity;
import com.valtaro.skin.aliyun.TickAliYunOSS;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 货主方注册：账号查重、发送短信验证码、提交注册（营业执照照片先上传）
 */
@Controller(module = "member", value = PstRoleRegister.NAME)
public class PstRoleRegister extends MainHttpPresenter {
    public static final String NAME = "PstRoleRegister";
    /**
     * Each path is NAME joined to a suffix with no separator, for example
     * "PstRoleRegisterregCheckDuplicate", and the view must send exactly that string.
     */
    public static final String FUNC_CHECK_DUPLICATE = NAME + "regCheckDuplicate";
    public static final String FUNC_SEND_AUTH_MSG = NAME + "regSendAuthMsg";
    public static final String FUNC_DO_REGISTER = NAME + "doRegister";


    public PstRoleRegister(IMvpDispatcher iMvpDispatcher) {
        super(iMvpDispatcher);
    }

    @RequestMapping(FUNC_CHECK_DUPLICATE)
    public void checkDuplicateAccount(IMvpMessage msg) {
        // provideFromView runs at once, as the argument to Flowable.just, while the concatMap body
        // runs only when the flow is subscribed.
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(msg))
                .concatMap(o -> {
                    String account = getParcel().opt(o, String.class);
                    // checkArgument receives the failing condition, so the negated pattern match
                    // is true when the account is invalid.
                    checkArgument(!PatternFactory.alphanumericAccount(account), "账号须为字母开头的字母或数字组合，最长20位");
                    Map<String, Object> map = getReqHttp().createHashMap();
                    map.put("loginName", account);
                    String json = getParcel().string(map).supply();
                    return getReqHttp().member().regCheckAccountName(json);
                }), new HttpSubscriber(this, msg, null, false));
    }

    @RequestMapping(FUNC_SEND_AUTH_MSG)
    public void sendAuthMsg(IMvpMessage msg) {
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(msg))
                .concatMap(o -> {
                    String phoneNo = getParcel().opt(o, String.class);
                    checkArgument(!PatternFactory.phone(phoneNo), "请输入正确的手机号码");
                    Map<String, Object> map = getReqHttp().createHashMap();
                    map.put("contactTele", phoneNo);
                    String json = getParcel().string(map).supply();
                    return getReqHttp().member().regSendMsg(json);
                }), new HttpSubscriber(this, msg, "正在请求...", false) {
            @Override
            protected void onSuccess(HttpResult data) {
                // Set before super.onSuccess, so the base handler receives this text instead of
                // the server's.
                data.setMessage("短信验证码已经发送，请注意查收");
                super.onSuccess(data);
                // Reached only on the success path, after the base handling.
                dispatchSmsCountdown(message());
            }

            @Override
            protected void onFailure(int errorCode, String message) {
                // The default text replaces the server message only when that message is null or
                // empty.
                super.onFailure(errorCode, TextUtils.isEmpty(message) ? "短信验证码发送失败" : message);
            }
        });
    }

    @RequestMapping(FUNC_DO_REGISTER)
    public void doRegister(IMvpMessage msg) {
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(msg))
                .concatMap(o -> {
                    RegisterEntity entity = getParcel().opt(o, RegisterEntity.class);
                    // Comes first because every later check calls a getter on entity.
                    checkArgument(entity == null, "缺少必要的注册信息");
                    checkArgument(TextUtils.isEmpty(entity.getLoginName()), "账号不能为空");
                    checkArgument(!PatternFactory.alphanumericAccount(entity.getLoginName()), "账号须为字母开头的字母或数字组合，最长20位");
                    checkArgument(TextUtils.isEmpty(entity.getPassword()), "请填写密码");
                    checkArgument(!PatternFactory.passwordNoSpace(entity.getPassword()), "密码须为数字、字母或特殊字符组合6到20位");
                    checkArgument(TextUtils.isEmpty(entity.getPasswordAgain()), "请填写确认密码");
                    // Exact string comparison, so "abc123" and "abc123 " count as different.
                    checkArgument(!entity.getPassword().equals(entity.getPasswordAgain()), "两次输入的密码不一致！");
                    checkArgument(!PatternFactory.name(entity.getUserName()), "请填写正确的公司名称");
                    checkArgument(!PatternFactory.socialCreditCode(entity.getUserNo()), "请填写正确的社会信用代码");
                    // Checks only that a picture value is present, not that the image exists.
                    checkArgument(TextUtils.isEmpty(entity.getPicture1()), "请上传营业执照照片");
                    checkArgument(!PatternFactory.name(entity.getContactName()), "请填写正确的联系人姓名");
                    checkArgument(!PatternFactory.phone(entity.getContactTele()), "请输入正确的手机号码");
                    // Checks presence only; the code's format is not examined here.
                    checkArgument(TextUtils.isEmpty(entity.getIdentifyCode()), "验证码信息不能为空！");
                    //营业执照照片先上传，注册时提交其存储路径
                    List<KeyValue> keyValues = new ArrayList<>(1);
                    // The only entry, so the upload result read below has its value at index 0.
                    keyValues.add(new KeyValue("picture1", entity.getPicture1()));
                    // concatMap makes regAddAccount wait for the upload to emit. If the upload
                    // errors or emits nothing, no registration request is sent.
                    return TickAliYunOSS.get(getCurrentHost())
                            .uploadImages(keyValues)
                            .concatMap(rxPaths -> {
                                Map<String, Object> map = getReqHttp().createHashMap();
                                map.put("loginName", entity.getLoginName());
                                map.put("password", entity.getPassword());
                                map.put("userName", entity.getUserName());
                                map.put("userNo", entity.getUserNo());
                                map.put("contactName", entity.getContactName());
                                map.put("contactTele", entity.getContactTele());
                                // userNature and referee go in unchecked and may be null.
                                map.put("userNature", entity.getUserNature());
                                // The value returned by the upload replaces the form's picture1
                                // value in the request.
                                map.put("picture1", rxPaths.get(0).getValue());
                                map.put("identifyCode", entity.getIdentifyCode());
                                map.put("referee", entity.getReferee());
                                String json = getParcel().string(map).supply();
                                return getReqHttp().member().regAddAccount(json);
                            });
                }), new HttpSubscriber(this, msg, "正在提交注册...", false));
    }

}
