/*
 * Declares the Retrofit form-encoded POST calls for carrier teams and their members; each sends
 * its conditions as a single postdata field and returns the response as an RxJava Flowable of
 * HttpResult.
 */
package com.valtaro.shipper.carrier.api;

import com.valtaro.shipper.common.remote.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ICarrierApi {

    /**
     * 承运成员队列查询
     *
     * @param postdata 条件 teamId，fromRow，toRow
     */
    @FormUrlEncoded
    @POST("staff/carrierGroupDetail")
    Flowable<HttpResult> groupMembers(@Field("postdata") String postdata);

    /**
     * 查询承运组队列
     *
     * @param postdata 条件 queryKey，fromRow，toRow
     */
    @FormUrlEncoded
    @POST("staff/cyTeamList")
    Flowable<HttpResult> groups(@Field("postdata") String postdata);
}
