/*
 * Declares Retrofit POST endpoints under admin for vehicle types, vehicle lengths and the
 * regist.wechatImg path. Each call sends one form-encoded field, postdata, and emits the response
 * as an HttpResult through a Flowable.
 */
package com.valtaro.shipper.common.api;

import com.valtaro.shipper.common.remote.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IFoundApi {
    @FormUrlEncoded
    @POST("admin/typeList")
    Flowable<HttpResult> vehicleTypes(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("admin/lengthList")
    Flowable<HttpResult> vehicleLengths(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("admin/regist.wechatImg")
    Flowable<HttpResult> wxSceneImage(@Field("postdata") String postdata);
}
