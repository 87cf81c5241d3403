/*
 * Retrofit calls for invoice list, detail, add, modify and delete. Each posts a single form field
 * named postdata and emits the HttpResult reply as a Flowable.
 */
package com.valtaro.shipper.invoice.api;

import com.valtaro.shipper.common.remote.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IInvoiceApi {
    @FormUrlEncoded
    @POST("staff/myInvoiceList")
    Flowable<HttpResult> list(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("staff/invoiceDetail")
    Flowable<HttpResult> detail(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("staff/addInvoice")
    Flowable<HttpResult> insert(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("staff/modInvoice")
    Flowable<HttpResult> update(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("staff/deleInvoice")
    Flowable<HttpResult> delete(@Field("postdata") String postdata);
}
