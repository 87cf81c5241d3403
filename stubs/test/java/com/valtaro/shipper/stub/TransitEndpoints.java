/*
 * Stand-in for the app's server (test sources only): the transit endpoints of ITransitApi, on transports kept in
 * memory per shipper account. Replies are what PstMainTransit parses from "data" (JSON keys = entity field names):
 * transportationm.listForHz -> [TransitEntity], transportationm.detailForHz -> TransitDetailEntity (its invoice
 * title named from the goods' invoiceId),
 * dd.ddGetPositionLocationInfo -> TransitTrackEntity {loc, points, pointsByVehicle of MapTrackEntity},
 * transportationm.getDriverAuthStatus -> DriverAccredit; transportDelivery.audit and capital.pay (payBillId
 * with that bill's payBillNum) answer a message.
 *
 * A transport's life: the shipper chooses a carrier's bid (GoodsEndpoints calls createTransport: orderStatus 10,
 * dispatching), the carrier dispatches a driver and vehicle (dispatch: 20, in transit, with a deliveryId), the driver
 * arrives (arrive: 30), the carrier fills in the receipt and freight (submitReceipt: 50, waiting for the shipper's
 * sign), the shipper accepts (90 done, pay bill 10 waiting for pay) or rejects (back to 30) in the app, and pays
 * the freight from the account's shared balance (pay bill 90). The platform may sign for the shipper when the time
 * to sign has run out (autoSign), or cancel the transport (cancel: 00). The map track is the route's two ends (from
 * the goods' coordinates, when it has them), the driver phone's reported positions (driverPosition) and the
 * vehicle's GPS positions (vehiclePosition); the driver's positioning authorisation is set by authoriseDriver.
 * What the carrier, the driver's app / phone and the platform send enters through the public methods here; reach
 * them through StubServer.transit(). Refusals that mean "the transport has moved on, refresh" answer code 2.
 */
package com.valtaro.shipper.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtaro.shipper.stub.StubServer.Call;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valtaro.shipper.stub.StubServer.fail;
import static com.valtaro.shipper.stub.StubServer.ok;

public final class TransitEndpoints {
    public static final String DISPATCHING = "10";
    public static final String TRANSITING = "20";
    public static final String ARRIVED = "30";
    public static final String WAIT_SIGN = "50";
    public static final String COMPLETE = "90";
    public static final String CANCEL = "00";
    public static final String PAY_WAITING = "10";
    public static final String PAY_DONE = "90";

    /** TransitEntity's fields: what a list row holds. */
    private static final String[] LIST_KEYS = {"publishId", "publishNum", "transId", "transNum", "deliveryId",
            "orderStatus", "startPlateCity", "endPlateCity", "goodTypeDesc", "goodsStyle", "carLength", "carType",
            "weight", "takeDeliveryDateLong", "createDateLong", "carrierName", "carrierPhone", "driverID",
            "driverName", "driverPhone", "vehicleNum", "paybillStatus"};
    /** GoodsDetailEntity's fields that the transport takes over from the goods. */
    private static final String[] GOODS_KEYS = {"publishId", "publishNum", "startPlateCity", "endPlateCity",
            "goodTypeDesc", "goodsStyle", "carLength", "carType", "weight", "takeDeliveryDateLong", "startPlate",
            "sender", "senderMobile", "endPlate", "receiver", "receiverMobile", "packingType", "pickupDateLong",
            "chargeMode", "requiredReceipt", "remark", "dependNum", "invoiceId", "paymentType"};
    /** The search conditions (TransitSearchCndFragment's tags) matched as parts of the transport's text. */
    private static final String[] SEARCH_KEYS = {"publishNum", "startPlate", "endPlate", "goodTypeDesc",
            "carrierName", "carrierPhone", "driverName", "driverPhone", "vehicleNum"};

    private static final class Transport {
        final String owner;
        final JSONObject data = new JSONObject(true);
        final List<JSONObject> points = new ArrayList<>();
        final List<JSONObject> vehiclePoints = new ArrayList<>();
        JSONObject start;
        JSONObject end;

