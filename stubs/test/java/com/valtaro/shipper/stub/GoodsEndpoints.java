/*
 * Stand-in for the app's server (test sources only): the goods endpoints of IGoodsApi, kept in memory per account.
 * A shipper publishes goods (staff/goods.order), lists and searches them (staff/goodsorderBill: orderStatus 20 quoting,
 * 00 closed, 99 all; fromRow is the first row, toRow the page size), reads one (staff/goodsOrderBillDetail) and
 * revokes it (staff/goodsOrder.revoke: closed, or deleted when its loading time has passed). Carriers quote on a
 * goods through quote(...), as the carrier's app would send its bid; while a goods has a bid-opening time
 * (pickupDate) still ahead, the shipper sees only the count of quotes (staff/goodsOrder.quotationCount), after it
 * the quotes themselves (staff/goodsOrder.quotationList). staff/checkTonKilometer sets a quote's price per ton (or
 * cubic metre) and kilometre (over the road between the two cities, for the cities the platform knows) against the
 * average of the platform's deals on that route (0.40 while it has none); staff/goodsOrder.chooseQuotation makes the
 * deal: the goods moves on to transport (orderStatus 30) and TransitEndpoints.createTransport is handed the goods
 * (GoodsDetailEntity's keys, with departure/destination Lat/Lng) and the bid (BiddingEntity's keys).
 * Replies carry what the presenters parse: GoodsEntity / GoodsDetailEntity, BiddingEntity, BiddingNumEntity,
 * CheckKilometerEntity (JSON keys = their field names). Code 2 tells the app that the goods' state has changed.
 * The detail names the goods' carrier groups (carrierTeams) and its invoice title (invoiceBank, invoiceCompany) from
 * the carrierIds and invoiceId that the app sent, as CarrierEndpoints and InvoiceEndpoints keep them.
 */
package com.valtaro.shipper.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtaro.shipper.stub.StubServer.Call;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import static com.valtaro.shipper.stub.StubServer.fail;
import static com.valtaro.shipper.stub.StubServer.ok;

public final class GoodsEndpoints {
    /** orderStatus of a goods: quoting, closed (revoked), moved on to transport (a bid was chosen); 99 lists all */
    public static final String QUOTING = "20";
    public static final String CLOSED = "00";
    public static final String TRANSPORT = "30";
    private static final String ALL = "99";
    /** status of a quotation */
    private static final String QUOTE_WAITING = "10";
    private static final String QUOTE_CHOSEN = "20";
    private static final String QUOTE_LOST = "30";
    /** the platform's reference price per ton-kilometre while a route has no deals yet */
    private static final BigDecimal REFERENCE_TON_KM = new BigDecimal("0.40");

    private static final Pattern WEIGHT = Pattern.compile("^(([1-9]\\d{0,9})|0)(\\.\\d{1,4})?$");
    private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$|^1\\d{10}$");
    private static final String[][] REQUIRED = {
            {"startPlateProvince", "请选择装货地省份"}, {"startPlateCity", "请选择装货地城市"},
            {"startPlateDistrict", "请选择装货地地区"}, {"startPlate", "请填写装货地详细地址"},
            {"sender", "请填写装货人姓名"}, {"endPlateProvince", "请选择卸货地省份"},
            {"endPlateCity", "请选择卸货地城市"}, {"endPlateDistrict", "请选择卸货地地区"},
            {"endPlate", "请填写卸货地详细地址"}, {"receiver", "请填写收货人姓名"},
            {"goodTypeDesc", "请填写货物名称"}, {"packingType", "请选择包装类型"}, {"carType", "请选择车型"},
            {"carLength", "请选择车长"}, {"carrierIds", "请选择承运组"}, {"invoiceId", "请选择开票信息"}};
    private static final String[] KEPT = {"startPlateProvince", "startPlateCity", "startPlateDistrict", "startPlate",
            "sender", "senderMobile", "endPlateProvince", "endPlateCity", "endPlateDistrict", "endPlate", "receiver",
            "receiverMobile", "goodTypeDesc", "goodsStyle", "weight", "packingType", "carLength", "carType",
            "chargeMode", "requiredReceipt", "dependNum", "remark", "carrierIds", "invoiceId", "paymentType"};

