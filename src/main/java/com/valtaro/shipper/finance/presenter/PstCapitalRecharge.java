/*
 * Handles the recharge screens' requests: a two-step recharge, a fixed list of status filters, a
 * paged recharge history and a lookup of the platform account. Each handler is routed by its FUNC_
 * key and builds an RxJava Flowable, which it hands to doRxSubscribe together with a subscriber.
 * Network calls go through getReqHttp().finance(), with their parameters built as a map and turned
 * into one string by getParcel(). Recharging takes two calls: the first checks the input and asks
 * the view to confirm, and the second uploads any voucher image and then submits.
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
import com.valtaro.foundation.model.KeyValue;
import com.valtaro.foundation.utils.PatternFactory;
import com.valtaro.shipper.common.model.SearchLimit;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.common.remote.HttpResult;
import com.valtaro.shipper.finance.model.PlatformAccountEntity;
import com.valtaro.shipper.finance.model.RechargeEntity;
import com.valtaro.skin.aliyun.TickAliYunOSS;
import com.valtaro.skin.entity.KeyValueSelectEntity;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered under NAME in the "finance" module. Each FUNC_ key is NAME plus a suffix, so NAME +
 * "insert" gives "PstCapitalRechargeinsert". PstCapitalWithDraw uses the same suffixes with its
 * own NAME, which keeps the two sets of keys apart.
 */
@Controller(value = PstCapitalRecharge.NAME, module = "finance")
public class PstCapitalRecharge extends MainHttpPresenter {

    public static final String NAME = "PstCapitalRecharge";

    public PstCapitalRecharge(IMvpDispatcher mvpDispatcher) {
        super(mvpDispatcher);
    }

    //创建充值订单
    public static final String FUNC_INSERT = NAME + "insert";

