/*
 * Handles the withdrawal screens' requests: a lookup of bank accounts, a two-step withdrawal
 * request, a paged withdrawal history and a fixed list of status filters. Each handler builds an
 * RxJava Flowable and passes it to doRxSubscribe with a subscriber. Requests are maps serialized
 * by getParcel() and sent through getReqHttp().finance(). On replies with code 1, the data is
 * parsed into model objects and set as the result's obj. doWithDraw needs two calls: the first
 * checks the input and asks the view to confirm, and the second, with the confirmed BankCardEntity
 * as obj, sends the request.
 */
package com.valtaro.shipper.finance.presenter;

import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.impl.MvpSubscriber;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.parcel.ExceptionSupply;
import com.valtaro.foundation.utils.PatternFactory;
import com.valtaro.shipper.common.model.SearchLimit;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.common.remote.HttpResult;
import com.valtaro.shipper.finance.model.BankCardEntity;
import com.valtaro.shipper.finance.model.WithDrawEntity;
import com.valtaro.skin.entity.KeyValueSelectEntity;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Controller(value = PstCapitalWithDraw.NAME, module = "finance")
public class PstCapitalWithDraw extends MainHttpPresenter {

    public static final String NAME = "PstCapitalWithDraw";

    public PstCapitalWithDraw(IMvpDispatcher mvpDispatcher) {
        super(mvpDispatcher);
    }

    //可提现的银行账户列表
    public static final String FUNC_ACCOUNT = NAME + "bankAccounts";

    /**
     * Requests one fixed range, rows "0" to "50", and reads no SearchLimit from the view. On code
     * 1 the data becomes a list of BankCardEntity. A parse error goes to catchHttpResultException
     * instead of obj.
     */
    @RequestMapping(FUNC_ACCOUNT)
    public void queryBankAccounts(IMvpMessage message) {
        doRxSubscribe(Flowable.just("")
                        .concatMap(s -> {
                            Map<String, Object> objectMap = getReqHttp().createHashMap();
                            objectMap.put("fromRow", "0");
                            objectMap.put("toRow", "50");
                            String params = getParcel().string(objectMap).supply();
                            return getReqHttp().finance()
                                    .bankAccountList(params);
                        })
                        .doOnNext(httpResult -> {
                            if (httpResult.getCode() == 1) {
                                String data = httpResult.getData();
                                ExceptionSupply<List<BankCardEntity>> supply = getParcel().objects(data, BankCardEntity.class);
                                if (supply.e() != null) {
                                    //有解析数据异常！
                                    catchHttpResultException(httpResult, new TickException("api", supply.e()));
                                } else {
                                    httpResult.setObj(supply.supply());
                                }
                            }
                        })
                , new HttpSubscriber(this, message, null, false));
    }

    //发起提现申请
    public static final String FUNC_INSERT = NAME + "insert";

