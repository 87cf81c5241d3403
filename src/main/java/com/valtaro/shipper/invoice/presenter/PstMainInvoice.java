/*
 * Handles five invoice actions, each reached through its own request-mapping key: listing,
 * fetching one, inserting, updating and deleting. Each handler takes the payload the dispatcher
 * extracts from the view message, checks it, and copies its fields into a map from
 * getReqHttp().createHashMap(). It serializes that map with getParcel().string(map).supply() and
 * sends the string through the matching getReqHttp().invoice() call. The list and detail handlers
 * also parse the response data into entities when the result code is 1 and attach them with
 * setObj; insert, update and delete hand the raw result on. Every pipeline is started by
 * doRxSubscribe with an HttpSubscriber bound to this presenter and the original message.
 */
package com.valtaro.shipper.invoice.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.parcel.ExceptionSupply;
import com.valtaro.foundation.utils.PatternFactory;
import com.valtaro.shipper.common.model.SearchLimit;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.invoice.model.InvoiceDetailEntity;
import com.valtaro.shipper.invoice.model.InvoiceListEntity;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

/**
 * Registered under module "receipt" with NAME as its value; the handler keys below are built from
 * NAME, so they all share that prefix.
 */
@Controller(module = PstMainInvoice.MODULE,
        value = PstMainInvoice.NAME)
public class PstMainInvoice extends MainHttpPresenter {
    static final String MODULE = "receipt";
    public static final String NAME = "PstMainInvoice";
    /**
     * Plain concatenation with no separator, so this key is "PstMainInvoicequery_list"; a view
     * must send exactly this string to reach list().
     */
    public static final String FUNC_QUERY_LIST = NAME+"query_list";
    public static final String FUNC_QUERY_ITEM = NAME+"query_item";
    public static final String FUNC_DATA_INSERT = NAME+"insert";
    public static final String FUNC_DATA_UPDATE = NAME+"update";
    public static final String FUNC_DATA_DELETE = NAME+"delete";

    public PstMainInvoice(IMvpDispatcher dispatcher) {
        super(dispatcher);
    }