    /**
     * The step is chosen by message.obj(). When obj does not parse as a RechargeEntity, the entity
     * is read from the view and checked. Otherwise obj is taken as the confirmed entity and
     * submitted. The confirm message built in the first step carries the entity as its obj, so a
     * message sent back with that obj takes the submit branch.
     */
    @RequestMapping(PstCapitalRecharge.FUNC_INSERT)
    public void doRecharge(IMvpMessage message) {
        RechargeEntity rechargeEntity = getParcel().opt(message.obj(), RechargeEntity.class);
        if (rechargeEntity == null) {
            //首先要确认充值详情信息
            doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                            .concatMap(rxMessage -> {
                                RechargeEntity entity = getParcel().opt(rxMessage, RechargeEntity.class);
                                // Each checkArgument call is given the bad condition and the
                                // message to show for it. Here that is a missing entity, an amount
                                // that PatternFactory.positiveMoney rejects, or an empty remark.
                                checkArgument(entity == null, "缺少必要的充值信息");
                                checkArgument(!PatternFactory.positiveMoney(entity.getAmount())
                                        , "充值金额不得超过10位整数，小数不超过2位");
                                checkArgument(TextUtils.isEmpty(entity.getRemark()), "请填写充值备注信息");
                                return Flowable.just(entity);
                            })
            , new MvpSubscriber<RechargeEntity>(this, message) {
                @Override
                public void onNext(RechargeEntity entity) {
                    super.onNext(entity);
                    MvpMessage.Builder builder = new MvpMessage.Builder();
                    // Cloning keeps the incoming message's routing while replacing obj and what.
                    // For example, an amount of "100" gives the prompt 确认充值100元？ with
                    // WHAT_CONFIRM.
                    builder.clone(message()).obj(entity).what(IMvpMessage.WHAT_CONFIRM);
                    builder.msg("确认充值" + entity.getAmount() + "元？");
                    PstCapitalRecharge.this.dispatcher().dispatchToView(builder.build());
                }
            });
        } else {
            //确认充值
            doRxSubscribe(Flowable.just(rechargeEntity)
                            .concatMap(rxRecharge -> {
                                //如果有充值凭证需要上传图片
                                String bankAmountPic = rxRecharge.getBankAmountPic();
                                // The list holds at most the one voucher picture. With no
                                // bankAmountPic it stays empty, but uploadImages is still called
                                // with it, and the submit is chained after whatever that call
                                // emits.
                                List<KeyValue> keyValues = new ArrayList<>(1);
                                if (!TextUtils.isEmpty(bankAmountPic)) {
                                    keyValues.add(new KeyValue("picture", bankAmountPic));
                                }
                                return TickAliYunOSS.get(getCurrentHost())
                                        .uploadImages(keyValues)
                                        .concatMap(rxPaths -> {
                                            // Only the first uploaded path is used. An empty
                                            // result leaves rechargePicPath as it was, and
                                            // bankAmountPic is sent below only when that path is
                                            // non-empty. rechargeEntity here is the same object as
                                            // rxRecharge.
                                            if (rxPaths.size() > 0) {
                                                //取第一张作为充值凭证
                                                rechargeEntity.setRechargePicPath(rxPaths.get(0).getValue());
                                            }
                                            Map<String, Object> objectMap = getReqHttp().createHashMap();
                                            // The amount string is parsed into a Double, so
                                            // "100.50" is sent as 100.5. The remark is sent as it
                                            // is.
                                            objectMap.put("amount", Double.valueOf(rechargeEntity.getAmount()));
                                            objectMap.put("remark", rechargeEntity.getRemark());
                                            if (!TextUtils.isEmpty(rechargeEntity.getRechargePicPath())) {
                                                objectMap.put("bankAmountPic", rechargeEntity.getRechargePicPath());
                                            }
                                            // The map is serialized into the single params string
                                            // that the finance endpoints take.
                                            String params = getParcel().string(objectMap).supply();
                                            return getReqHttp().finance().accountRecharge(params);
                                        });
                            })
            , new HttpSubscriber(this, message, "正在请求...", false));
        }
    }

    //列表 过滤参数
    public static final String FUNC_FILTER_PARAM = NAME + "filterParams";

    /**
     * Makes no request. It builds a local HttpResult with code 1, the same code the list handlers
     * test for success, and sets the four options as obj. The keys are "" for all, "90" for
     * success, "10" for under review and "05" for failed. If the empty key reaches SearchLimit's
     * status, queryRechargeList sends no status at all.
     */
    @RequestMapping(FUNC_FILTER_PARAM)
    public void queryFilterParams(IMvpMessage message) {
        doRxSubscribe(Flowable.just("")
                        .concatMap(s -> {
                            HttpResult httpResult = new HttpResult();
                            httpResult.setCode(1);
                            List<KeyValueSelectEntity> targets = new ArrayList<>();
                            //全部充值
                            targets.add(new KeyValueSelectEntity("","全部", "hz_recharge_list_all_id"));
                            //成功充值
                            targets.add(new KeyValueSelectEntity("90","成功", "hz_recharge_list_success_id"));
                            //审核中
                            targets.add(new KeyValueSelectEntity("10","审核中", "hz_recharge_list_reviewing_id"));
                            //失败
                            targets.add(new KeyValueSelectEntity("05","失败", "hz_recharge_list_fail_id"));

                            httpResult.setObj(targets);
                            return Flowable.just(httpResult);
                        })
        , new HttpSubscriber(this, message, null, false));
    }

    // 充值列表
    public static final String FUNC_QUERY_LIST = NAME + "query_list";

    @RequestMapping(FUNC_QUERY_LIST)
    public void queryRechargeList(IMvpMessage request) {
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(request))
                        .concatMap(rxMessage -> {
                            //必须要分页处理
                            SearchLimit searchLimit = getParcel().opt(rxMessage, SearchLimit.class);
                            // Paging is required, so a missing SearchLimit fails the check.
                            // fromRow and toRow are sent as strings: rows 0 to 20 become "0" and
                            // "20". status is added only when it is non-empty.
                            checkArgument(searchLimit == null, "需要指定查询范围");
                            Map<String, Object> objectMap = getReqHttp().createHashMap();
                            objectMap.put("fromRow", "" + searchLimit.getFromRow());
                            objectMap.put("toRow", "" + searchLimit.getToRow());
                            if (!TextUtils.isEmpty(searchLimit.getStatus())) {
                                objectMap.put("status", searchLimit.getStatus());
                            }
                            String params = getParcel().string(objectMap).supply();
                            return getReqHttp().finance()
                                    .accountRechargeList(params);
                        })
                        .doOnNext(httpResult -> {
                            // Only a result with code 1 is parsed, and any other code reaches
                            // HttpSubscriber unchanged. On success the data string becomes a list
                            // of RechargeEntity set as obj.
                            if (httpResult.getCode() == 1) {
                                String data = httpResult.getData();
                                ExceptionSupply<List<RechargeEntity>> supply = getParcel().objects(data, RechargeEntity.class);
                                // A parse error is not thrown. It is passed to
                                // catchHttpResultException wrapped in a TickException tagged
                                // "api", and obj is left unset.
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

    /**
     * 查询公司的账户
     */
    public static final String FUNC_QUERY_ACCOUNT = NAME + "companyAccount";

    /**
     * Sends only the map that createHashMap returns, with no fields added. On code 1 it parses
     * data into a single PlatformAccountEntity rather than a list, and handles parse errors the
     * same way the list queries do.
     */
    @RequestMapping(FUNC_QUERY_ACCOUNT)
    public void doCompanyAccountQuery(IMvpMessage message) {
        doRxSubscribe(Flowable.just("")
                        .concatMap(s -> {
                            Map<String, Object> objectMap = getReqHttp().createHashMap();
                            String params = getParcel().string(objectMap).supply();
                            return getReqHttp().finance()
                                    .platformAccountQuery(params);
                        })
                        .doOnNext(httpResult -> {
                            if (httpResult.getCode() == 1) {
                                String data = httpResult.getData();
                                ExceptionSupply<PlatformAccountEntity> supply = getParcel().object(data, PlatformAccountEntity.class);
                                if (supply.e() != null) {
                                    //有解析数据异常！
                                    catchHttpResultException(httpResult, new TickException("api", supply.e()));
                                } else {
                                    httpResult.setObj(supply.supply());
                                }
                            }
                        })
                , new HttpSubscriber(this, message, "获取公司帐号信息中...", false));
    }

}
