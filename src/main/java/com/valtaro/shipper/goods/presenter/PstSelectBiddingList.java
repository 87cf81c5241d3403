/*
 * Routes four bidding requests for a goods source. Each handler reads its argument from the view
 * and rejects missing values with checkArgument. It then fills a map from
 * getReqHttp().createHashMap(), turns it into a json string, calls one goods endpoint and hands
 * the Flowable<HttpResult> to doRxSubscribe with an HttpSubscriber. The list, quote-count and
 * kilometer handlers also parse the data of a result whose code is 1 into a model and store it
 * with setObj. A parse failure is reported through catchHttpResultException instead.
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
import com.valtaro.shipper.common.remote.HttpResult;
import com.valtaro.shipper.goods.model.BiddingEntity;
import com.valtaro.shipper.goods.model.BiddingNumEntity;
import com.valtaro.shipper.goods.model.CheckKilometerEntity;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

@Controller(value = PstSelectBiddingList.NAME, module = "goods")
public class PstSelectBiddingList extends MainHttpPresenter {
    public static final String NAME = "PstSelectBiddingList";
    public static final String FUNC_QUERY_LIST = NAME + "query_list";
    public static final String FUNC_INSERT = NAME + "insert";
    public static final String FUNC_QUERU_QUOTE_NUM = NAME + "func_queru_quote_num";
    public static final String FUNC_CHECK_KILOMETER = NAME + "check_kilometer";

    public PstSelectBiddingList(IMvpDispatcher dispatcher) {
        super(dispatcher);
    }

    @RequestMapping(FUNC_QUERY_LIST)
    public void doQueryBiddingList(final IMvpMessage message)
    {
        final Flowable<HttpResult> flowable = Flowable.just(dispatcher().provideFromView(message)).concatMap(o -> {
            SearchLimit searchLimit = getParcel().opt(o, SearchLimit.class);
            checkArgument(searchLimit == null, "缺少相关参数");
            HashMap<String, Object> map = getReqHttp().createHashMap();
            map.put("fromRow", searchLimit.getFromRow());
            map.put("toRow", searchLimit.getToRow());
            // Extra filters from the SearchLimit map are added after fromRow and toRow, so an
            // entry under either key replaces the paging value. For example, toRow 20 with a map
            // entry toRow=50 sends toRow 50.
            if (searchLimit.getMap().size() > 0) {
                map.putAll(searchLimit.getMap());
            }

            String json = getParcel().string(map).supply();

            return getReqHttp().goods().biddingList(json);
        }).doOnNext(result -> {
            // Only a result with code 1 is parsed; any other result passes on unchanged. Here data
            // is read with objects, where the other handlers use object. An exception held in the
            // ExceptionSupply is wrapped in a TickException tagged "api" and passed to
            // catchHttpResultException rather than thrown.
            if (result.getCode() == 1) {
                ExceptionSupply exceptionSupply = getParcel().objects(result.getData(), BiddingEntity.class);
                if (exceptionSupply.e() != null)
                    catchHttpResultException(result, new TickException("api", exceptionSupply.e()));
                else
                    result.setObj(exceptionSupply.supply());
            }
        });

        doRxSubscribe(flowable, new HttpSubscriber(this, message, null, false));
    }

    @RequestMapping(FUNC_INSERT)
    public void doPickBidding(final IMvpMessage message)
    {
        final Flowable<HttpResult> flowable = Flowable.just(dispatcher().provideFromView(message)).concatMap(o -> {
            String[] ids = getParcel().opt(o, String[].class);
            // The array must hold exactly two ids: index 0 is the goods source, sent as publishId,
            // and index 1 is the bid, sent as quotationId. Checking null and length first keeps
            // the index reads below from failing on a short array.
            checkArgument(ids == null || ids.length != 2, "缺少竞价单号和货源单号");
            checkArgument(TextUtils.isEmpty(ids[0]), "缺少货源单号");
            checkArgument(TextUtils.isEmpty(ids[1]), "缺少竞价单号");

            Map map = getReqHttp().createHashMap();
            map.put("publishId", ids[0]);
            map.put("quotationId", ids[1]);

            String json = getParcel().string(map).supply();

            return getReqHttp().goods().pickBidding(json);
        });

        doRxSubscribe(flowable, new HttpSubscriber(this, message, "正在请求...", false));
    }

    @RequestMapping(FUNC_QUERU_QUOTE_NUM)
    public void queryQuoteNum(final IMvpMessage message)
    {
        final Flowable<HttpResult> flowable = Flowable.just(dispatcher().provideFromView(message)).concatMap(o -> {
            // This endpoint expects a single string id rather than the two-id array.
            String publishId = getParcel().opt(o, String.class);
            checkArgument(TextUtils.isEmpty(publishId), "缺少货源单号");
            HashMap<String, Object> map = getReqHttp().createHashMap();
            map.put("publishId", publishId);

            String json = getParcel().string(map).supply();

            return getReqHttp().goods().queryQuoteNum(json);

        }).doOnNext(result -> {
            if (result.getCode() == 1)
            {
                // The data is read as one BiddingNumEntity and stored with setObj for the
                // subscriber. A parse error is handled the same way as in the list query.
                ExceptionSupply exceptionSupply = getParcel().object(result.getData(), BiddingNumEntity.class);
                if (exceptionSupply.e() != null)
                    catchHttpResultException(result, new TickException("api", exceptionSupply.e()));
                else
                    result.setObj(exceptionSupply.supply());
            }
        });

        doRxSubscribe(flowable, new HttpSubscriber(this, message, "正在请求...", false));
    }

    @RequestMapping(FUNC_CHECK_KILOMETER)
    public void doCheckKilometer(final IMvpMessage message)
    {
        final Flowable<HttpResult> flowable = Flowable.just(dispatcher().provideFromView(message)).concatMap(o -> {
            String[] ids = getParcel().opt(o, String[].class);
            // Takes the same two-id array as doPickBidding, in the same order, but sends it to
            // checkKilometer.
            checkArgument(ids == null || ids.length != 2, "获取货源ID异常");
            checkArgument(TextUtils.isEmpty(ids[0]), "获取货源ID异常");
            checkArgument(TextUtils.isEmpty(ids[1]), "获取竞价单ID异常");
            HashMap<String, Object> map = getReqHttp().createHashMap();
            map.put("publishId", ids[0]);
            map.put("quotationId", ids[1]);

            String json = getParcel().string(map).supply();

            return getReqHttp().goods().checkKilometer(json);
        }).doOnNext(result -> {
            if (result.getCode() == 1)
            {
                String data = result.getData();
                // The response is parsed into CheckKilometerEntity only when code is 1; other
                // results reach HttpSubscriber with no obj set here.
                ExceptionSupply exceptionSupply = getParcel().object(data, CheckKilometerEntity.class);
                if (exceptionSupply.e() != null)
                    catchHttpResultException(result, new TickException("api", exceptionSupply.e()));
                else
                    result.setObj(exceptionSupply.supply());
            }
        });

        doRxSubscribe(flowable, new HttpSubscriber(this, message, "正在查询...", false));
    }

}
