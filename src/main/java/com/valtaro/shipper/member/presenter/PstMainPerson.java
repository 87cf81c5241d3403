/*
 * Loads the member's profile and account balance for the personal page. Both handlers send only
 * what createHashMap() supplies, one to the member API and one to the finance API. On a code 1
 * response they turn the data into the result's obj before HttpSubscriber hands it to the view.
 * Parse failures are recorded on the result with catchHttpResultException rather than thrown.
 */
package com.valtaro.shipper.member.presenter;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.parcel.ExceptionSupply;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.member.model.PersonEntity;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.HashMap;

import org.json.JSONException;

@Controller(module = "member", value = PstMainPerson.NAME)
public class PstMainPerson extends MainHttpPresenter {
    public static final String NAME = "PstMainPerson";
    public static final String FUNC_QUERY_PERSON = NAME + "doQueryPersonInfo";
    public static final String FUNC_BALANCE = NAME + "doQueryBalanceInfo";

    public PstMainPerson(IMvpDispatcher iMvpDispatcher) {
        super(iMvpDispatcher);
    }

    @RequestMapping(FUNC_QUERY_PERSON)
    public void doQueryPersonInfo(IMvpMessage msg) {
        // The empty string only starts the chain; its value is ignored.
        doRxSubscribe(Flowable.just("")
                .concatMap(s -> {
                    HashMap<String, Object> map = getReqHttp().createHashMap();
                    String json = getParcel().string(map).supply();
                    return getReqHttp().member().personInfo(json);
                })
                .doOnNext(result -> {
                    if (1 == result.getCode()) {
                        String json = result.getData();
                        // The data JSON is parsed into a PersonEntity. If parsing fails, the error
                        // goes onto the result and obj is left unset.
                        ExceptionSupply<PersonEntity> supply = getParcel().object(json, PersonEntity.class);
                        if (null != supply.e()) {
                            catchHttpResultException(result, new TickException("api",supply.e()));
                        } else result.setObj(supply.supply());
                    }
                }), new HttpSubscriber(this, msg));
    }

    @RequestMapping(FUNC_BALANCE)
    public void doQueryBalanceInfo(IMvpMessage msg) {
        doRxSubscribe(Flowable.just("")
                .concatMap(s -> {
                    HashMap<String, Object> map = getReqHttp().createHashMap();
                    String json = getParcel().string(map).supply();
                    return getReqHttp().finance().accountBalance(json);
                })
                .doOnNext(result -> {
                    if (1 == result.getCode()) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result.getData());
                            // The balance stays the raw string from the data, for example "12.50";
                            // optString yields an empty string when userAmount is absent.
                            String userAmount = jsonObject.optString("userAmount");
                            if (userAmount == null) userAmount = "";
                            result.setObj(userAmount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            catchHttpResultException(result, new TickException("api", e));
                        }
                    } else {
                        // Any code other than 1 has its message replaced by a fixed
                        // balance-failure text, whatever the server sent.
                        result.setMessage("获取余额信息失败");
                    }
                }), new HttpSubscriber(this, msg, null, false));
    }
}
