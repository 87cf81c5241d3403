/*
 * Handles the goods-publish request in two branches. When the message's obj yields no
 * PublishGoodEntity, the entity is read from the view and run through a chain of field checks. On
 * success it is sent back to the view as a WHAT_CONFIRM message whose obj is the checked entity.
 * When the message already carries an entity, its fields are copied into a request map, turned
 * into a json string and posted through getReqHttp().goods().publish. Both branches run as
 * Flowable pipelines started by doRxSubscribe.
 */
package com.valtaro.shipper.goods.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.oxandon.mvp.annotation.Controller;
import com.oxandon.mvp.annotation.RequestMapping;
import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.impl.MvpSubscriber;
import com.oxandon.mvp.arch.protocol.IMvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.valtaro.foundation.utils.PatternFactory;
import com.valtaro.shipper.common.GlobalHandle;
import com.valtaro.shipper.common.presenter.HttpSubscriber;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.common.remote.HttpResult;
import com.valtaro.shipper.goods.model.PublishGoodEntity;

import io.reactivex.Flowable;

import java.util.HashMap;

@Controller(value = PstPublishGoods.NAME, module = "goods")
public class PstPublishGoods extends MainHttpPresenter {
    public static final String NAME = "PstPublishGoods";
    public static final String FUNC_INSERT = NAME + "insert";

    public PstPublishGoods(IMvpDispatcher dispatcher) {
        super(dispatcher);
    }

