/*
 * Serves two carrier-group queries, each selected by its request path. Each one reads an Object[]
 * of a SearchLimit and a string from the view that sent the message. It builds a paging request
 * map, serializes it to JSON and calls the carrier API. When the result code is 1, it parses the
 * returned data into a list of entities stored on the result. Both chains are run by doRxSubscribe
 * with an HttpSubscriber built from the incoming message.
 */
package com.valtaro.shipper.carrier.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.parcel.ExceptionSupply;
import com.valtaro.shipper.carrier.model.CarrierGroupEntity;
import com.valtaro.shipper.carrier.model.CarrierMemberEntity;
import com.valtaro.shipper.common.model.SearchLimit;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * 承运组 模块 控制器
 */
@Controller(module = "carrier", value = PstMainCarrier.NAME)
public class PstMainCarrier extends MainHttpPresenter {
    /**
     * Serves as both the controller name and the prefix of every function path, so FUNC_GROUP_LIST
     * is "PstMainCarriergroup" and views can route by NAME plus that path.
     */
    public final static String NAME = "PstMainCarrier";

    /**
     * 每日承运人组
     */
    public final static String FUNC_GROUP_LIST = NAME + "group";

    /**
     * 承运组成员详情
     */
    public final static String FUNC_GROUP_MEMBER_LIST = NAME + "query_list";


    public PstMainCarrier(IMvpDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * 每日承运组查询
     *
     * @param message 输入 Object[]{SearchLimit, (String)查询key}
     *                输出 承运组列表
     */
    @RequestMapping(FUNC_GROUP_LIST)
    public void doTransitGroups(@NonNull IMvpMessage message) {
        // 获取 SearchLimit 从上级传递下分页参数
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message)).concatMap(req -> {
            // The view must supply at least two elements: index 0 is the SearchLimit and index 1
            // is the query key.
            Object[] params = getParcel().opt(req, Object[].class);
            SearchLimit limit = getParcel().opt(params[0], SearchLimit.class);
            // The condition passed is the rejection case, so a missing limit stops the chain here
            // before limit is dereferenced for fromRow and toRow.
            checkArgument(limit == null, "需要指定查询范围");
            // 取出查询key
            String queryKey = getParcel().opt(params[1], String.class);
            // The key is added only when non-empty, so a null or empty key sends no queryKey field
            // at all.
            HashMap<String, Object> datas = getReqHttp().createHashMap();
            // 添加查询参数
            if (!TextUtils.isEmpty(queryKey)) {
                datas.put("queryKey", queryKey);
            }
            // 添加分页参数
            datas.put("fromRow", limit.getFromRow());
            datas.put("toRow", limit.getToRow());
            // 将查询参数序列化为字符串
            String json = getParcel().string(datas).supply();
            // 提交给API
            return getReqHttp().carrier().groups(json);
        }).doOnNext(result -> {
            // Only code 1 is parsed; any other code reaches the HttpSubscriber with its data left
            // unconverted.
            if (result.getCode() == 1) {
                // 解析服务器返回的Data数据为对应类型
                ExceptionSupply supply = getParcel().objects(result.getData(), CarrierGroupEntity.class);
                // A parse failure is turned into a result exception, so the subscriber sees an
                // error instead of a result with no object set.
                if (supply.e() != null) {
                    // 解析过程中发生失败，标记为错误
                    catchHttpResultException(result,new TickException("api",supply.e()));
                } else {
                    // 将解析成功的数据设置为结果对象
                    result.setObj(supply.supply());
                }
            }
        }), new HttpSubscriber(this, message, null, false));
    }


    /**
     * 承运组成员详情
     *
     * @param message 输入 Object[]{SearchLimit, (String)承运组ID}
     *                输出 承运组成员列表
     */
    @RequestMapping(FUNC_GROUP_MEMBER_LIST)
    public void doGroupMembers(@NonNull IMvpMessage message) {
        // 获取 SearchLimit 从上级传递下分页参数
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message)).concatMap(req -> {
            Object[] params = getParcel().opt(req, Object[].class);
            SearchLimit limit = getParcel().opt(params[0], SearchLimit.class);
            // Same rule as the group list: the SearchLimit at index 0 is required.
            checkArgument(limit == null, "需要指定查询范围");
            // 取出查询key
            String queryKey = getParcel().opt(params[1], String.class);
            // Unlike the group list, the string here is the mandatory teamId, so an empty value is
            // rejected rather than omitted.
            checkArgument(TextUtils.isEmpty(queryKey), "查询内容不能为空");
            HashMap<String, Object> datas = getReqHttp().createHashMap();
            // 添加查询参数
            datas.put("teamId", queryKey);
            // 添加分页参数
            datas.put("fromRow", limit.getFromRow());
            datas.put("toRow", limit.getToRow());
            // 将查询参数序列化为字符串
            String json = getParcel().string(datas).supply();
            // 提交给API
            return getReqHttp().carrier().groupMembers(json);
        }).doOnNext(result -> {
            // Same parsing rule as the group list, but the data is converted to
            // CarrierMemberEntity items.
            if (result.getCode() == 1) {
                // 解析服务器返回的Data数据为对应类型
                ExceptionSupply supply = getParcel().objects(result.getData(), CarrierMemberEntity.class);
                if (supply.e() != null) {
                    // 解析过程中发生失败，标记为错误
                    catchHttpResultException(result,new TickException("api",supply.e()));
                } else {
                    // 将解析成功的数据设置为结果对象
                    result.setObj(supply.supply());
                }
            }
        }), new HttpSubscriber(this, message, null, false));
    }


}