    @RequestMapping(PstMainInvoice.FUNC_QUERY_LIST)
    public void list(@NonNull IMvpMessage message){
        // Flowable.just emits the single payload, so concatMap issues exactly one HTTP call per
        // message, and doOnNext sees each response before the HttpSubscriber does.
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                .concatMap(obj -> {
                    //提供参数部分
                    SearchLimit search = getParcel().opt(obj, SearchLimit.class);
                    // Each checkArgument call here and below is given the failing condition, not
                    // the passing one, paired with the message for that case; here a null
                    // SearchLimit is the failing case.
                    checkArgument(search == null, "需要指定查询范围");

                    //构建提交参数
                    HashMap<String, Object> map = getReqHttp().createHashMap();
                    //参数处理
                    map.put("fromRow", search.getFromRow());
                    // The paging window is forwarded as the two raw values from SearchLimit, with
                    // no adjustment or bounds check in this method.
                    map.put("toRow", search.getToRow());

                    //最终的查询参数
                    String query = getParcel().string(map).supply();

                    //数据请求返回
                    return getReqHttp().invoice().list(query);
                })
                .doOnNext(result -> {
                    //处理服务端返回结果
                    if(result.getCode() == 1) {
                        // Only code 1 leads to parsing; any other code leaves the result as it is
                        // for HttpSubscriber to handle.
                        String data = result.getData();
                        // objects(...) parses the data string as a list and returns the parsed
                        // value or a captured exception instead of throwing.
                        ExceptionSupply<List<InvoiceListEntity>> parcel
                                = getParcel().objects(data, InvoiceListEntity.class);
                        if(parcel.e() != null) {
                            // A parse failure is wrapped in a TickException tagged "api" and
                            // reported against the same result, so the entities are never
                            // attached.
                            catchHttpResultException(result, new TickException("api", parcel.e()));
                        }else {
                            // On success the parsed list rides on the result object, so whatever
                            // consumes the result reads the entities from it rather than from
                            // getData().
                            result.setObj(parcel.supply());
                        }
                    }

                }),
                new HttpSubscriber(this, message, null, false));
    }

    /**
     * Unlike list(), this passes a progress text to HttpSubscriber where list() passes null.
     */
    @RequestMapping(PstMainInvoice.FUNC_QUERY_ITEM)
    public void detail(@NonNull IMvpMessage message){
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                .concatMap(obj -> {
                    // The detail lookup takes a list-row entity as input and reads only its
                    // invoiceId from it.
                    InvoiceListEntity invoice = getParcel().opt(obj, InvoiceListEntity.class);
                    //构建提交参数
                    HashMap<String, Object> map = getReqHttp().createHashMap();
                    map.put("invoiceId", invoice.getInvoiceId());

                    //最终的查询参数
                    String query = getParcel().string(map).supply();

                    //数据请求返回
                    return getReqHttp().invoice().detail(query);
                })
                .doOnNext(result -> {
                    //处理服务端返回结果
                    if(result.getCode() == 1) {
                        String data = result.getData();
                        // object(...) is the single-entity counterpart of objects(...) in list(),
                        // returning one InvoiceDetailEntity or a captured exception.
                        ExceptionSupply<InvoiceDetailEntity> parcel
                                = getParcel().object(data, InvoiceDetailEntity.class);

                        if(parcel.e() != null) {
                            // Handled the same way as a list parse failure: the error is tagged
                            // "api" and nothing is attached to the result.
                            catchHttpResultException(result, new TickException("api", parcel.e()));
                        }else {
                            result.setObj(parcel.supply());
                        }

                    }
                }),
                new HttpSubscriber(this, message, "正在查询发票详情...", false));
    }

    @RequestMapping(PstMainInvoice.FUNC_DATA_INSERT)
    public void insert(@NonNull IMvpMessage message){
        // insert has no doOnNext step, so the response data is never parsed and nothing is
        // attached with setObj.
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                .concatMap(obj -> {
                    InvoiceDetailEntity invoice = getParcel().opt(obj, InvoiceDetailEntity.class);
                    // The null check must come first, because every later check dereferences
                    // invoice.
                    checkArgument(invoice == null, "请填写完成发票信息");
                    checkArgument(TextUtils.isEmpty(invoice.getInvoiceCompanyName()), "公司名称不能为空");
                    // The tax field, phone, bank account, zip code and receiver mobile are checked
                    // by PatternFactory format tests; the company, contact, address, bank name,
                    // mail address and receiver fields only need to be non-empty.
                    checkArgument(!PatternFactory.socialCreditCode(invoice.getInvoiceTax()), "请填写正确的社会信用代码");
                    checkArgument(!PatternFactory.telephone(invoice.getInvoiceTel()), "请填写正确的开票电话");
                    checkArgument(!PatternFactory.bankCard(invoice.getInvoiceBankAcc()), "请填写正确的开票账户");
                    checkArgument(TextUtils.isEmpty(invoice.getInvoiceContactName()), "联系人姓名不能为空");
                    checkArgument(TextUtils.isEmpty(invoice.getInvoiceAddress()), "开票地址不能为空");
                    checkArgument(TextUtils.isEmpty(invoice.getInvoiceBankName()), "开票银行不能为空");
                    checkArgument(TextUtils.isEmpty(invoice.getMailAddr()), "邮寄地址不能为空");
                    checkArgument(TextUtils.isEmpty(invoice.getMailZipCode()), "邮寄编码不能为空");
                    // The zip code is tested for emptiness before its format, so the empty and
                    // malformed cases carry separate messages.
                    checkArgument(!PatternFactory.postCode(invoice.getMailZipCode()), "邮寄编码格式不正确");
                    checkArgument(TextUtils.isEmpty(invoice.getMailReceiver()), "收件人不能为空");
                    checkArgument(!PatternFactory.phone(invoice.getMailReceiverMobile()), "请填写正确的邮寄收件人手机号");

                    //构建提交参数
                    HashMap<String, Object> map = getReqHttp().createHashMap();
                    //参数处理
                    map.put("invoiceCompanyName", invoice.getInvoiceCompanyName());
                    // The request keys repeat the entity getter names; insert sends no invoiceId,
                    // unlike update and delete.
                    map.put("invoiceTax", invoice.getInvoiceTax());
                    map.put("invoiceAddress", invoice.getInvoiceAddress());
                    map.put("invoiceTel", invoice.getInvoiceTel());
                    map.put("invoiceContactName", invoice.getInvoiceContactName());
                    map.put("invoiceBankName", invoice.getInvoiceBankName());
                    map.put("invoiceBankAcc", invoice.getInvoiceBankAcc());
                    map.put("mailAddr", invoice.getMailAddr());
                    map.put("mailZipCode", invoice.getMailZipCode());
                    map.put("mailReceiver", invoice.getMailReceiver());
                    map.put("mailReceiverMobile", invoice.getMailReceiverMobile());

                    //最终的查询参数
                    String query = getParcel().string(map).supply();

                    //数据请求返回
                    return getReqHttp().invoice().insert(query);
                }),
                new HttpSubscriber(this, message, "正在新增发票信息...", false));
    }

    /**
     * update repeats insert's checks and map in the same order, adding only the invoiceId check
     * and key, so a change to one set of fields usually belongs in both.
     */
    @RequestMapping(PstMainInvoice.FUNC_DATA_UPDATE)
    public void update(@NonNull IMvpMessage message){
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                .concatMap(obj -> {
                    InvoiceDetailEntity invoice = getParcel().opt(obj, InvoiceDetailEntity.class);
                    checkArgument(invoice == null, "请填写完成发票信息");
                    // The ID is required here, unlike in insert, since it is the only field in the
                    // request that identifies the record to change.
                    checkArgument(TextUtils.isEmpty(invoice.getInvoiceId()), "发票ID不能为空");
                    checkArgument(TextUtils.isEmpty(invoice.getInvoiceCompanyName()), "公司名称不能为空");
                    checkArgument(!PatternFactory.socialCreditCode(invoice.getInvoiceTax()), "请填写正确的社会信用代码");
                    checkArgument(!PatternFactory.telephone(invoice.getInvoiceTel()), "请填写正确的开票电话");
                    checkArgument(!PatternFactory.bankCard(invoice.getInvoiceBankAcc()), "请填写正确的开票账户");
                    checkArgument(TextUtils.isEmpty(invoice.getInvoiceContactName()), "联系人姓名不能为空");
                    checkArgument(TextUtils.isEmpty(invoice.getInvoiceAddress()), "开票地址不能为空");
                    checkArgument(TextUtils.isEmpty(invoice.getInvoiceBankName()), "开票银行不能为空");
                    checkArgument(TextUtils.isEmpty(invoice.getMailAddr()), "邮寄地址不能为空");
                    checkArgument(TextUtils.isEmpty(invoice.getMailZipCode()), "邮寄编码不能为空");
                    checkArgument(!PatternFactory.postCode(invoice.getMailZipCode()), "邮寄编码格式不正确");
                    checkArgument(TextUtils.isEmpty(invoice.getMailReceiver()), "收件人不能为空");
                    checkArgument(!PatternFactory.phone(invoice.getMailReceiverMobile()), "请填写正确的邮寄收件人手机号");

                    //构建提交参数
                    HashMap<String, Object> map = getReqHttp().createHashMap();
                    //参数处理
                    map.put("invoiceId", invoice.getInvoiceId());
                    // invoiceId is put first, followed by the same eleven fields insert sends.
                    map.put("invoiceCompanyName", invoice.getInvoiceCompanyName());
                    map.put("invoiceTax", invoice.getInvoiceTax());
                    map.put("invoiceAddress", invoice.getInvoiceAddress());
                    map.put("invoiceTel", invoice.getInvoiceTel());
                    map.put("invoiceContactName", invoice.getInvoiceContactName());
                    map.put("invoiceBankName", invoice.getInvoiceBankName());
                    map.put("invoiceBankAcc", invoice.getInvoiceBankAcc());
                    map.put("mailAddr", invoice.getMailAddr());
                    map.put("mailZipCode", invoice.getMailZipCode());
                    map.put("mailReceiver", invoice.getMailReceiver());
                    map.put("mailReceiverMobile", invoice.getMailReceiverMobile());

                    //最终的查询参数
                    String query = getParcel().string(map).supply();

                    //数据请求返回
                    return getReqHttp().invoice().update(query);
                }),
                new HttpSubscriber(this, message, "正在修改发票信息...", false));
    }

    /**
     * delete takes the lighter list-row entity rather than the detail entity, because only the ID
     * is sent.
     */
    @RequestMapping(PstMainInvoice.FUNC_DATA_DELETE)
    public void delete(@NonNull IMvpMessage message){
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                .concatMap(obj -> {
                    // This null check comes before getInvoiceId() dereferences invoice, in the
                    // same way as in insert and update.
                    InvoiceListEntity invoice = getParcel().opt(obj, InvoiceListEntity.class);
                    checkArgument(invoice == null, "请填写完成发票信息");
                    // An empty ID fails here, before any request map is built.
                    checkArgument(TextUtils.isEmpty(invoice.getInvoiceId()), "发票ID不能为空");

                    //构建提交参数
                    HashMap<String, Object> map = getReqHttp().createHashMap();
                    //参数处理
                    map.put("invoiceId", invoice.getInvoiceId());

                    //最终的查询参数
                    String query = getParcel().string(map).supply();

                    //数据请求返回
                    return getReqHttp().invoice().delete(query);
                }),
                new HttpSubscriber(this, message, "正在删除发票信息...", false));
    }
}
