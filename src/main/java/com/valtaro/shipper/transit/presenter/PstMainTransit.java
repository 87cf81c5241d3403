/*
 * Presenter for waybill screens that turns view requests into HTTP calls and routes each request
 * key to one handler method. Each handler wraps the view's payload in a Flowable, checks it and
 * builds a JSON parameter map inside concatMap, then calls the transit API. Handlers that return
 * data use doOnNext to parse the body when the result code is 1. Results go back to the view
 * through an HttpSubscriber, which carries the original message and an optional progress text.
 */
package com.valtaro.shipper.transit.presenter;

import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.parcel.ExceptionSupply;
import com.valtaro.shipper.common.model.SearchLimit;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.transit.model.DriverAccredit;
import com.valtaro.shipper.transit.model.TransitDetailEntity;
import com.valtaro.shipper.transit.model.TransitEntity;
import com.valtaro.shipper.transit.model.TransitTrackEntity;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * 运单
 */
@Controller(module = "transit", value = PstMainTransit.NAME)
public class PstMainTransit extends MainHttpPresenter {
    /**
     * Used both as the controller value and as the prefix of every request key, so FUNC_QUERY_LIST
     * is "PstMainTransitquery_list", with no separator between the parts.
     */
    public static final String NAME = "PstMainTransit";
    public static final String FUNC_QUERY_LIST = NAME + "query_list";
    public static final String FUNC_QUERY_ITEM = NAME + "query_item";
    public static final String FUNC_CONFIRM_RECEIVE_ENABLE = NAME + "confirm_receive_enable";
    public static final String FUNC_CONFIRM_RECEIVE_DISENABLE = NAME + "confirm_receive_disenable";
    public static final String FUNC_PAY = NAME + "pay";
    public static final String FUNC_QUERY_TRACK = NAME + "track";
    public static final String FUNC_ACCREDIT_SEARCH = NAME + "accredit_search";

    public PstMainTransit(IMvpDispatcher dispatcher) {
        super(dispatcher);
    }

