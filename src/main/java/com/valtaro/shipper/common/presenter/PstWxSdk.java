/*
 * Controller for the "common" module that serves the FUNC_WX_IMAGE request. It reads a publish ID
 * from the view's payload and posts it as JSON to the wxSceneImage endpoint. When the response
 * succeeds, its data string is parsed into a WXCodeEntity and stored as the result obj.
 * HttpSubscriber then turns the result into a success or failure message for the view, showing a
 * wait dialog meanwhile.
 */
package com.valtaro.shipper.common.presenter;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.parcel.ExceptionSupply;
import com.valtaro.shipper.common.model.WXCodeEntity;
import com.valtaro.skin.logs.entity.TickException;

import io.reactivex.Flowable;

import java.util.Map;

@Controller(module = "common", value = PstWxSdk.NAME)
public class PstWxSdk extends MainHttpPresenter {

    public static final String NAME = "PstWxSdk";
    public static final String FUNC_WX_IMAGE = "func_wx_image";


    public PstWxSdk(IMvpDispatcher dispatcher) {
        super(dispatcher);
    }


    @RequestMapping(PstWxSdk.FUNC_WX_IMAGE)
    public void sendWxImage(IMvpMessage message) {
        doRxSubscribe(Flowable.just(dispatcher().provideFromView(message))
                        .concatMap(o -> {
                            // The parcel reads the view payload as an Integer; the ID is then sent
                            // as a string under "publishId".
                            Integer publishId = getParcel().opt(o, Integer.class);
                            checkArgument(publishId == null, "货源ID不能为空");

                            Map<String, Object> body = getReqHttp().createHashMap();
                            body.put("publishId", publishId.toString());
                            String stringPostJson = getParcel().string(body).supply();
                            return getReqHttp().found().wxSceneImage(stringPostJson);
                        }).doOnNext(httpResult -> {

                            // Only code 1 is parsed; any other code passes through unchanged to
                            // HttpSubscriber's failure branch.
                            if (httpResult.getCode() == 1) {
                                String data = httpResult.getData();
                                ExceptionSupply<WXCodeEntity> supply = getParcel().object(data, WXCodeEntity.class);
                                if (supply.e() != null) {
                                    // A parse error rewrites the result to code 0, so the view
                                    // gets a failure instead of a success with no obj.
                                    catchHttpResultException(httpResult, new TickException("api", supply.e()));
                                } else {
                                    httpResult.setObj(supply.supply());
                                }
                            }

                        })

                , new HttpSubscriber(this, message, "请稍候...", false));
    }
}