        Transport(String owner) {
            this.owner = owner;
        }

        String get(String key) {
            String value = data.getString(key);
            return value == null ? "" : value;
        }
    }

    private final StubServer server;
    private final Map<String, Transport> transports = new LinkedHashMap<>();
    private final Map<String, Boolean> driverAuth = new HashMap<>();
    private long next = 1;

    TransitEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.api("staff/transportationm.listForHz", true, this::list);
        server.api("staff/transportationm.detailForHz", true, this::detail);
        server.api("staff/transportDelivery.audit", true, this::confirmReceive);
        server.api("staff/capital.pay", true, this::pay);
        server.api("admin/dd.ddGetPositionLocationInfo", true, this::track);
        server.api("staff/transportationm.getDriverAuthStatus", true, this::accredit);
    }

    // ---------------------------------------------------------------- what the other parties send

    /**
     * The shipper chose a carrier's bid for a goods: the transport is made, waiting for the carrier to dispatch a
     * vehicle (orderStatus 10). GoodsEndpoints' bid choice (goodsOrder.chooseQuotation) calls this.
     *
     * @param loginName the shipper's account
     * @param goods     the goods under GoodsDetailEntity's keys (publishId, publishNum, startPlateCity, startPlate,
     *                  sender, goodTypeDesc, goodsStyle, weight, chargeMode, packingType, requiredReceipt, ...);
     *                  optional departureLat/departureLng/destinationLat/destinationLng (ResourceEntity's names)
     *                  place the route's ends on the map track
     * @param bid       the chosen bid under BiddingEntity's keys: quotationId, companyName and contactMobile (the
     *                  carrier), chargeMode, price (per ton / cube) and amount (the whole freight)
     * @return the transport's transId
     * @throws IllegalStateException when the goods already has a transport
     */
    public String createTransport(String loginName, JSONObject goods, JSONObject bid) {
        synchronized (server) {
            if (server.account(loginName) == null) throw new IllegalArgumentException("no account " + loginName);
            String publishId = goods.getString("publishId");
            if (publishId == null || publishId.isEmpty()) throw new IllegalArgumentException("the goods has no publishId");
            if (byKey(loginName, "publishId", publishId) != null) {
                throw new IllegalStateException("the goods " + publishId + " already has a transport");
            }
            Transport t = new Transport(loginName);
            for (String key : GOODS_KEYS) {
                if (goods.containsKey(key)) t.data.put(key, goods.get(key));
            }
            long id = next++;
            t.data.put("transId", "TR" + id);
            t.data.put("transNum", String.format("YS%08d", id));
            t.data.put("orderStatus", DISPATCHING);
            t.data.put("createDateLong", System.currentTimeMillis());
            t.data.put("quoteId", bid.getString("quotationId"));
            t.data.put("carrierName", bid.getString("companyName"));
            t.data.put("carrierPhone", bid.getString("contactMobile"));
            String mode = bid.getString("chargeMode");
            if (mode != null && !mode.isEmpty()) t.data.put("chargeMode", mode);
            t.data.put("price", money(bid.getString("price")));
            t.data.put("amount", money(bid.getString("amount")));
            t.data.put("orderAmount", freight(t, t.get("weight")).toPlainString());
            t.start = place(goods, "departureLat", "departureLng", "装货地：" + t.get("startPlate"));
            t.end = place(goods, "destinationLat", "destinationLng", "卸货地：" + t.get("endPlate"));
            transports.put(t.get("transId"), t);
            return t.get("transId");
        }
    }

    /** The carrier dispatches a driver and vehicle: the transport goes into transit (20). Returns the deliveryId. */
    public String dispatch(String transId, String driverId, String driverName, String driverPhone, String vehicleNum) {
        synchronized (server) {
            Transport t = moving(transId, DISPATCHING);
            t.data.put("deliveryId", "DL" + next++);
            t.data.put("driverID", driverId);
            t.data.put("driverName", driverName);
            t.data.put("driverPhone", driverPhone);
            t.data.put("vehicleNum", vehicleNum);
            t.data.put("sendCarDateLong", System.currentTimeMillis());
            t.data.put("orderStatus", TRANSITING);
            return t.get("deliveryId");
        }
    }

    /** The driver reports the arrival at the unloading place (30). */
    public void arrive(String transId) {
        synchronized (server) {
            moving(transId, TRANSITING).data.put("orderStatus", ARRIVED);
        }
    }

    /**
     * The carrier fills in the receipt: the weight received, the freight's rise (BK) or cut (KK) and the receipt's
     * picture url; the freight is worked out again and the transport waits for the shipper's sign (50).
     * Returns the auditId that the shipper's accept or reject names.
     */
    public String submitReceipt(String transId, String takeDeliveryWeight, String floatType, String floatAmount,
                                String receiptPic) {
        synchronized (server) {
            Transport t = transports.get(transId);
            if (t == null || !(TRANSITING.equals(t.get("orderStatus")) || ARRIVED.equals(t.get("orderStatus")))) {
                throw new IllegalStateException("no transport in transit: " + transId);
            }
            t.data.put("takeDeliveryWeight", takeDeliveryWeight);
            t.data.put("floatType", floatType);
            t.data.put("floatAmount", money(floatAmount));
            t.data.put("receiptPic", receiptPic);
            BigDecimal amount = freight(t, takeDeliveryWeight);
            BigDecimal change = new BigDecimal(t.get("floatAmount"));
            amount = "KK".equals(floatType) ? amount.subtract(change) : amount.add(change);
            t.data.put("orderAmount", amount.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString());
            t.data.put("auditId", "AU" + next++);
            t.data.put("orderStatus", WAIT_SIGN);
            return t.get("auditId");
        }
    }

    /**
     * The platform signs for the shipper when the time to sign has run out, as the shipper's accept would: the
     * transport is done (90) and its pay bill waits for the shipper's pay (10).
     */
    public void autoSign(String transId) {
        synchronized (server) {
            sign(moving(transId, WAIT_SIGN), "");
        }
    }

    /** The platform cancels a transport that is not done (00). */
    public void cancel(String transId) {
        synchronized (server) {
            Transport t = transports.get(transId);
            if (t == null || COMPLETE.equals(t.get("orderStatus")) || CANCEL.equals(t.get("orderStatus"))) {
                throw new IllegalStateException("no open transport: " + transId);
            }
            t.data.put("orderStatus", CANCEL);
        }
    }

    /** The driver's phone reports a position: it joins the track (points) of the driver's transports on the way. */
    public void driverPosition(String driverId, double lat, double lng, String snippet) {
        synchronized (server) {
            for (Transport t : transports.values()) {
                if (driverId.equals(t.get("driverID")) && onTheWay(t)) t.points.add(point(lat, lng, snippet));
            }
        }
    }

    /** The vehicle's GPS reports a position: it joins the vehicle track (pointsByVehicle) of its transports. */
    public void vehiclePosition(String vehicleNum, double lat, double lng, String snippet) {
        synchronized (server) {
            for (Transport t : transports.values()) {
                if (vehicleNum.equals(t.get("vehicleNum")) && onTheWay(t)) t.vehiclePoints.add(point(lat, lng, snippet));
            }
        }
    }

    /** The driver answers the platform's positioning SMS: "Y" authorises (true), anything else withdraws it. */
    public void authoriseDriver(String driverId, boolean authorised) {
        synchronized (server) {
            driverAuth.put(driverId, authorised);
        }
    }

    /** A copy of the transport (TransitDetailEntity's keys), or null. */
    public JSONObject transport(String transId) {
        synchronized (server) {
            Transport t = transports.get(transId);
            return t == null ? null : (JSONObject) t.data.clone();
        }
    }

    /** Copies of the account's transports, oldest first. */
    public List<JSONObject> transports(String loginName) {
        synchronized (server) {
            List<JSONObject> list = new ArrayList<>();
            for (Transport t : transports.values()) {
                if (t.owner.equals(loginName)) list.add((JSONObject) t.data.clone());
            }
            return list;
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** fromRow / toRow are MySQL's LIMIT offset, count; orderStatus is TransitAdapter's group. */
    private JSONObject list(Call call) {
        String group = call.str("orderStatus");
        if (group.isEmpty()) group = "99";
        if (!Arrays.asList("99", "00", "01", "02", "03").contains(group)) return fail("运单状态参数错误");
        long from = Math.max(0, call.body.getLongValue("fromRow"));
        long count = call.body.containsKey("toRow") ? call.body.getLongValue("toRow") : 20;
        List<Transport> found = new ArrayList<>();
        for (Transport t : transports.values()) {
            if (t.owner.equals(call.account.loginName) && inGroup(t, group) && matches(t, call)) found.add(0, t);
        }
        JSONArray rows = new JSONArray();
        for (long i = from; i < found.size() && i < from + count; i++) {
            JSONObject row = new JSONObject(true);
            for (String key : LIST_KEYS) row.put(key, found.get((int) i).data.get(key));
            rows.add(row);
        }
        return ok(rows);
    }

    private JSONObject detail(Call call) {
        Transport t = byKey(call.account.loginName, "transId", call.str("transId"));
        if (t == null) return fail("运单不存在");
        String status = call.str("orderStatus");
        String pay = call.str("paybillStatus");
        if ((!status.isEmpty() && !status.equals(t.get("orderStatus"))) || (!pay.isEmpty() && !pay.equals(t.get("paybillStatus")))) {
            return fail(2, "运单状态已变化，请刷新后重试");
        }
        JSONObject reply = (JSONObject) t.data.clone();
        server.describeInvoice(reply, t.owner);
        return ok(reply);
    }

    /** status 90 accepts the delivery, 30 rejects it with auditRemark as the reason. */
    private JSONObject confirmReceive(Call call) {
        Transport t = byKey(call.account.loginName, "publishId", call.str("publishId"));
        if (t == null) return fail("运单不存在");
        if (!WAIT_SIGN.equals(t.get("orderStatus"))) return fail(2, "该运单不是待签收状态，请刷新");
        if (!call.str("auditId").equals(t.get("auditId"))) return fail(2, "回单已变化，请刷新后重新审核");
        String status = call.str("status");
        String remark = call.str("auditRemark");
        if (COMPLETE.equals(status)) {
            sign(t, remark);
            return ok(null, "签收成功");
        }
        if (ARRIVED.equals(status)) {
            if (remark.isEmpty()) return fail("驳回理由不能为空");
            t.data.put("orderStatus", ARRIVED);
            t.data.put("receiveRemark", remark);
            t.data.remove("auditId");
            return ok(null, "已驳回，等待承运方重新提交回单");
        }
        return fail("审核状态错误");
    }

    /** Pays the bill named by payBillId, whose number payBillNum must be, from the account's balance. */
    private JSONObject pay(Call call) {
        Transport t = byKey(call.account.loginName, "payBillId", call.str("payBillId"));
        if (t == null) return fail("支付单不存在");
        if (!call.str("payBillNum").equals(t.get("payBillNum"))) return fail("支付单号与支付单不符");
        if (!PAY_WAITING.equals(t.get("paybillStatus"))) return fail(2, "该运单已支付");
        BigDecimal amount = new BigDecimal(t.get("orderAmount"));
        if (!server.debit(t.owner, amount)) return fail("账户余额不足，请先充值");
        t.data.put("paybillStatus", PAY_DONE);
        return ok(null, "支付成功");
    }

    private JSONObject track(Call call) {
        Transport t = byKey(call.account.loginName, "deliveryId", call.str("deliveryId"));
        if (t == null) return fail("调度单不存在");
        JSONObject data = new JSONObject(true);
        JSONArray loc = new JSONArray();
        if (t.start != null && t.end != null) {
            loc.add(t.start);
            loc.add(t.end);
        }
        data.put("loc", loc);
        data.put("points", new JSONArray(new ArrayList<Object>(t.points)));
        data.put("pointsByVehicle", new JSONArray(new ArrayList<Object>(t.vehiclePoints)));
        return ok(data);
    }

    private JSONObject accredit(Call call) {
        Transport t = byKey(call.account.loginName, "deliveryId", call.str("deliveryId"));
        if (t == null) return fail("调度单不存在");
        if (!call.str("driverId").equals(t.get("driverID"))) return fail("该司机不是此调度单的司机");
        JSONObject data = new JSONObject(true);
        data.put("authStatus", Boolean.TRUE.equals(driverAuth.get(t.get("driverID"))) ? "01" : "00");
        return ok(data);
    }

    // ---------------------------------------------------------------- helpers

    private void sign(Transport t, String remark) {
        t.data.put("orderStatus", COMPLETE);
        t.data.put("receiveRemark", remark);
        long id = next++;
        t.data.put("payBillId", "PB" + id);
        t.data.put("payBillNum", String.format("ZF%08d", id));
        t.data.put("paybillStatus", PAY_WAITING);
    }

    private Transport byKey(String owner, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Transport t : transports.values()) {
            if (t.owner.equals(owner) && value.equals(t.get(key))) return t;
        }
        return null;
    }

    private Transport moving(String transId, String from) {
        Transport t = transports.get(transId);
        if (t == null || !from.equals(t.get("orderStatus"))) {
            throw new IllegalStateException("transport " + transId + " is not in status " + from);
        }
        return t;
    }

    private static boolean onTheWay(Transport t) {
        String status = t.get("orderStatus");
        return TRANSITING.equals(status) || ARRIVED.equals(status) || WAIT_SIGN.equals(status);
    }

    /** TransitAdapter's groups: 02 under way (10 20 30 50), 01 done waiting for pay, 03 done and paid, 00 cancelled. */
    private static boolean inGroup(Transport t, String group) {
        String status = t.get("orderStatus");
        boolean waitingPay = PAY_WAITING.equals(t.get("paybillStatus"));
        switch (group) {
            case "02":
                return DISPATCHING.equals(status) || onTheWay(t);
            case "01":
                return COMPLETE.equals(status) && waitingPay;
            case "03":
                return COMPLETE.equals(status) && !waitingPay;
            case "00":
                return CANCEL.equals(status);
            default:
                return true;
        }
    }

    private static boolean matches(Transport t, Call call) {
        for (String key : SEARCH_KEYS) {
            String wanted = call.str(key);
            if (wanted.isEmpty()) continue;
            String text = t.get(key);
            if ("startPlate".equals(key) || "endPlate".equals(key)) text += t.get(key + "City");
            if (!text.contains(wanted)) return false;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(t.data.getLongValue("takeDeliveryDateLong")));
        String from = call.str("expectLoadingDateStart");
        String to = call.str("expectLoadingDateEnd");
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** The freight before any rise or cut: price x quantity when charged by the ton / cube (01), else the whole. */
    private static BigDecimal freight(Transport t, String quantity) {
        BigDecimal amount = "01".equals(t.get("chargeMode"))
                ? new BigDecimal(t.get("price")).multiply(new BigDecimal(quantity.isEmpty() ? "0" : quantity))
                : new BigDecimal(t.get("amount"));
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    private static String money(String value) {
        return (value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim()))
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JSONObject place(JSONObject goods, String lat, String lng, String snippet) {
        if (goods.get(lat) == null || goods.get(lng) == null) return null;
        return point(goods.getDoubleValue(lat), goods.getDoubleValue(lng), snippet);
    }

    private static JSONObject point(double lat, double lng, String snippet) {
        JSONObject point = new JSONObject(true);
        point.put("snippet", snippet);
        point.put("lat", String.valueOf(lat));
        point.put("lng", String.valueOf(lng));
        return point;
    }
}
