/*
 * Retrofit interface for the capital and account endpoints. Every method POSTs a form-encoded body
 * with a single postdata field to an admin/capital path and returns an RxJava Flowable of
 * HttpResult. Only the path and field name are fixed here; the code that uses the interface builds
 * the postdata string and reads the HttpResult.
 */
package com.valtaro.shipper.finance.api;

import com.valtaro.shipper.common.remote.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 资金相关
 */
public interface IFinanceApi {

    //平台账户查询
    @POST("admin/capital.promptInfo")
    @FormUrlEncoded
    Flowable<HttpResult> platformAccountQuery(@Field("postdata") String post);

    //充值
    @POST("admin/capital.accountRecharge")
    @FormUrlEncoded
    Flowable<HttpResult> accountRecharge(@Field("postdata") String post);

    //提现
    @POST("admin/capital.accountWithdraw")
    @FormUrlEncoded
    Flowable<HttpResult> accountWithdraw(@Field("postdata") String post);

    //新增银行卡
    @POST("admin/capital.addBankAccount")
    @FormUrlEncoded
    Flowable<HttpResult> addBankAccount(@Field("postdata") String post);

    //银行账户各项信息
    @POST("admin/capital.bankAccountInfo")
    @FormUrlEncoded
    Flowable<HttpResult> bankAccountInfo(@Field("postdata") String post);

    //银行帐户列表
    @POST("admin/capital.bankAccountList")
    @FormUrlEncoded
    Flowable<HttpResult> bankAccountList(@Field("postdata") String post);

    //银行帐户信息各项，删除
    @POST("admin/capital.accountInfoDel")
    @FormUrlEncoded
    Flowable<HttpResult> accountInfoDel(@Field("postdata") String post);

    /**
     * The server path alone tells this call apart from the others, since all of them send the same
     * single postdata field.
     */
    @POST("admin/capital.accountInfoEdit")
    @FormUrlEncoded
    Flowable<HttpResult> accountInfoEdit(@Field("postdata") String post);


    /**
     * Like every method here, this Flowable is cold: Retrofit sends the request on subscription,
     * and again on each new subscription.
     */
    @POST("admin/capital.accountBalance")
    @FormUrlEncoded
    Flowable<HttpResult> accountBalance(@Field("postdata") String postdata);

    /**
     * 提现明细
     */
    @FormUrlEncoded
    @POST("admin/capital.accountWithdrawList")
    Flowable<HttpResult> accountWithdrawList(@Field("postdata") String postdata);

    /**
     * 充值记录
     */
    @FormUrlEncoded
    @POST("admin/capital.accountRechargeList")
    Flowable<HttpResult> accountRechargeList(@Field("postdata") String postdata);

    /**
     * The account flow query goes through the same form post, and its result stays inside the
     * HttpResult wrapper.
     */
    @FormUrlEncoded
    @POST("admin/capital.accountFlow")
    Flowable<HttpResult> accountFlow(@Field("postdata") String postdata);

    /**
     * The space before the parameter list has no effect on how Retrofit maps this method.
     */
    @FormUrlEncoded
    @POST("admin/capital.yearlyTotalSum")
    Flowable<HttpResult> yearlyTotalSum (@Field("postdata") String postdata);

}
