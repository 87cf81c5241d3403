/*
 * Receives goods requests from the view through the MVP dispatcher and turns each one into an HTTP
 * call: list, detail or revoke. Each handler wraps the view's parameter JSON in a Flowable, then
 * parses and validates it in concatMap. It builds a request map, serializes it to JSON and calls
 * the goods API. The list and detail handlers then parse the response data into the result's obj
 * when the code is 1. doRxSubscribe hands the stream to an HttpSubscriber bound to the same
 * message.
 */
package com.valtaro.shipper.goods.presenter;

import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.parcel.ExceptionSupply;
import com.valtaro.shipper.common.model.SearchLimit;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.goods.model.GoodsDetailEntity;
import com.valtaro.shipper.goods.model.GoodsEntity;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * 货源操作消息通信
 */

@Controller(value = PstMainGoods.NAME, module = "goods")
public class PstMainGoods extends MainHttpPresenter {

    public static final String NAME = "PstMainGoods";

    public static final String FUNC_QUERY_LIST = NAME + "query_list";
    public static final String FUNC_QUERY_ITEM = NAME + "query_item";
    public static final String FUNC_DELETE = NAME + "delete";

    public PstMainGoods(IMvpDispatcher dispatcher) {
        super(dispatcher);
    }

    @RequestMapping(FUNC_QUERY_LIST)
    public void doResourceDocList(IMvpMessage message) {

        Flowable flows = Flowable.just(dispatcher().provideFromView(message))
                .concatMap((paramJson) -> {
                    // 解析从view接收到的参数
                    SearchLimit limit = getParcel().opt(paramJson, SearchLimit.class);
                    // checkArgument is given the failure condition, so true here means no
                    // SearchLimit was parsed from the view's JSON.
                    checkArgument(limit == null, "\u9700\u8981\u6307\u5b9a\u67e5\u8be2\u8303\u56f4\u6216\u6761\u4ef6");
                    HashMap<String, Object> params = getReqHttp().createHashMap();
                    params.put("fromRow", limit.getFromRow());
                    params.put("toRow", limit.getToRow());
                    // Extra filter entries are merged after the row range, so a map key named
                    // fromRow or toRow replaces those values.
                    if (limit.getMap().size() > 0) {
                        params.putAll(limit.getMap());
                    }
                    String json = getParcel().string(params).supply();
                    return getReqHttp().goods().goods(json);
                })
                .doOnNext((httpResult) -> {
                    // 进行解析操作
                    if (httpResult.getCode() == 1) {
                        // Data is parsed only on code 1; other codes pass through to the
                        // subscriber unchanged.
                        String json = httpResult.getData();
                        // Uses objects, unlike the object call in the detail handler. On a parse
                        // failure the error is recorded on the result through
                        // catchHttpResultException and obj is left unset.
                        ExceptionSupply expSupply = getParcel().objects(json, GoodsEntity.class);
                        if (expSupply.e() != null) {
                            catchHttpResultException(httpResult, new TickException("api", expSupply.e()));
                        } else {
                            httpResult.setObj(expSupply.supply());
                        }
                    }
                });
        // Passes null as the progress text, unlike the detail and revoke handlers, which each pass
        // one.
        doRxSubscribe(flows, new HttpSubscriber(this, message, null, false));
    }

    @RequestMapping(FUNC_QUERY_ITEM)
    public void doQueryGoodsResourceDetail(IMvpMessage message) {

        Flowable flows = Flowable.just(dispatcher().provideFromView(message))
                .concatMap((paramJson) -> {
                    GoodsEntity goods = getParcel().opt(paramJson, GoodsEntity.class);
                    // Three checks run in order: the parsed entity, then its publishId, then its
                    // orderStatus. The first two share one message and the last has its own. Both
                    // values are required because the detail request sends them together.
                    checkArgument(goods == null, "\u83b7\u53d6\u8d27\u6e90\u5355\u53f7\u5f02\u5e38");
                    checkArgument(TextUtils.isEmpty(goods.getPublishId()), "\u83b7\u53d6\u8d27\u6e90\u5355\u53f7\u5f02\u5e38");
                    checkArgument(TextUtils.isEmpty(goods.getOrderStatus()), "\u83b7\u53d6\u8d27\u6e90\u5355\u72b6\u6001\u5f02\u5e38");
                    HashMap<String, Object> params = getReqHttp().createHashMap();
                    params.put("publishId", goods.getPublishId());
                    params.put("orderStatus", goods.getOrderStatus());
                    String json = getParcel().string(params).supply();
                    return getReqHttp().goods().goodsDetail(json);
                })
                .doOnNext((httpResult) -> {
                    // 进行解析操作
                    if (httpResult.getCode() == 1) {
                        String json = httpResult.getData();
                        ExceptionSupply<GoodsDetailEntity> expSupply = getParcel().object(json, GoodsDetailEntity.class);
                        if (expSupply.e() != null) {
                            catchHttpResultException(httpResult, new TickException("api", expSupply.e()));
                        } else {
                            httpResult.setObj(expSupply.supply());
                        }
                    }
                });
        doRxSubscribe(flows, new HttpSubscriber(this, message, "\u6b63\u5728\u67e5\u8be2...", false));
    }

    @RequestMapping(FUNC_DELETE)
    public void doCancelGoods(IMvpMessage message) {

        Flowable flows = Flowable.just(dispatcher().provideFromView(message))
                .concatMap((paramJson) -> {
                    // The view sends the publishId itself as the JSON payload, parsed straight to
                    // a String.
                    String publishId = getParcel().opt(paramJson, String.class);
                    checkArgument(TextUtils.isEmpty(publishId), "\u83b7\u53d6\u8d27\u6e90\u5355\u53f7\u5f02\u5e38");
                    HashMap<String, Object> params = getReqHttp().createHashMap();
                    params.put("publishId", publishId);
                    String json = getParcel().string(params).supply();
                    return getReqHttp().goods().revoke(json);
                });
        // There is no doOnNext in this chain, so the revoke result reaches the subscriber without
        // any data parsing.
        doRxSubscribe(flows, new HttpSubscriber(this, message, "\u6b63\u5728\u64a4\u9500\u8d27\u6e90...", false));
    }

}
