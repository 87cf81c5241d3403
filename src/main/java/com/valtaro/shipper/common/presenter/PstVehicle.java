/*
 * Answers the common module's features message by requesting vehicle types and vehicle lengths and
 * combining them into one VehicleCondition. Both calls share a single postdata string serialized
 * from the request helper's hash map. Flowable.merge subscribes to both calls, and buffer(2)
 * collects their two responses into one list. That list becomes one HttpResult: code 1 with the
 * condition as its object, or code 0 with a failure message. An HttpSubscriber bound to the
 * incoming message receives the result, shown with a wait text.
 */
package com.valtaro.shipper.common.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.valtaro.conditiondialog.vehicle.VehicleCondition;
import com.valtaro.conditiondialog.vehicle.VehicleMeter;
import com.valtaro.conditiondialog.vehicle.VehicleType;
import com.valtaro.shipper.common.remote.HttpResult;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
@Controller(module = "common", value = PstVehicle.NAME)
public class PstVehicle extends MainHttpPresenter {

    public static final String NAME = "PstVehicle";
    public static final String FUNC_FEATURES = "PstVehiclefeatures";

    public PstVehicle(IMvpDispatcher dispatcher) {
        super(dispatcher);
    }

    @RequestMapping(FUNC_FEATURES)
    public void features(MvpMessage message) {
        // Starts from Flowable.just, so the request body is built inside concatMap when the chain
        // is subscribed rather than when features() is called.
        doRxSubscribe(Flowable.just("")
                .concatMap(aString -> {
                    HashMap<String, Object> hashMap = getReqHttp().createHashMap();
                    String stringPostJson = getParcel().string(hashMap).supply();
                    // Both endpoints receive the same serialized body. buffer(2) waits for two
                    // emissions, so the next step runs once with both responses.
                    return Flowable.merge(
                            getReqHttp().found().vehicleTypes(stringPostJson),
                            getReqHttp().found().vehicleLengths(stringPostJson)
                    ).buffer(2);
                }).concatMap(httpResults -> {
                    HttpResult result = new HttpResult();
                    HttpResult vehicleTypes = httpResults.get(0);
                    HttpResult vehicleLength = httpResults.get(1);

                    // Both codes must equal 1. If either differs, the whole result fails with code
                    // 0 and no partial condition is returned.
                    if (1 == vehicleTypes.getCode()
                            && 1 == vehicleLength.getCode()) {
                        JSONArray arrayVehicleTypes = JSONObject.parseArray(vehicleTypes.getData());
                        ArrayList<VehicleType> types = new ArrayList<>();
                        for (int i = 0; i < arrayVehicleTypes.size(); i++) {
                            JSONObject jsonObject = arrayVehicleTypes.getJSONObject(i);
                            // Entries without style_desc are skipped, so the types list can be
                            // shorter than the array, or even empty.
                            if (jsonObject.containsKey("style_desc")) {
                                VehicleType type = new VehicleType();
                                type.setVehicleType(jsonObject.getString("style_desc"));
                                types.add(type);
                            }

                        }


                        JSONArray arrayVehicleMeters = JSONObject.parseArray(vehicleLength.getData());
                        ArrayList<VehicleMeter> meters = new ArrayList<>();
                        for (int i = 0; i < arrayVehicleMeters.size(); i++) {
                            JSONObject jsonObject = arrayVehicleMeters.getJSONObject(i);
                            // Entries without a length key are skipped in the same way as types.
                            if (jsonObject.containsKey("length")) {
                                VehicleMeter meter = new VehicleMeter();
                                float length = jsonObject.getFloat("length");

                                // Formats the length with two decimals in the default locale. For
                                // example, 4.2 becomes "4.20", or "4,20" in a locale that uses
                                // comma decimals.
                                meter.setVehicleMeter(String.format(Locale.getDefault(),"%.2f",length));
                                meters.add(meter);
                            }

                        }

                        VehicleCondition condition = new VehicleCondition();
                        condition.setVehicleTypes(types);
                        condition.setVehicleMeters(meters);
                        result.setCode(1);
                        result.setObj(condition);
                    } else {
                        result.setCode(0);
                        result.setMessage("获取车型车长失败");
                    }

                    // Wraps the single combined result so concatMap emits exactly one HttpResult
                    // downstream.
                    return Flowable.just(result);
                }), new HttpSubscriber(this, message, "请稍候...", false));
    }
}