    /**
     * Branches on whether message.obj() parses as a BankCardEntity. If it does not, the entity is
     * read from the view and checked. If it does, that entity is taken as confirmed and the
     * request is sent. The confirm message sets the entity as its obj, and that is what selects
     * the send branch on the next call.
     */
    @RequestMapping(FUNC_INSERT)
    public void doWithDraw(IMvpMessage message) {
        BankCardEntity bankCardEntity = getParcel().opt(message.obj(), BankCardEntity.class);
        if (bankCardEntity == null) {
            //首先要确认申请提现的信息...
            doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                            .concatMap(rxMessage -> {
                                BankCardEntity entity = getParcel().opt(rxMessage, BankCardEntity.class);
                                // Each checkArgument call is given the bad condition: no entity,
                                // no companyBankId chosen, or an extraAmount that
                                // PatternFactory.positiveMoney rejects.
                                checkArgument(entity == null, "缺少必要的充值信息");
                                //选择公司的账号
                                checkArgument(entity.getCompanyBankId() == null, "请选择提现银行账户");
                                //填写提现金额
                                checkArgument(!PatternFactory.positiveMoney(entity.getExtraAmount()), "请填写正确的提现金额");
                                return Flowable.just(entity);
                            })
                    , new MvpSubscriber<BankCardEntity>(this, message) {
                        @Override
                        public void onNext(BankCardEntity entity) {
                            super.onNext(entity);
                            // The prompt shows only the last four characters of companyBankNo, so
                            // "12345678" is shown as "5678". A value of four characters or fewer
                            // is shown whole.
                            String tailNo = entity.getCompanyBankNo();
                            if (tailNo.length() > 4) {
                                tailNo = tailNo.substring(tailNo.length() - 4);
                            }
                            MvpMessage.Builder builder = new MvpMessage.Builder();
                            // The confirm message keeps the request's routing, but what becomes
                            // WHAT_CONFIRM and obj becomes the checked entity.
                            builder.clone(message()).obj(entity).what(IMvpMessage.WHAT_CONFIRM);
                            builder.msg("确认提现" + entity.getExtraAmount() + "元至尾号为" + tailNo + "的账户？");
                            PstCapitalWithDraw.this.dispatcher()
                                    .dispatchToView(builder.build());
                        }
                    });
        } else {
            //已经确认，提交提现申请
            doRxSubscribe(Flowable.just(bankCardEntity)
                            .concatMap(rxBank -> {
                                // bankId, bankNo and amount are sent as the entity holds them.
                                // Unlike the recharge amount, extraAmount is not parsed into a
                                // Double here.
                                Map<String, Object> objectMap = getReqHttp().createHashMap();
                                objectMap.put("bankId", rxBank.getCompanyBankId());
                                objectMap.put("bankNo", rxBank.getCompanyBankNo());
                                objectMap.put("amount", rxBank.getExtraAmount());
                                String params = getParcel().string(objectMap).supply();
                                return getReqHttp().finance()
                                        .accountWithdraw(params);
                            })
                    , new HttpSubscriber(this, message, "正在请求...", false));
        }
    }

    // 提现列表
    public static final String FUNC_QUERY_LIST = NAME + "query_list";

    @RequestMapping(FUNC_QUERY_LIST)
    public void queryWithDrawList(IMvpMessage request) {
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(request))
                        .concatMap(rxMessage -> {
                            //必须要分页处理
                            SearchLimit searchLimit = getParcel().opt(rxMessage, SearchLimit.class);
                            // Follows the same paging rules as the recharge list: SearchLimit is
                            // required, the rows are sent as strings, and status is sent only when
                            // non-empty.
                            checkArgument(searchLimit == null, "需要指定查询范围");
                            Map<String, Object> objectMap = getReqHttp().createHashMap();
                            objectMap.put("fromRow", "" + searchLimit.getFromRow());
                            objectMap.put("toRow", "" + searchLimit.getToRow());
                            if (!TextUtils.isEmpty(searchLimit.getStatus())) {
                                objectMap.put("status", searchLimit.getStatus());
                            }
                            String params = getParcel().string(objectMap).supply();
                            return getReqHttp().finance()
                                    .accountWithdrawList(params);
                        })
                        .doOnNext(httpResult -> {
                            // Only code 1 is parsed, into a list of WithDrawEntity. A parse error
                            // is passed to catchHttpResultException wrapped in a TickException
                            // tagged "api", and any other code reaches HttpSubscriber unchanged.
                            if (httpResult.getCode() == 1) {
                                String data = httpResult.getData();
                                ExceptionSupply<List<WithDrawEntity>> supply = getParcel().objects(data, WithDrawEntity.class);
                                if (supply.e() != null) {
                                    //有解析数据异常！
                                    catchHttpResultException(httpResult, new TickException("api", supply.e()));
                                } else {
                                    httpResult.setObj(supply.supply());
                                }
                            }
                        })
                , new HttpSubscriber(this, request, null, false));
    }

    //列表 过滤参数
    public static final String FUNC_FILTER_PARAM = NAME + "filterParam";

    /**
     * Makes no request. It builds the result locally with code 1. The options use the same keys as
     * the recharge filter: "" for all, "90" for success, "10" for under review and "05" for
     * failed. Each carries its own hz_withdraw_ id.
     */
    @RequestMapping(FUNC_FILTER_PARAM)
    public void queryFilterParams(IMvpMessage message) {
        doRxSubscribe(Flowable.just("")
                        .concatMap(s -> {
                            HttpResult httpResult = new HttpResult();
                            httpResult.setCode(1);
                            List<KeyValueSelectEntity> targets = new ArrayList<>();
                            //全部提现
                            targets.add(new KeyValueSelectEntity("","全部", "hz_withdraw_list_all_id"));
                            //成功提现
                            targets.add(new KeyValueSelectEntity("90","成功", "hz_withdraw_list_success_id"));
                            //审核中
                            targets.add(new KeyValueSelectEntity("10","审核中", "hz_withdraw_list_reviewing_id"));
                            //失败
                            targets.add(new KeyValueSelectEntity("05","失败", "hz_withdraw_list_fail_id"));

                            httpResult.setObj(targets);
                            return Flowable.just(httpResult);
                        })
                , new HttpSubscriber(this, message, null, false));
    }

}
