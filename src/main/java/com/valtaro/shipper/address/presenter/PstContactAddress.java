/*
 * Runs the address book's four server operations (list, update, insert and delete) as RxJava
 * chains for the views that send it messages. Each handler gets its request object from the
 * sending view through dispatcher().provideFromView, which is answered by that view's provide
 * method. The handler casts the object with getParcel().opt and validates it. It then copies the
 * needed fields into a map, serialises the map to JSON and passes the request Flowable to
 * doRxSubscribe, together with an HttpSubscriber bound to the same message. Only the list query
 * post-processes its response, turning the JSON data into entity objects stored on the HttpResult.
 */
package com.valtaro.shipper.address.presenter;

import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.parcel.ExceptionSupply;
import com.valtaro.foundation.utils.PatternFactory;
import com.valtaro.shipper.address.model.ContactAddressEntity;
import com.valtaro.shipper.common.model.SearchLimit;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.common.remote.HttpResult;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.Map;

@Controller(value = PstContactAddress.NAME,module = "address")
public class PstContactAddress extends MainHttpPresenter{

    /**
     * Each FUNC_ path is NAME with a suffix appended directly, so FUNC_LIST is
     * "PstContactAddressquery_list". Views compare incoming request paths against these same
     * constants in provide and onMvpSuccess.
     */
    public static final String NAME ="PstContactAddress";
    public static final String FUNC_LIST = NAME+"query_list";

    public static final String FUNC_UPDATE = NAME + "update";

    public static final String FUNC_INSERT = NAME + "insert";

    public static final String FUNC_DELETE = NAME + "delete";


    public PstContactAddress(IMvpDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Loads one page of addresses of one type. The sending view's SearchLimit must carry what 10
     * (start addresses) or 20 (destinations); any other value is rejected with the "specify origin
     * or destination" message. This is the only handler whose HttpSubscriber gets null as its
     * third argument; the three write handlers pass a progress text there.
     */
    @RequestMapping(FUNC_LIST)
    public void queryList(final IMvpMessage message){
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                        .concatMap(((Function<Object, Flowable<HttpResult>>) obj -> {
                    SearchLimit searchLimit = getParcel().opt(obj, SearchLimit.class);
                    // checkArgument is always passed the failure condition, so the null check has
                    // to run before any getter is called on searchLimit.
                    checkArgument(searchLimit == null, "缺少必要的搜索条件");
                    checkArgument(searchLimit.getWhat() != 10 && searchLimit.getWhat() != 20, "请指定启运地或目的地");
                    Map<String, Object> param = getReqHttp().createHashMap();
                    // Row bounds and type are converted to strings by concatenation, so a fromRow
                    // of 0 is sent as "0".
                    param.put("fromRow", "" + searchLimit.getFromRow());
                    param.put("toRow", "" + searchLimit.getToRow());
                    param.put("addressType", "" + searchLimit.getWhat());
                    String paramJson = getParcel().string(param).supply();
                    return getReqHttp().address().list(paramJson);
                }))
                        .doOnNext(httpResult -> {
                            // Only a result with code 1 is parsed; any other code reaches
                            // HttpSubscriber unchanged. The data is parsed into
                            // ContactAddressEntity objects. If parsing fails, the result goes
                            // through catchHttpResultException with a TickException tagged "api".
                            // Otherwise the parsed value is stored with setObj, and the view reads
                            // it as data.obj() in onMvpSuccess.
                            if(httpResult.getCode() == 1){
                                String json = httpResult.getData();
                                ExceptionSupply supply = getParcel().objects(json, ContactAddressEntity.class);
                                if(supply.e()!=null){
                                    catchHttpResultException(httpResult, new TickException("api", supply.e()));
                                }else {
                                    httpResult.setObj(supply.supply());
                                }
                            }
                        }), new HttpSubscriber(this, message, null, false));
    }


