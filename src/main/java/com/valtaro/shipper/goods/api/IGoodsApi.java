package com.valtaro.shipper.goods.api;

import com.valtaro.shipper.common.remote.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 货单 发布/竞价接口
 */

public interface IGoodsApi {
    /**
     * 发布货单
     *
     * @param json 货单信息
     */
    @FormUrlEncoded
    @POST("staff/goods.order")
    Flowable<HttpResult> publish(@Field("postdata") String json);

    /**
     * 校验吨公里数
     *
     * @param json 货单信息
     */
    @FormUrlEncoded
    @POST("staff/checkTonKilometer")
    Flowable<HttpResult> checkKilometer(@Field("postdata") String json);

    /**
     * 货单竞价列表
     *
     * @param page 分页信息
     */
    @FormUrlEncoded
    @POST("staff/goodsOrder.quotationList")
    Flowable<HttpResult> biddingList(@Field("postdata") String page);

    /**
     * 货单竞价 - 指定一口报价
     *
     * @param json 指定报价信息
     */
    @FormUrlEncoded
    @POST("staff/goodsOrder.chooseQuotation")
    Flowable<HttpResult> pickBidding(@Field("postdata") String json);

    /**
     * 获取货单数据
     *
     * @param json 货单查询信息
     */
    @FormUrlEncoded
    @POST("staff/goodsorderBill")
    Flowable<HttpResult> goods(@Field("postdata") String json);

    /**
     * 获取货单详情
     *
     * @param json 货单查询信息
     */
    @FormUrlEncoded
    @POST("staff/goodsOrderBillDetail")
    Flowable<HttpResult> goodsDetail(@Field("postdata") String json);

    /**
     * 撤销货单
     *
     * @param json 货单信息
     */
    @FormUrlEncoded
    @POST("staff/goodsOrder.revoke")
    Flowable<HttpResult> revoke(@Field("postdata") String json);

    /**
     * 查询货单竞价数量
     *
     * @param json 货单信息
     */
    @FormUrlEncoded
    @POST("staff/goodsOrder.quotationCount")
    Flowable<HttpResult> queryQuoteNum(@Field("postdata") String json);
}