    /** One goods as the server keeps it. */
    private static final class Goods {
        final String publishId;
        final String publishNum;
        final String owner;
        final long createDate = System.currentTimeMillis();
        final JSONObject fields = new JSONObject(true);
        long takeDelivery;
        long pickup;
        String status = QUOTING;
        final List<JSONObject> quotes = new ArrayList<>();
        JSONObject chosen;

        Goods(String publishId, String publishNum, String owner) {
            this.publishId = publishId;
            this.publishNum = publishNum;
            this.owner = owner;
        }

        String str(String key) {
            String value = fields.getString(key);
            return value == null ? "" : value;
        }

        boolean overdue() {
            return QUOTING.equals(status) && takeDelivery < System.currentTimeMillis();
        }

        /** the bid-opening time has come (or there is none): the quotes may be seen and chosen */
        boolean opened() {
            return pickup <= System.currentTimeMillis();
        }
    }

    private final StubServer server;
    private final List<Goods> goods = new ArrayList<>();
    /** route ("start city-end city") -> the price per ton-kilometre of every deal made on it */
    private final Map<String, List<BigDecimal>> deals = new HashMap<>();
    private long nextPublishId = 50001;
    private long nextQuotationId = 70001;

    private GoodsEndpoints(StubServer server) {
        this.server = server;
    }

    /** Registers the goods endpoints and, for the WeChat image of a goods, the IFoundApi ones. */
    static GoodsEndpoints register(StubServer server) {
        GoodsEndpoints endpoints = new GoodsEndpoints(server);
        server.api("staff/goods.order", true, endpoints::publish);
        server.api("staff/goodsorderBill", true, endpoints::list);
        server.api("staff/goodsOrderBillDetail", true, endpoints::detail);
        server.api("staff/goodsOrder.revoke", true, endpoints::revoke);
        server.api("staff/goodsOrder.quotationCount", true, endpoints::quotationCount);
        server.api("staff/goodsOrder.quotationList", true, endpoints::quotationList);
        server.api("staff/checkTonKilometer", true, endpoints::checkTonKilometer);
        server.api("staff/goodsOrder.chooseQuotation", true, endpoints::chooseQuotation);
        new FoundEndpoints(server, endpoints).register();
        return endpoints;
    }

    // ---------------------------------------------------------------- what other parties call

    /**
     * A shipper's goods, published as the app's publish call would (the same fields, flat; times as
     * "yyyy-MM-dd HH:mm:ss" under takeDeliveryDate and pickupDate): for tests that need many goods at once.
     *
     * @return the new publishId
     */
    public String publish(String loginName, Map<String, ?> fields) {
        synchronized (server) {
            Account account = server.account(loginName);
            if (account == null) throw new IllegalArgumentException("no account " + loginName);
            JSONObject reply = insert(account, new JSONObject(new HashMap<>(fields)));
            if (reply.getIntValue("code") != 1) throw new IllegalArgumentException(reply.getString("message"));
            return reply.getJSONObject("data").getString("publishId");
        }
    }

    /**
     * A carrier's bid on a goods, as the carrier's app sends it: by the goods' charge mode, price is the price per
     * ton (or cubic metre) when the mode is 01, or the whole vehicle's price when it is 02. A company quoting again
     * replaces its earlier quote.
     *
     * @return the quotationId
     * @throws IllegalStateException when the goods takes no bids (not quoting, overdue, or its bids have opened)
     */
    public String quote(String publishId, String companyName, String contactMobile, String price, String remark) {
        synchronized (server) {
            Goods g = find(publishId);
            if (g == null) throw new IllegalArgumentException("no goods " + publishId);
            if (!QUOTING.equals(g.status) || g.overdue()) throw new IllegalStateException("该货源单已不接受报价");
            if (g.pickup > 0 && g.opened()) throw new IllegalStateException("该货源单已开标，不再接受报价");
            BigDecimal value = new BigDecimal(price);
            if (value.signum() <= 0) throw new IllegalArgumentException("报价必须大于0");
            BigDecimal weight = new BigDecimal(g.str("weight"));
            String mode = g.str("chargeMode");
            JSONObject quote = null;
            for (JSONObject q : g.quotes) {
                if (companyName.equals(q.getString("companyName"))) quote = q;
            }
            if (quote == null) {
                quote = new JSONObject(true);
                quote.put("quotationId", String.valueOf(nextQuotationId++));
                g.quotes.add(quote);
            }
            quote.put("quoteDateLong", System.currentTimeMillis());
            quote.put("companyName", companyName);
            quote.put("contactMobile", contactMobile);
            quote.put("chargeMode", mode);
            if ("01".equals(mode)) {
                quote.put("price", value.toPlainString());
                quote.put("amount", value.multiply(weight).setScale(2, RoundingMode.HALF_UP).toPlainString());
            } else {
                quote.put("price", "");
                quote.put("amount", value.toPlainString());
            }
            quote.put("goodsStyle", g.str("goodsStyle"));
            quote.put("weight", g.str("weight"));
            quote.put("status", QUOTE_WAITING);
            quote.put("remark", remark == null ? "" : remark);
            return quote.getString("quotationId");
        }
    }