    @RequestMapping(FUNC_QUERY_LIST)
    public void getTransitList(IMvpMessage message) {
        // The view's payload passes through concatMap, so building the parameters and making the
        // HTTP call happen inside the stream. The checkArgument calls pass the condition that
        // marks the input as bad, together with the message for that case.
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message)).concatMap(f -> {
            SearchLimit limit = getParcel().opt(f, SearchLimit.class);
            checkArgument(limit == null, "需要指定查询范围或条件");

            // Paging bounds come from the SearchLimit. Its extra map is added after them, so a key
            // such as "fromRow" in that map replaces the bound set just above it. An empty map
            // adds nothing.
            HashMap<String, Object> param = getReqHttp().createHashMap();
            param.put("fromRow", limit.getFromRow());
            param.put("toRow", limit.getToRow());
            if (limit.getMap().size() > 0) {
                param.putAll(limit.getMap());
            }
            String json = getParcel().string(param).supply();
            return getReqHttp().transit().transitList(json);
        }).doOnNext(result -> {
            // Only code 1 is parsed. Here the data is read as a list of TransitEntity. A parse
            // error is passed to catchHttpResultException as a TickException tagged "api" instead
            // of setting the result object.
            if (result.getCode() == 1) {
                String data = result.getData();
                ExceptionSupply supply = getParcel().objects(data, TransitEntity.class);

                if (supply.e() != null) {
                    catchHttpResultException(result, new TickException("api", supply.e()));
                } else {
                    result.setObj(supply.supply());
                }
            }
        }), new HttpSubscriber(this, message, null, false));
    }

    @RequestMapping(FUNC_QUERY_ITEM)
    public void getTransitDetail(IMvpMessage message) {
        // Needs a TransitEntity with a non-empty transId. orderStatus is always sent, and
        // paybillStatus is sent only when it is non-empty.
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message)).concatMap(f -> {
            TransitEntity transitEntity = getParcel().opt(f, TransitEntity.class);
            checkArgument(transitEntity == null, "运单信息不能为空");
            checkArgument(TextUtils.isEmpty(transitEntity.getTransId()), "运单ID不能为空");

            HashMap<String, Object> param = getReqHttp().createHashMap();
            param.put("transId", transitEntity.getTransId());
            param.put("orderStatus", transitEntity.getOrderStatus());
            if(!TextUtils.isEmpty(transitEntity.getPaybillStatus())) {
                param.put("paybillStatus", transitEntity.getPaybillStatus());
            }
            String json = getParcel().string(param).supply();
            return getReqHttp().transit().transitDetail(json);
        }).doOnNext(result -> {
            if (result.getCode() == 1) {
                String data = result.getData();
                // Parses a single TransitDetailEntity with object(), whereas the list query uses
                // objects().
                ExceptionSupply supply = getParcel().object(data, TransitDetailEntity.class);

                if (supply.e() != null) {
                    catchHttpResultException(result, new TickException("api", supply.e()));
                } else {
                    result.setObj(supply.supply());
                }
            }
        }), new HttpSubscriber(this, message, "正在请求...", false));
    }

    /**
     * 确认到达
     */
    @RequestMapping(FUNC_CONFIRM_RECEIVE_ENABLE)
    public void doAuditPass(IMvpMessage message) {
        // Expects exactly two strings in order: the publish number, then the audit (receipt)
        // number. Approval sends STATUS_COMPLETE with an empty remark.
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message)).concatMap(f -> {
            String[] opts = getParcel().opt(f, String[].class);
            checkArgument(opts == null || opts.length != 2, "获取货源单号异常");
            checkArgument(TextUtils.isEmpty(opts[0]), "获取或原单号异常");
            checkArgument(TextUtils.isEmpty(opts[1]), "获取回单单号异常");

            HashMap<String, Object> param = getReqHttp().createHashMap();
            param.put("publishId", opts[0]);
            param.put("status", TransitEntity.STATUS_COMPLETE);
            param.put("auditId", opts[1]);
            param.put("auditRemark", "");

            String json = getParcel().string(param).supply();
            // Approval and rejection both call the same confirmReceive endpoint. The status value
            // and the remark are what set them apart. No doOnNext is attached, so the raw result
            // reaches the subscriber unparsed.
            return getReqHttp().transit().confirmReceive(json);
        }), new HttpSubscriber(this, message, "正在审核中...", false));
    }

    /**
     * 驳回到达
     */
    @RequestMapping(FUNC_CONFIRM_RECEIVE_DISENABLE)
    public void doAuditNoPass(IMvpMessage message) {
        // Expects exactly three strings: the publish number, the audit number and the rejection
        // reason. For example, {"P1", "A1", "damaged"} sends status STATUS_CONFIRM_REACH with
        // auditRemark "damaged".
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message)).concatMap(f -> {
            String[] opts = getParcel().opt(f, String[].class);
            checkArgument(opts == null || opts.length != 3, "获取货源单号异常");
            checkArgument(TextUtils.isEmpty(opts[0]), "获取货源单号异常");
            checkArgument(TextUtils.isEmpty(opts[1]), "获取回单单号异常");
            checkArgument(TextUtils.isEmpty(opts[2]), "获取驳回理由异常");

            HashMap<String, Object> param = getReqHttp().createHashMap();
            param.put("publishId", opts[0]);
            param.put("status", TransitEntity.STATUS_CONFIRM_REACH);
            param.put("auditId", opts[1]);
            param.put("auditRemark", opts[2]);

            String json = getParcel().string(param).supply();
            return getReqHttp().transit().confirmReceive(json);
        }), new HttpSubscriber(this, message, "正在审核中...", false));
    }

    /**
     * 支付
     */
    @RequestMapping(FUNC_PAY)
    public void doPay(IMvpMessage message) {
        // Expects the pay bill ID and then the pay bill number. The host from getHostIp() is sent
        // as platDomainName along with them.
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message)).concatMap(f -> {
            String[] opts = getParcel().opt(f, String[].class);
            checkArgument(opts == null || opts.length != 2, "获取支付ID异常");
            checkArgument(TextUtils.isEmpty(opts[0]), "获取支付ID异常");
            checkArgument(TextUtils.isEmpty(opts[1]), "获取支付单号异常");

            HashMap<String, Object> param = getReqHttp().createHashMap();
            param.put("payBillId", opts[0]);
            param.put("payBillNum", opts[1]);
            param.put("platDomainName", getHostIp());

            String json = getParcel().string(param).supply();
            return getReqHttp().transit().pay(json);
        }), new HttpSubscriber(this, message, "正在支付中...", false));
    }

    /**
     * 运单轨迹
     */
    @RequestMapping(FUNC_QUERY_TRACK)
    public void queryTransitTrack(IMvpMessage message) {
        // Only the delivery (dispatch) ID from the detail entity is sent. The checks require it to
        // be non-empty.
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message)).concatMap(f -> {
            TransitDetailEntity transitEntity = getParcel().opt(f, TransitDetailEntity.class);
            checkArgument(transitEntity == null, "缺少运单信息");
            checkArgument(TextUtils.isEmpty(transitEntity.getDeliveryId()), "缺少调度单ID");

            HashMap<String, Object> param = getReqHttp().createHashMap();
            param.put("deliveryId", transitEntity.getDeliveryId());
            String json = getParcel().string(param).supply();
            return getReqHttp().transit().track(json);
        }).doOnNext(result -> {
            if (result.getCode() == 1) {
                // On code 1 the data is parsed into a TransitTrackEntity and stored on the result
                // for the view.
                ExceptionSupply supply = getParcel().object(result.getData(), TransitTrackEntity.class);
                if (supply.e() != null) {
                    catchHttpResultException(result, new TickException("api", supply.e()));
                } else {
                    result.setObj(supply.supply());
                }
            }
        }), new HttpSubscriber(this, message, "请稍候...", false));
    }

    /**
     * 司机授权查询
     */
    @RequestMapping(FUNC_ACCREDIT_SEARCH)
    public void accreditSearch(IMvpMessage message) {
        // Requires both the driver ID and the delivery ID from the detail entity, checked in that
        // order, so a missing driver ID is reported first.
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message)).concatMap(f -> {
            TransitDetailEntity transitEntity = getParcel().opt(f, TransitDetailEntity.class);
            checkArgument(transitEntity == null, "缺少运单信息");
            checkArgument(TextUtils.isEmpty(transitEntity.getDriverID()), "缺少司机ID");
            checkArgument(TextUtils.isEmpty(transitEntity.getDeliveryId()), "缺少调度单ID");

            HashMap<String, Object> param = getReqHttp().createHashMap();
            param.put("driverId", transitEntity.getDriverID());
            param.put("deliveryId", transitEntity.getDeliveryId());
            String json = getParcel().string(param).supply();
            return getReqHttp().transit().accredit(json);
        }).doOnNext(result -> {
            if (result.getCode() == 1) {
                // On code 1 the body is parsed as a DriverAccredit. A parse failure goes to
                // catchHttpResultException in the same way as in the other queries.
                ExceptionSupply supply = getParcel().object(result.getData(), DriverAccredit.class);
                if (supply.e() != null) {
                    catchHttpResultException(result, new TickException("api", supply.e()));
                } else {
                    result.setObj(supply.supply());
                }
            }
        }), new HttpSubscriber(this, message, "请稍候...", false));
    }
}
