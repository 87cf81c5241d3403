/*
 * Serves four finance requests that arrive through the MVP dispatcher. Each handler starts a
 * one-item Flowable and maps it in concatMap to a backend call or a locally built HttpResult. On
 * code 1, doOnNext parses the raw data string into the typed obj, and doRxSubscribe delivers it
 * through an HttpSubscriber tied to the incoming message. A parse failure goes to
 * catchHttpResultException wrapped in a TickException tagged "api". The filter handler makes no
 * request and returns a fixed list whose keys feed the status filter of the flow query.
 */
package com.valtaro.shipper.finance.presenter;

import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.parcel.ExceptionSupply;
import com.valtaro.shipper.common.model.SearchLimit;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.common.remote.HttpResult;
import com.valtaro.shipper.finance.model.CapitalEntity;
import com.valtaro.skin.entity.KeyValueSelectEntity;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@Controller(module = "finance", value = PstCapitalFlow.NAME)
public class PstCapitalFlow extends MainHttpPresenter {

    public static final String NAME = "PstCapitalFlow";

    /**
     * Each key is NAME joined to a suffix with no separator, so FUNC_BALANCE is
     * "PstCapitalFlowbalance", and callers must send exactly that string.
     */
    public static final String FUNC_QUERY_LIST = NAME + "query_list";
    public static final String FUNC_FILTER_PARAM = NAME + "filterParams";
    public static final String FUNC_BALANCE = NAME + "balance";
    public static final String FUNC_YEAR_TRADING = NAME + "tradingVolume";


    public PstCapitalFlow(IMvpDispatcher mvpDispatcher) {
        super(mvpDispatcher);
    }

    @RequestMapping(FUNC_BALANCE)
    public void queryBalance(IMvpMessage message) {
        // The empty-string seed is only a trigger, so the body is built inside concatMap each time
        // the stream emits, not when queryBalance is called.
        Flowable<?> flowable = Flowable.just("")
                .concatMap(s -> {
                    // The body holds only what createHashMap supplies, with no query parameters of
                    // its own.
                    HashMap<String, Object> body = getReqHttp().createHashMap();
                    String json = getParcel().<HashMap<String, Object>>string(body).supply();
                    return getReqHttp().finance().accountBalance(json);
                })
                .doOnNext(r -> {
                    if (r.getCode() == 1) {
                        try {
                            // optString gives an empty string when the key is absent, so the catch
                            // only handles data that fails to parse as a JSON object.
                            r.setObj(new JSONObject(r.getData()).optString("userAmount"));
                        } catch (Exception e) {
                            catchHttpResultException(r, new TickException("api", e));
                            e.printStackTrace();
                        }
                    }
                });

        // The subscriber's type has to match what doOnNext stores in obj, which is a String here;
        // only the two amount queries pass a loading message.
        doRxSubscribe(flowable, new HttpSubscriber<String>(this, message, "正在请求...", false));
    }
    @RequestMapping(FUNC_YEAR_TRADING)
    public void queryTradingVolume(IMvpMessage message) {
        Flowable<?> flowable = Flowable.just("")
                .concatMap(s -> {
                    HashMap<String, Object> body = getReqHttp().createHashMap();
                    String json = getParcel().<HashMap<String, Object>>string(body).supply();
                    return getReqHttp().finance().yearlyTotalSum(json);
                })
                .doOnNext(r -> {
                    if (r.getCode() == 1) {
                        try {
                            // Same steps as queryBalance, reading the yearlyTotalSum field instead
                            // of userAmount.
                            r.setObj(new JSONObject(r.getData()).optString("yearlyTotalSum"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            catchHttpResultException(r, new TickException("api", e));
                        }
                    }
                });

        doRxSubscribe(flowable, new HttpSubscriber<String>(this, message, "正在请求...", false));

    }

    @RequestMapping(FUNC_QUERY_LIST)
    public void queryFlows(IMvpMessage message) {
        // provideFromView runs at once when queryFlows is called, but the argument is only parsed
        // into a SearchLimit later, inside concatMap.
        Flowable<?> flowable = Flowable.just(dispatcher().provideFromView(message))
                .concatMap(o -> {
                    SearchLimit limit = getParcel().opt(o, SearchLimit.class);
                    // limit is dereferenced on the next lines, so a missing or unparsable argument
                    // has to be handled here.
                    checkArgument(limit == null, "需要指定查询范围");
                    HashMap<String, Object> body = getReqHttp().createHashMap();
                    // The row range is passed to the server unchanged, with no bounds checking.
                    body.put("fromRow", limit.getFromRow());
                    body.put("toRow", limit.getToRow());
                    // An empty status leaves the key out of the body entirely, so choosing the
                    // "全部" filter entry (key "") asks for every flow type.
                    if (!(TextUtils.isEmpty(limit.getStatus()))) {
                        body.put("status", limit.getStatus());
                    }
                    String json = getParcel().<HashMap<String, Object>>string(body).supply();
                    return getReqHttp().finance().accountFlow(json);
                })
                .doOnNext(r -> {
                    if (r.getCode() == 1) {
                        String json = r.getData();
                        // objects reports a parse error through e() instead of throwing, so e() is
                        // checked before supply() is used.
                        ExceptionSupply<List<CapitalEntity>> supply = getParcel().objects(json, CapitalEntity.class);
                        if (supply.e() != null) {
                            catchHttpResultException(r, new TickException("api", supply.e()));
                        } else {
                            r.setObj(supply.supply());
                        }
                    }
                });

        doRxSubscribe(flowable, new HttpSubscriber<List<CapitalEntity>>(this, message, null, false));
    }

    @RequestMapping(FUNC_FILTER_PARAM)
    public void queryFilterParams(IMvpMessage message) {
        // The code is set to 1 by hand so the subscriber handles this local result the same way as
        // a successful server response.
        Flowable<HttpResult<List<KeyValueSelectEntity>>> flowable
                = Flowable.just("")
                .concatMap(s -> {
                    HttpResult<List<KeyValueSelectEntity>> result = new HttpResult<>();
                    result.setCode(1);
                    List<KeyValueSelectEntity> list = new ArrayList<>();
                    // Each first argument is a status value that queryFlows sends as-is, and the
                    // empty key here means no filter.
                    list.add(new KeyValueSelectEntity("", "全部", "hz_all_capital_flow_id"));
                    list.add(new KeyValueSelectEntity("10", "充值", "hz_recharge_capital_flow_id"));
                    list.add(new KeyValueSelectEntity("20", "提现", "hz_withdraw_capital_flow_id"));
                    list.add(new KeyValueSelectEntity("30", "支出", "hz_pay_capital_flow_id"));
                    list.add(new KeyValueSelectEntity("40", "收入", "hz_income_capital_flow_id"));
                    list.add(new KeyValueSelectEntity("50", "返利", "hz_rebate_capital_flow_id"));
                    list.add(new KeyValueSelectEntity("60", "贴息", "hz_discount_capital_flow_id"));
                    list.add(new KeyValueSelectEntity("70", "其他", "hz_other_capital_flow_id"));
                    list.add(new KeyValueSelectEntity("80", "综合费用", "hz_overall_capital_flow_id"));
                    result.setObj(list);
                    return Flowable.just(result);
                });

        // The list is rebuilt on every request, so each call hands the view a fresh list.
        doRxSubscribe(flowable, new HttpSubscriber<List<KeyValueSelectEntity>>(this, message, null, false));
    }
}
