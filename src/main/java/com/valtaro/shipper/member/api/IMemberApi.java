/*
 * Declares the Retrofit endpoints for staff login, profile lookup, password recovery and account
 * registration. Every method posts one form-encoded field named postdata to a path relative to the
 * Retrofit base URL and returns a Flowable of HttpResult. The caller must therefore serialize the
 * whole request into that one string and subscribe to the Flowable to send it.
 */
package com.valtaro.shipper.member.api;

import com.valtaro.shipper.common.remote.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 有关用户登录、注册、修改密码等事宜
 */
public interface IMemberApi {

    /**
     * With the RxJava adapter no request is made until the returned Flowable is subscribed, so
     * calling a method alone sends nothing.
     */
    @FormUrlEncoded
    @POST("staff/stafflogin")
    Flowable<HttpResult> login(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("staff/staff.query")
    Flowable<HttpResult> personInfo(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("admin/confirmLoginName")
    Flowable<HttpResult> pwdCheckAccountName(@Field("postdata") String postdata);


    @FormUrlEncoded
    @POST("admin/forgetPassword")
    Flowable<HttpResult> pwdSendMsg(@Field("postdata") String postdata);


    @FormUrlEncoded
    @POST("admin/checkVerification")
    Flowable<HttpResult> pwdCheckMsg(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("admin/modifyPassword")
    Flowable<HttpResult> pwdUpdate(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("admin/regist.checkLoginName")
    Flowable<HttpResult> regCheckAccountName(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("admin/regist.register")
    Flowable<HttpResult> regAddAccount(@Field("postdata") String postdata);

    @FormUrlEncoded
    @POST("admin/regist.sendIdentifyCode")
    Flowable<HttpResult> regSendMsg(@Field("postdata") String postdata);

}
