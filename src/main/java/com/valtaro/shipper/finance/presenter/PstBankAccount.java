/*
 * Handles a finance module's bank card accounts: adding, editing, deleting, fetching one card and
 * paging the card list. Each handler is reached through its FUNC_ routing key. It builds an RxJava
 * Flowable that reads and checks the input, copies the fields into a JSON map and calls the
 * matching getReqHttp().finance() endpoint, then hands the stream to doRxSubscribe with a
 * subscriber bound to the incoming message. Insert runs in two rounds: input pulled from the view
 * is validated and sent back as a confirmation message, and only a message already carrying the
 * entity triggers the request. Detail and list parse the response data into entities before the
 * subscriber receives it.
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
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Controller(module = "finance", value = PstBankAccount.NAME)
public class PstBankAccount extends MainHttpPresenter {

    public static final String NAME = "PstBankAccount";

    /**
     * Routing keys are NAME plus a suffix with no separator, e.g. FUNC_INSERT is
     * "PstBankAccountinsert", so callers should use these constants rather than retyping the
     * strings.
     */
    public static final String FUNC_INSERT = NAME + "insert";
    public static final String FUNC_DELETE = NAME + "delete";
    public static final String FUNC_UPDATE = NAME + "update";
    public static final String FUNC_QUERY_ITEM = NAME + "query_item";
    public static final String FUNC_QUERY_LIST = NAME + "query_list";


    /**
     * The dispatcher is handed to MainHttpPresenter; dispatcher() below reads view input through
     * it and sends messages back to the view.
     */
    public PstBankAccount(IMvpDispatcher mvpDispatcher) {
        super(mvpDispatcher);
    }

    @RequestMapping(FUNC_INSERT)
    public void insert(IMvpMessage message) {
        // A null result here selects the first, validating round; a message whose obj already
        // parses as a BankCardEntity selects the request round.
        BankCardEntity cardEntity = getParcel().opt(message.obj(), BankCardEntity.class);

        // 由UI调用, 触发到View层请求数据
        if (cardEntity == null) {
            // In this round the entity comes from the view through provideFromView, not from the
            // message itself.
            Flowable<?> flowable = Flowable.just(dispatcher().provideFromView(message))
                    .concatMap(o -> {
                        BankCardEntity entity = getParcel().opt(o, BankCardEntity.class);
                        // checkArgument receives the failure condition: each call rejects the
                        // entity with its message when the expression is true, so the order of
                        // these calls decides which message the user sees first.
                        checkArgument(TextUtils.isEmpty(entity.getAccountType()), "账户类型不能为空");
                        // Type "0" checks userNo with the ID-card pattern and leaves companyNo
                        // unchecked; type "1" checks companyNo with the social-credit-code pattern
                        // and leaves userNo unchecked. Any other non-empty type fails on the else
                        // branch.
                        if ("0".equals(entity.getAccountType())) {
                            checkArgument(!PatternFactory.name(entity.getCompanyTitle()), "请填写正确的户主姓名");
                            checkArgument(!PatternFactory.name(entity.getContactName()), "请填写正确的联系人姓名");
                            checkArgument(!PatternFactory.telephone(entity.getContactTele()), "请填写正确的联系人电话");
                            checkArgument(!PatternFactory.idCard(entity.getUserNo()), "请填写正确的身份证号");
                        } else if ("1".equals(entity.getAccountType())) {
                            checkArgument(!PatternFactory.name(entity.getCompanyTitle()), "请填写正确的公司名称");
                            checkArgument(!PatternFactory.name(entity.getContactName()), "请填写正确的联系人姓名");
                            checkArgument(!PatternFactory.telephone(entity.getContactTele()), "请填写正确的联系人电话");
                            checkArgument(!PatternFactory.socialCreditCode(entity.getCompanyNo()), "请填写正确的社会信用代码");
                        } else {
                            checkArgument(true, "账户类型不正确");
                        }
                        // These bank checks run for both account types; the bank name is tested
                        // with the same name pattern used for people and companies.
                        checkArgument(!PatternFactory.name(entity.getCompanyBankName()), "开户行不能为空");
                        checkArgument(!PatternFactory.bankCard(entity.getCompanyBankNo()), "请填写正确的开户账号");
                        checkArgument(TextUtils.isEmpty(entity.getCompanyBankAddress()), "开户行地址不能为空");
                        return Flowable.just(entity);
                    });
            // Nothing is posted in this round. onNext clones the original message, swaps in the
            // validated entity and marks it WHAT_CONFIRM with a confirmation prompt; a later
            // FUNC_INSERT whose obj holds this entity takes the else branch.
            doRxSubscribe(flowable, new MvpSubscriber<BankCardEntity>(this, message) {
                @Override
                public void onNext(BankCardEntity cardEntity) {
                    super.onNext(cardEntity);

                    MvpMessage.Builder builder = new MvpMessage.Builder();
                    builder.clone(message()).obj(cardEntity).what(IMvpMessage.WHAT_CONFIRM);
                    builder.msg("确认新增收款账户?");
                    PstBankAccount.this.dispatcher().dispatchToView(builder.build());
                }
            });
        } else {
            // 由View层触发到UI调用, 做业务逻辑和请求数据
            Flowable<?> flowable = Flowable.just(cardEntity)
                    .concatMap(entity -> {
                        // No validation runs on this branch; every field is copied as is,
                        // including both userNo and companyNo whatever the account type, then
                        // serialized to JSON for addBankAccount.
                        Map<String, Object> body = getReqHttp().createHashMap();
                        body.put("accountType", entity.getAccountType());
                        body.put("companyTitle", entity.getCompanyTitle());
                        body.put("contactName", entity.getContactName());
                        body.put("contactTele", entity.getContactTele());
                        body.put("companyNo", entity.getCompanyNo());
                        body.put("userNo", entity.getUserNo());
                        body.put("companyBankName", entity.getCompanyBankName());
                        body.put("companyBankNo", entity.getCompanyBankNo());
                        body.put("companyBankAddress", entity.getCompanyBankAddress());
                        String json = getParcel().<Map<String, Object>>string(body).supply();
                        return getReqHttp().finance().addBankAccount(json);
                    });

            doRxSubscribe(flowable, new HttpSubscriber(this, message, "正在请求...", false));
        }
    }

    @RequestMapping(FUNC_DELETE)
    public void delete(IMvpMessage message) {
        Flowable<?> flowable = Flowable.just(dispatcher().provideFromView(message))
                .concatMap(o -> {
                    BankCardEntity cardEntity = getParcel().opt(o, BankCardEntity.class);
                    // The null check must come before getCompanyBankId is called; in the other
                    // order a missing entity would throw a NullPointerException instead of failing
                    // with this message.
                    checkArgument(cardEntity == null, "缺少相应的银行卡信息");
                    checkArgument(cardEntity.getCompanyBankId() == null, "缺少银行卡所属银行ID");
                    return Flowable.just(cardEntity);
                })
                .concatMap(o -> {
                    Map<String, Object> body = getReqHttp().createHashMap();
                    // actionType "2" marks a delete for this endpoint, while update sends "1";
                    // only companyBankId identifies the card.
                    body.put("actionType", "2");
                    body.put("companyBankId", o.getCompanyBankId());
                    String json = getParcel().<Map<String, Object>>string(body).supply();
                    return getReqHttp().finance().accountInfoDel(json);
                });

        doRxSubscribe(flowable, new HttpSubscriber(this, message, "正在请求...", false));
    }

    @RequestMapping(FUNC_QUERY_ITEM)
    public void detail(IMvpMessage message) {
        // Typed as Flowable<HttpResult> because the doOnNext step below reads getCode and getData
        // from each result.
        Flowable<HttpResult> flowable
                = Flowable.just(dispatcher().provideFromView(message))
                .concatMap(o -> {
                    BankCardEntity entity = getParcel().opt(o, BankCardEntity.class);
                    checkArgument(entity == null, "缺少相应的银行卡信息");
                    checkArgument(entity.getCompanyBankId() == null, "缺少银行卡所属银行ID");
                    return Flowable.just(entity);
                })
                .concatMap(o -> {
                    Map<String, Object> body = getReqHttp().createHashMap();
                    body.put("companyBankId", o.getCompanyBankId());
                    String json = getParcel().<Map<String, Object>>string(body).supply();
                    return getReqHttp().finance().bankAccountInfo(json);
                })
                .doOnNext(r -> {
                    // Only code 1 triggers parsing; other codes reach the subscriber untouched. A
                    // parse failure is passed to catchHttpResultException as a TickException
                    // tagged "api", otherwise the parsed BankCardEntity is stored in the result's
                    // obj for HttpSubscriber<BankCardEntity>.
                    if (r.getCode() == 1) {
                        String json = r.getData();
                        ExceptionSupply<BankCardEntity> supply = getParcel().object(json, BankCardEntity.class);
                        if (supply.e() != null) {
                            catchHttpResultException(r, new TickException("api", supply.e()));
                        } else {
                            r.setObj(supply.supply());
                        }
                    }
                });

        doRxSubscribe(flowable, new HttpSubscriber<BankCardEntity>(this, message, "正在请求...", false));
    }

    @RequestMapping(FUNC_UPDATE)
    public void update(IMvpMessage message) {
        // Update repeats insert's first-round checks and adds a required companyBankId. It has no
        // separate empty-type check, so an empty account type reaches the else branch and fails
        // with the incorrect-type message instead of the empty-type one.
        Flowable<?> flowable = Flowable.just(dispatcher().provideFromView(message))
                .concatMap(o -> {
                    BankCardEntity entity = getParcel().opt(o, BankCardEntity.class);
                    checkArgument(entity == null, "缺少相应的银行卡信息");
                    checkArgument(entity.getCompanyBankId() == null, "缺少银行卡所属银行ID");
                    if ("0".equals(entity.getAccountType())) {
                        checkArgument(!PatternFactory.name(entity.getCompanyTitle()), "请填写正确的户主姓名");
                        checkArgument(!PatternFactory.name(entity.getContactName()), "请填写正确的联系人姓名");
                        checkArgument(!PatternFactory.telephone(entity.getContactTele()), "请填写正确的联系人电话");
                        checkArgument(!PatternFactory.idCard(entity.getUserNo()), "请填写正确的身份证号");
                    } else if ("1".equals(entity.getAccountType())) {
                        checkArgument(!PatternFactory.name(entity.getCompanyTitle()), "请填写正确的公司名称");
                        checkArgument(!PatternFactory.name(entity.getContactName()), "请填写正确的联系人姓名");
                        checkArgument(!PatternFactory.telephone(entity.getContactTele()), "请填写正确的联系人电话");
                        checkArgument(!PatternFactory.socialCreditCode(entity.getCompanyNo()), "请填写正确的社会信用代码");
                    } else {
                        checkArgument(true, "账户类型不正确");
                    }
                    checkArgument(!PatternFactory.name(entity.getCompanyBankName()), "开户行不能为空");
                    checkArgument(!PatternFactory.bankCard(entity.getCompanyBankNo()), "请填写正确的开户账号");
                    checkArgument(TextUtils.isEmpty(entity.getCompanyBankAddress()), "开户行地址不能为空");
                    return Flowable.just(entity);
                })
                .concatMap(o -> {
                    // The body carries the same fields as insert plus companyBankId and actionType
                    // "1" for accountInfoEdit.
                    Map<String, Object> body = getReqHttp().createHashMap();
                    body.put("companyBankId", o.getCompanyBankId());
                    body.put("actionType", "1");
                    body.put("accountType", o.getAccountType());
                    body.put("companyTitle", o.getCompanyTitle());
                    body.put("contactName", o.getContactName());
                    body.put("contactTele", o.getContactTele());
                    body.put("companyNo", o.getCompanyNo());
                    body.put("userNo", o.getUserNo());
                    body.put("companyBankName", o.getCompanyBankName());
                    body.put("companyBankNo", o.getCompanyBankNo());
                    body.put("companyBankAddress", o.getCompanyBankAddress());
                    String json = getParcel().<Map<String, Object>>string(body).supply();
                    return getReqHttp().finance().accountInfoEdit(json);
                });

        doRxSubscribe(flowable, new HttpSubscriber(this, message, "正在请求...", false));
    }

    @RequestMapping(FUNC_QUERY_LIST)
    public void list(IMvpMessage message) {
        Flowable<?> flowable
                = Flowable.just(dispatcher().provideFromView(message))
                .concatMap(o -> {
                    // SearchLimit supplies the page window; fromRow and toRow are sent unchanged,
                    // e.g. fromRow 0 and toRow 10 go out as 0 and 10, with no range check here.
                    SearchLimit limit = getParcel().opt(o, SearchLimit.class);
                    checkArgument(limit == null, "需要指定查询范围");
                    HashMap<String, Object> body = getReqHttp().createHashMap();
                    body.put("fromRow", limit.getFromRow());
                    body.put("toRow", limit.getToRow());
                    String json = getParcel().<HashMap<String, Object>>string(body).supply();
                    return getReqHttp().finance().bankAccountList(json);
                })
                .doOnNext(r -> {
                    // As in detail, only code 1 is parsed, but data is read as a JSON array into a
                    // List of BankCardEntity.
                    if (r.getCode() == 1) {
                        String json = r.getData();
                        ExceptionSupply<List<BankCardEntity>> supply = getParcel().objects(json, BankCardEntity.class);
                        if (supply.e() != null) {
                            catchHttpResultException(r, new TickException("api", supply.e()));
                        } else {
                            r.setObj(supply.supply());
                        }
                    }
                });

        // Unlike the other handlers, list passes null instead of "正在请求..." as the subscriber's
        // text argument.
        doRxSubscribe(flowable, new HttpSubscriber<List<BankCardEntity>>(this, message, null, false));
    }
}
