/*
 * Declares the Retrofit endpoints for transit orders. Each one is a form-encoded POST that sends
 * its whole request as one postdata field and emits the parsed reply as an HttpResult through a
 * Flowable.
 */
package com.valtaro.shipper.transit.api;

import com.valtaro.shipper.common.remote.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ITransitApi {

    /**
     * Payment request; as with every call here, all request details travel inside the single
     * postdata string rather than as separate form fields.
     */
    @FormUrlEncoded
    @POST("staff/capital.pay")
    Flowable<HttpResult> pay(
            @Field("postdata") String postData
    );


    /**
     * 运输订单详情
     */
    @FormUrlEncoded
    @POST("staff/transportationm.detailForHz")
    Flowable<HttpResult> transitDetail(
            @Field("postdata") String postData
    );

    /**
     * 运输状态列表
     */
    @FormUrlEncoded
    @POST("staff/transportationm.listForHz")
    Flowable<HttpResult> transitList(
            @Field("postdata") String postData
    );

    /**
     * 验收接口
     */
    @FormUrlEncoded
    @POST("staff/transportDelivery.audit")
    Flowable<HttpResult> confirmReceive(
            @Field("postdata") String postData
    );

    /**
     * 物流地图跟踪
     */
    @FormUrlEncoded
    @POST("admin/dd.ddGetPositionLocationInfo")
    Flowable<HttpResult> track(
            @Field("postdata") String postData
    );

    /**
     * 司机认证接口
     * 用于获取司机是否认证
     *
     * @return 认证结果 00-未认证;01-认证;
     */
    @FormUrlEncoded
    @POST("staff/transportationm.getDriverAuthStatus")
    Flowable<HttpResult> accredit(
            @Field("postdata") String postData
    );
}