    /**
     * Saves an address edited in EditAddressFragment. The checks run in order, so the first
     * failing one decides the message: entity, addressId, contact name, phone pattern, province,
     * city, detail address. The district is never checked, so its name and id are sent even when
     * empty.
     */
    @RequestMapping(FUNC_UPDATE)
    public void updateAddress(final IMvpMessage message){
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                .concatMap(((Function<Object, Flowable<HttpResult>>) obj -> {
                    ContactAddressEntity entity = getParcel().opt(obj, ContactAddressEntity.class);
                    checkArgument(entity == null, "缺少必要的联系地址信息");
                    checkArgument(TextUtils.isEmpty(entity.getAddressId()), "缺少修改地址对应的ID");
                    checkArgument(TextUtils.isEmpty(entity.getContactName()), "请输入联系人姓名");
                    checkArgument(!PatternFactory.telephone(entity.getContactTele()), "请输入正确的联系电话");
                    checkArgument(TextUtils.isEmpty(entity.getProvinceName()), "请选择省份");
                    checkArgument(TextUtils.isEmpty(entity.getCityName()), "请选择市区");
                    checkArgument(TextUtils.isEmpty(entity.getAddress()), "请填写详细地址");


                    // The update map carries addressId but no addressType, while the insert map
                    // below carries addressType but no addressId. Both maps go to the same save
                    // call.
                    Map<String, Object> param = getReqHttp().createHashMap();
                    param.put("addressId", entity.getAddressId());
                    param.put("provinceName", entity.getProvinceName());
                    param.put("provinceId", entity.getProvinceId());
                    param.put("cityName", entity.getCityName());
                    param.put("cityId", entity.getCityId());
                    param.put("districtName", entity.getDistrictName());
                    param.put("districtId", entity.getDistrictId());
                    param.put("address", entity.getAddress());
                    param.put("contactName", entity.getContactName());
                    param.put("contactTele", entity.getContactTele());


                    String paramJson = getParcel().string(param).supply();
                    return getReqHttp().address().save(paramJson);
                })), new HttpSubscriber(this, message, "正在修改地址...", false));
    }

    /**
     * Uses the same validation chain as updateAddress, minus the addressId check.
     */
    @RequestMapping(FUNC_INSERT)
    public void addAddress(final IMvpMessage message){
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                .concatMap(((Function<Object, Flowable<HttpResult>>) obj -> {
                    ContactAddressEntity entity = getParcel().opt(obj, ContactAddressEntity.class);
                    checkArgument(entity == null, "缺少必要的联系地址信息");
                    checkArgument(TextUtils.isEmpty(entity.getContactName()), "请输入联系人姓名");
                    checkArgument(!PatternFactory.telephone(entity.getContactTele()), "请输入正确的联系电话");
                    checkArgument(TextUtils.isEmpty(entity.getProvinceName()), "请选择省份");
                    checkArgument(TextUtils.isEmpty(entity.getCityName()), "请选择市区");
                    checkArgument(TextUtils.isEmpty(entity.getAddress()), "请填写详细地址");


                    Map<String, Object> param = getReqHttp().createHashMap();
                    param.put("provinceName", entity.getProvinceName());
                    param.put("provinceId", entity.getProvinceId());
                    param.put("cityName", entity.getCityName());
                    param.put("cityId", entity.getCityId());
                    param.put("districtName", entity.getDistrictName());
                    param.put("districtId", entity.getDistrictId());
                    param.put("address", entity.getAddress());
                    param.put("contactName", entity.getContactName());
                    param.put("contactTele", entity.getContactTele());
                    // Unlike the update map, this one sends the address type taken from the
                    // entity.
                    param.put("addressType", entity.getAddressType());


                    String paramJson = getParcel().string(param).supply();
                    return getReqHttp().address().save(paramJson);
                })), new HttpSubscriber(this, message, "正在添加地址...", false));
    }


    /**
     * Only the id is checked. The entity comes from AddressListFragment.provide, which returns
     * null when the remembered row is out of range; the first check then stops the chain before
     * any request is sent.
     */
    @RequestMapping(FUNC_DELETE)
    public void deleteAddress(final IMvpMessage message){
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                        .concatMap(((Function<Object, Flowable<HttpResult>>) obj -> {
                            ContactAddressEntity entity = getParcel().opt(obj, ContactAddressEntity.class);
                            checkArgument(entity == null, "缺少必要的联系地址信息");
                            checkArgument(TextUtils.isEmpty(entity.getAddressId()), "缺少修改地址对应的ID");

                            Map<String, Object> param = getReqHttp().createHashMap();
                            param.put("addressId", entity.getAddressId());

                            String paramJson = getParcel().string(param).supply();
                            return getReqHttp().address().delete(paramJson);
                        })), new HttpSubscriber(this, message, "正在删除地址...", false));
    }

}