    @RequestMapping(FUNC_INSERT)
    public void doPublishGoods(@NonNull final IMvpMessage message)
    {
        // The branch depends on what opt returns. A null result takes the validation branch. An
        // entity, such as the one the confirm message below attaches as obj, takes the network
        // branch.
        PublishGoodEntity entity = getParcel().opt(message.obj(), PublishGoodEntity.class);
        if (entity == null)
        {
            // 过滤信息
            final Flowable<PublishGoodEntity> entityFlowable = Flowable.just(dispatcher().provideFromView(message)).concatMap(objects -> {
                PublishGoodEntity publishGoodEntity = getParcel().opt(objects, PublishGoodEntity.class);
                // Each checkArgument is given the condition that rejects the input, paired with
                // the message to show. This null check has to come first, because every later line
                // dereferences publishGoodEntity.
                checkArgument(publishGoodEntity == null, "请提供发货信息");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getStartPlateProvince()), "请选择装货地省份");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getStartPlateCity()), "请选择装货地城市");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getStartPlateDistrict()), "请选择装货地市地区");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getStartPlate()), "请填写装货地详细地址");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getEndPlateProvince()), "请选择卸货地省份");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getEndPlateCity()), "请选择卸货地城市");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getEndPlateDistrict()), "请选择卸货地地区");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getEndPlate()), "请填写卸货地详细地址");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getSender()), "请填写装货人姓名");
                checkArgument(!PatternFactory.telephone(publishGoodEntity.getSenderMobile()), "请正确填写装货人电话");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getReceiver()), "请填写收货人姓名");
                checkArgument(!PatternFactory.telephone(publishGoodEntity.getReceiverMobile()), "请正确填写收货人电话");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getGoodTypeDesc()), "请填写货物名称");
                String goodsStyle = publishGoodEntity.getGoodsStyle();
                // goodsStyle must equal "PH" or "ZH" exactly; null or any other value is rejected.
                // chargeMode and requiredReceipt below follow the same either-of-two-constants
                // rule.
                checkArgument(!("PH".equals(goodsStyle) || "ZH".equals(goodsStyle)), "请选择货物类型");
                checkArgument(!PatternFactory.positiveWeight(publishGoodEntity.getWeight()), "发货量不得超过10位整数，小数不超过4位");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getPackingType()), "请选择包装类型");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getCarType()), "请选择正确的车型");
                checkArgument(!PatternFactory.vehicleLength(publishGoodEntity.getCarLength()), "请选择车长");
                String chargeMode = publishGoodEntity.getChargeMode();
                checkArgument(!(PublishGoodEntity.CHARGE_SINGLE.equals(chargeMode) || PublishGoodEntity.CHARGE_WHOLE.equals(chargeMode)), "请选择竞价方式");
                String requiredReceipt = publishGoodEntity.getRequiredReceipt();
                checkArgument(!(PublishGoodEntity.REQUIRE_RECEIPT.equals(requiredReceipt) || PublishGoodEntity.NOT_REQUIRE_RECEIPT.equals(requiredReceipt)), "请选择是否需要回单");
                // The interval comes from the logged-in user's entity in two forms. The string
                // appears in the error messages, while the long is added to the clock, so both
                // must describe the same span for the message to match the check.
                String timeInterval = GlobalHandle.get().getPfcGlobal().getLoginEntity().getTimeInterval();
                long timeIntervalLong = GlobalHandle.get().getPfcGlobal().getLoginEntity().getTimeIntervalLong();
                // Both the Date and its text form are required. The Date is compared below, but
                // the request map later sends only the text form.
                checkArgument(publishGoodEntity.getTakeDeliveryDate() == null || TextUtils.isEmpty(publishGoodEntity.getTakeDeliveryTime()), "请指定装货开始时间");
                long now = System.currentTimeMillis() + timeIntervalLong;
                // Example: with the clock at 1,000,000 and timeIntervalLong at 600,000, now is
                // 1,600,000. A load start of 1,600,000 or earlier is rejected, while 1,600,001
                // passes.
                checkArgument(publishGoodEntity.getTakeDeliveryDate().getTime() <= now, "装货开始时间必须晚于当前时间" + timeInterval + "分钟");
                // The bid-opening time is optional and is checked only when both its Date and its
                // text are set. When present it must be later than now and strictly earlier than
                // the load start; equal to the load start is also rejected.
                if (publishGoodEntity.getPickupDate() != null && !TextUtils.isEmpty(publishGoodEntity.getPickupTime())) {
                    checkArgument(publishGoodEntity.getPickupDate().getTime() <= now, "开标时间必须晚于当前时间" + timeInterval + "分钟");
                    checkArgument(publishGoodEntity.getPickupDate().getTime() >= publishGoodEntity.getTakeDeliveryDate().getTime(), "开标时间必须早于预计装货时间");
                }
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getCarrierIds()), "请选择承运组");
                checkArgument(TextUtils.isEmpty(publishGoodEntity.getInvoiceId()), "请选择开票信息");
                return Flowable.just(publishGoodEntity);
            });

            // 校验通过后，将确认消息发回界面
            doRxSubscribe(entityFlowable, new MvpSubscriber<PublishGoodEntity>(this, message){
                @Override
                public void onNext(PublishGoodEntity data)
                {
                    super.onNext(data);

                    // 转发一条请求
                    MvpMessage.Builder builder = new MvpMessage.Builder();
                    // clone copies the original message, then obj is replaced with the checked
                    // entity and what is set to WHAT_CONFIRM. A message carrying this entity in
                    // obj takes the network branch at the top of this method.
                    builder.clone(message()).obj(data).what(IMvpMessage.WHAT_CONFIRM);
                    builder.msg("确认发布货源？");
                    PstPublishGoods.this.dispatcher().dispatchToView(builder.build());
                }
            });
        } else {
            // 直接发出网络请求
            final Flowable<HttpResult> flowable = Flowable.just(entity).concatMap(publishGoodEntity -> {
                HashMap map = getReqHttp().createHashMap();
                map.put("startPlateProvince", publishGoodEntity.getStartPlateProvince());
                map.put("startPlateCity", publishGoodEntity.getStartPlateCity());
                map.put("startPlateDistrict", publishGoodEntity.getStartPlateDistrict());
                // startPlate is sent as province, city, district and detail address joined with no
                // separator, while the three parts are also sent under their own keys. For
                // example, "A" + "B" + "C" + "1 Road" gives "ABC1 Road". endPlate below is built
                // the same way.
                map.put("startPlate", publishGoodEntity.getStartPlateProvince()+publishGoodEntity.getStartPlateCity()+publishGoodEntity.getStartPlateDistrict()+publishGoodEntity.getStartPlate());
                map.put("sender", publishGoodEntity.getSender());
                map.put("senderMobile", publishGoodEntity.getSenderMobile());
                map.put("endPlateProvince", publishGoodEntity.getEndPlateProvince());
                map.put("endPlateCity", publishGoodEntity.getEndPlateCity());
                map.put("endPlateDistrict", publishGoodEntity.getEndPlateDistrict());
                map.put("endPlate", publishGoodEntity.getEndPlateProvince()+publishGoodEntity.getEndPlateCity()+publishGoodEntity.getEndPlateDistrict()+publishGoodEntity.getEndPlate());
                map.put("receiver", publishGoodEntity.getReceiver());
                map.put("receiverMobile", publishGoodEntity.getReceiverMobile());
                map.put("goodTypeDesc", publishGoodEntity.getGoodTypeDesc());
                map.put("goodsStyle", publishGoodEntity.getGoodsStyle());
                map.put("packingType", publishGoodEntity.getPackingType());
                map.put("weight", publishGoodEntity.getWeight());
                map.put("carLength", publishGoodEntity.getCarLength());
                map.put("carType", publishGoodEntity.getCarType());
                // The date keys take the text forms from getTakeDeliveryTime and getPickupTime,
                // not the Date fields. pickupDate can be empty or null because the pickup time is
                // optional.
                map.put("takeDeliveryDate", publishGoodEntity.getTakeDeliveryTime());
                map.put("pickupDate", publishGoodEntity.getPickupTime());
                map.put("requiredReceipt", publishGoodEntity.getRequiredReceipt());
                map.put("chargeMode", publishGoodEntity.getChargeMode());
                map.put("dependNum", publishGoodEntity.getDependNum());
                map.put("carrierIds", publishGoodEntity.getCarrierIds());
                map.put("invoiceId", publishGoodEntity.getInvoiceId());
                map.put("remark", publishGoodEntity.getRemark());
                map.put("paymentType", publishGoodEntity.getPaymentType());


                // The map is turned into the json string that publish takes. The
                // Flowable<HttpResult> it returns becomes the pipeline's output.
                String json = getParcel().string(map).supply();

                return getReqHttp().goods().publish(json);
            });

            // No doOnNext parses the response here, so the HttpResult reaches HttpSubscriber
            // unchanged.
            doRxSubscribe(flowable, new HttpSubscriber(this, message, "请稍候...", false));
        }


    }

}
