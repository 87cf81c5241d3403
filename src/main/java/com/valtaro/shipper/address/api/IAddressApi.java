/*
 * Declares Retrofit form-encoded POST calls that save, list and delete staff addresses; each sends
 * its whole request as one string in the postdata field and emits the reply as an RxJava Flowable
 * of HttpResult.
 */
package com.valtaro.shipper.address.api;

import com.valtaro.shipper.common.remote.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IAddressApi {
    /**
     * 新增地址信息
     */
    @FormUrlEncoded
    @POST("staff/saveAddress")
    Flowable<HttpResult> save(@Field("postdata") String postData);

    /**
     *  获取地址信息
     */
    @FormUrlEncoded
    @POST("staff/lookAddress")
    Flowable<HttpResult> list(@Field("postdata") String postData);

    /**
     * 删除地址信息
     */
    @FormUrlEncoded
    @POST("staff/deleteAddress")
    Flowable<HttpResult> delete(@Field("postdata") String postData);
}