    /** The goods as its detail reply gives it (GoodsDetailEntity's keys), or null. */
    public JSONObject goods(String publishId) {
        synchronized (server) {
            Goods g = find(publishId);
            return g == null ? null : detail(g);
        }
    }

    /** The bid chosen on the goods (BiddingEntity's keys), or null while none is. */
    public JSONObject chosenQuotation(String publishId) {
        synchronized (server) {
            Goods g = find(publishId);
            return g == null || g.chosen == null ? null : new JSONObject(new LinkedHashMap<String, Object>(g.chosen));
        }
    }

    /** The goods of that account that have moved on to transport (a bid chosen), oldest deal first. */
    public List<JSONObject> movedToTransport(String loginName) {
        synchronized (server) {
            List<JSONObject> list = new ArrayList<>();
            for (Goods g : goods) {
                if (g.owner.equals(loginName) && TRANSPORT.equals(g.status)) list.add(detail(g));
            }
            return list;
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JSONObject publish(Call call) {
        return insert(call.account, call.body);
    }

    private JSONObject insert(Account account, JSONObject body) {
        for (String[] required : REQUIRED) {
            if (text(body, required[0]).isEmpty()) return fail(required[1]);
        }
        if (!PHONE.matcher(text(body, "senderMobile")).matches()) return fail("请正确填写装货人电话");
        if (!PHONE.matcher(text(body, "receiverMobile")).matches()) return fail("请正确填写收货人电话");
        String style = text(body, "goodsStyle");
        if (!"ZH".equals(style) && !"PH".equals(style)) return fail("请选择货物类型");
        String weight = text(body, "weight");
        if (!WEIGHT.matcher(weight).matches() || new BigDecimal(weight).signum() <= 0) return fail("请正确填写发货量");
        String mode = text(body, "chargeMode");
        if (!"01".equals(mode) && !"02".equals(mode)) return fail("请选择竞价方式");
        String receipt = text(body, "requiredReceipt");
        if (!"0".equals(receipt) && !"1".equals(receipt)) return fail("请选择是否需要回单");
        long now = System.currentTimeMillis();
        long interval = minutes(account.timeInterval) * 60000L;
        long takeDelivery = time(text(body, "takeDeliveryDate"));
        if (takeDelivery <= 0) return fail("请指定装货开始时间");
        if (takeDelivery <= now + interval) return fail("装货开始时间必须晚于当前时间" + account.timeInterval + "分钟");
        String pickupText = text(body, "pickupDate");
        long pickup = pickupText.isEmpty() ? 0 : time(pickupText);
        if (pickup < 0) return fail("开标时间格式错误");
        if (pickup > 0 && pickup <= now + interval) return fail("开标时间必须晚于当前时间" + account.timeInterval + "分钟");
        if (pickup > 0 && pickup > takeDelivery) return fail("开标时间必须早于预计装货时间");

        String publishId = String.valueOf(nextPublishId++);
        String publishNum = "HY" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(now)) + publishId;
        Goods g = new Goods(publishId, publishNum, account.loginName);
        for (String key : KEPT) {
            g.fields.put(key, text(body, key));
        }
        g.takeDelivery = takeDelivery;
        g.pickup = pickup;
        goods.add(g);
        JSONObject data = new JSONObject(true);
        data.put("publishId", publishId);
        data.put("publishNum", publishNum);
        return ok(data, "发货成功！");
    }

    private JSONObject list(Call call) {
        JSONObject body = call.body;
        String status = text(body, "orderStatus");
        String num = text(body, "publishNum");
        String start = text(body, "startPlate");
        String end = text(body, "endPlate");
        String name = text(body, "goodTypeDesc");
        long from = day(text(body, "expectLoadingDateStart"));
        long to = day(text(body, "expectLoadingDateEnd"));
        List<Goods> found = new ArrayList<>();
        for (int i = goods.size() - 1; i >= 0; i--) {
            Goods g = goods.get(i);
            if (!g.owner.equals(call.account.loginName)) continue;
            if (!status.isEmpty() && !ALL.equals(status) && !status.equals(g.status)) continue;
            if (!g.publishNum.contains(num) || !g.str("goodTypeDesc").contains(name)) continue;
            if (!g.str("startPlate").contains(start) || !g.str("endPlate").contains(end)) continue;
            if (from > 0 && g.takeDelivery < from) continue;
            if (to > 0 && g.takeDelivery >= to + 24 * 3600000L) continue;
            found.add(g);
        }
        JSONArray page = new JSONArray();
        long fromRow = Math.max(0, body.getLongValue("fromRow"));
        long rows = body.getLongValue("toRow") > 0 ? body.getLongValue("toRow") : 20;
        for (long i = fromRow; i < found.size() && i < fromRow + rows; i++) {
            page.add(item(found.get((int) i)));
        }
        return ok(page);
    }

    private JSONObject detail(Call call) {
        Goods g = own(call);
        if (g == null) return ok(null, "货源单不存在");
        String status = text(call.body, "orderStatus");
        if (!status.isEmpty() && !status.equals(g.status)) return fail(2, "货源单状态已更新，请刷新后查看");
        return ok(detail(g));
    }

    private JSONObject revoke(Call call) {
        Goods g = own(call);
        if (g == null) return fail("货源单不存在");
        if (!QUOTING.equals(g.status)) return fail(2, "货源单状态已更新，无法撤销");
        if (g.overdue()) {
            goods.remove(g);
            return ok(null, "删除货源成功");
        }
        g.status = CLOSED;
        return ok(null, "撤销货源成功");
    }

    private JSONObject quotationCount(Call call) {
        Goods g = own(call);
        if (g == null) return fail("货源单不存在");
        JSONObject data = new JSONObject(true);
        data.put("count", String.valueOf(g.quotes.size()));
        return ok(data);
    }

    private JSONObject quotationList(Call call) {
        Goods g = own(call);
        if (g == null) return fail("货源单不存在");
        if (!g.opened()) return fail("开标时间未到，暂不能查看报价");
        JSONArray page = new JSONArray();
        long fromRow = Math.max(0, call.body.getLongValue("fromRow"));
        long rows = call.body.getLongValue("toRow") > 0 ? call.body.getLongValue("toRow") : 20;
        for (long i = fromRow; i < g.quotes.size() && i < fromRow + rows; i++) {
            page.add(g.quotes.get((int) i));
        }
        return ok(page);
    }

    private JSONObject checkTonKilometer(Call call) {
        Goods g = own(call);
        if (g == null) return fail("货源单不存在");
        JSONObject quote = quotation(g, text(call.body, "quotationId"));
        if (quote == null) return fail("报价不存在");
        JSONObject data = new JSONObject(true);
        BigDecimal tonKm = tonKilometre(g, quote);
        if (tonKm == null) {
            data.put("tonKilometer", "");
            data.put("verifyResult", "01");
            data.put("verifyResultReason", "该线路暂无平台成交参考价，是否确认下单？");
            return ok(data);
        }
        BigDecimal average = REFERENCE_TON_KM;
        List<BigDecimal> made = deals.get(route(g));
        if (made != null) {
            BigDecimal sum = BigDecimal.ZERO;
            for (BigDecimal deal : made) sum = sum.add(deal);
            average = sum.divide(new BigDecimal(made.size()), 4, RoundingMode.HALF_UP);
        }
        String result = "01";
        if (tonKm.compareTo(average.multiply(new BigDecimal("1.2"))) > 0) result = "00";
        else if (tonKm.compareTo(average.multiply(new BigDecimal("0.8"))) < 0) result = "02";
        data.put("tonKilometer", tonKm.setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.put("verifyResult", result);
        data.put("verifyResultReason", "");
        return ok(data);
    }

    private JSONObject chooseQuotation(Call call) {
        Goods g = own(call);
        if (g == null) return fail("货源单不存在");
        if (!QUOTING.equals(g.status)) return fail(2, "货源单状态已更新，无法选择报价");
        if (g.overdue()) return fail("该货源单已过期，无法选择报价");
        if (!g.opened()) return fail("开标时间未到，暂不能选择报价");
        JSONObject quote = quotation(g, text(call.body, "quotationId"));
        if (quote == null) return fail("报价不存在");
        JSONObject transported = detail(g);
        transported.put("orderStatus", TRANSPORT);
        Cities.place(transported, "departure", g.str("startPlateCity"), g.str("startPlateProvince"));
        Cities.place(transported, "destination", g.str("endPlateCity"), g.str("endPlateProvince"));
        JSONObject bid = new JSONObject(new LinkedHashMap<String, Object>(quote));
        server.transit().createTransport(g.owner, transported, bid);
        for (JSONObject q : g.quotes) {
            q.put("status", q == quote ? QUOTE_CHOSEN : QUOTE_LOST);
        }
        g.chosen = quote;
        g.status = TRANSPORT;
        BigDecimal tonKm = tonKilometre(g, quote);
        if (tonKm != null) deals.computeIfAbsent(route(g), k -> new ArrayList<>()).add(tonKm);
        return ok(null, "下单成功！");
    }

    // ---------------------------------------------------------------- replies

    private static JSONObject item(Goods g) {
        JSONObject item = new JSONObject(true);
        item.put("publishId", g.publishId);
        item.put("publishNum", g.publishNum);
        item.put("orderStatus", g.status);
        item.put("startPlateCity", g.str("startPlateCity"));
        item.put("endPlateCity", g.str("endPlateCity"));
        item.put("goodTypeDesc", g.str("goodTypeDesc"));
        item.put("goodsStyle", g.str("goodsStyle"));
        item.put("carLength", g.str("carLength"));
        item.put("carType", g.str("carType"));
        item.put("weight", g.str("weight"));
        item.put("takeDeliveryDateLong", g.takeDelivery);
        item.put("createDateLong", g.createDate);
        item.put("showQuoteStatus", g.opened() ? "10" : "20");
        item.put("selectQuoteStatus", QUOTING.equals(g.status) && g.opened() && !g.quotes.isEmpty() ? "01" : "00");
        item.put("overdueStatus", g.overdue() ? "00" : "01");
        return item;
    }

    private JSONObject detail(Goods g) {
        JSONObject detail = item(g);
        for (String key : KEPT) {
            if (!detail.containsKey(key)) detail.put(key, g.str(key));
        }
        detail.put("pickupDateLong", g.pickup);
        detail.put("carrierTeams", server.carrierTeams(g.owner, g.str("carrierIds")));
        server.describeInvoice(detail, g.owner);
        return detail;
    }

    // ---------------------------------------------------------------- helpers

    private Goods find(String publishId) {
        for (Goods g : goods) {
            if (g.publishId.equals(publishId)) return g;
        }
        return null;
    }

    /** The caller's own goods named by the body's publishId, or null. */
    private Goods own(Call call) {
        Goods g = find(text(call.body, "publishId"));
        return g != null && g.owner.equals(call.account.loginName) ? g : null;
    }

    private static String route(Goods g) {
        return g.str("startPlateCity") + "-" + g.str("endPlateCity");
    }

    private static JSONObject quotation(Goods g, String quotationId) {
        for (JSONObject q : g.quotes) {
            if (q.getString("quotationId").equals(quotationId)) return q;
        }
        return null;
    }

    /** The quote's price per ton (or cubic metre) and kilometre over the road between the two cities, or null. */
    private static BigDecimal tonKilometre(Goods g, JSONObject quote) {
        double km = Cities.roadKm(g.str("startPlateCity"), g.str("startPlateProvince"),
                g.str("endPlateCity"), g.str("endPlateProvince"));
        if (km <= 0) return null;
        BigDecimal amount = new BigDecimal(quote.getString("amount"));
        BigDecimal weight = new BigDecimal(g.str("weight"));
        return amount.divide(weight.multiply(BigDecimal.valueOf(km)), 4, RoundingMode.HALF_UP);
    }

    private static String text(JSONObject body, String key) {
        String value = body.getString(key);
        return value == null ? "" : value.trim();
    }

    private static long minutes(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" (or without seconds) in millis; 0 when empty, -1 when not a time. */
    private static long time(String text) {
        if (text.isEmpty()) return 0;
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
                // the next pattern
            }
        }
        return -1;
    }

    /** The start of a "yyyy-MM-dd" day in millis, 0 when empty or not a day. */
    private static long day(String text) {
        try {
            return text.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The cities the platform knows the place of, for the distance of a route. */
    private static final class Cities {
        private static final Object[][] PLACES = {
                {"北京", 39.90, 116.40}, {"上海", 31.23, 121.47}, {"天津", 39.13, 117.20}, {"重庆", 29.56, 106.55},
                {"广州", 23.13, 113.26}, {"深圳", 22.54, 114.06}, {"杭州", 30.27, 120.15}, {"南京", 32.06, 118.80},
                {"苏州", 31.30, 120.58}, {"无锡", 31.49, 120.31}, {"宁波", 29.87, 121.55}, {"武汉", 30.59, 114.30},
                {"成都", 30.66, 104.07}, {"西安", 34.34, 108.94}, {"郑州", 34.75, 113.62}, {"长沙", 28.23, 112.94},
                {"合肥", 31.82, 117.23}, {"济南", 36.65, 117.12}, {"青岛", 36.07, 120.38}, {"沈阳", 41.80, 123.43},
                {"大连", 38.91, 121.61}, {"哈尔滨", 45.80, 126.53}, {"长春", 43.82, 125.32}, {"石家庄", 38.04, 114.51},
                {"太原", 37.87, 112.55}, {"南昌", 28.68, 115.86}, {"福州", 26.07, 119.30}, {"厦门", 24.48, 118.09},
                {"昆明", 25.04, 102.71}, {"贵阳", 26.65, 106.63}, {"南宁", 22.82, 108.37}, {"兰州", 36.06, 103.83},
                {"乌鲁木齐", 43.83, 87.62}, {"东莞", 23.02, 113.75}, {"佛山", 23.02, 113.12}, {"海口", 20.04, 110.35},
                {"呼和浩特", 40.84, 111.75}, {"银川", 38.49, 106.23}, {"西宁", 36.62, 101.78}, {"拉萨", 29.65, 91.17}};
        /** roads run about a quarter longer than the straight line */
        private static final double ROAD_FACTOR = 1.25;

        static double roadKm(String startCity, String startProvince, String endCity, String endProvince) {
            double[] a = place(startCity, startProvince);
            double[] b = place(endCity, endProvince);
            if (a == null || b == null) return 0;
            double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]);
            double dLat = lat2 - lat1, dLng = Math.toRadians(b[1] - a[1]);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h)) * ROAD_FACTOR;
        }

        /** Puts the city's place under prefix + "Lat" / "Lng" when the platform knows it. */
        static void place(JSONObject target, String prefix, String city, String province) {
            double[] at = place(city, province);
            if (at != null) {
                target.put(prefix + "Lat", at[0]);
                target.put(prefix + "Lng", at[1]);
            }
        }

        private static double[] place(String city, String province) {
            for (String name : new String[]{city, province}) {
                String key = name.replaceAll("(市|省|特别行政区|自治区)$", "");
                for (Object[] place : PLACES) {
                    if (!key.isEmpty() && key.equals(place[0])) {
                        return new double[]{(Double) place[1], (Double) place[2]};
                    }
                }
            }
            return null;
        }
    }
}
