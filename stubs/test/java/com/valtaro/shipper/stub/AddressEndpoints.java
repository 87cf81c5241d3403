/*
 * Stand-in for the app's server (test sources only): the contact address endpoints of IAddressApi, kept in memory
 * per account (the session's). PstContactAddress parses the list's "data" as ContactAddressEntity objects (JSON keys:
 * addressId, contactName, contactTele, provinceName, provinceId, cityName, cityId, districtName, districtId, address,
 * addressType "10" start / "20" destination). saveAddress adds an address (no addressId) or changes one (addressId).
 * Paging: fromRow is the first row, toRow the number of rows (the app's SearchLimit step).
 */
package com.valtaro.shipper.stub;

import com.alibaba.fastjson.JSONObject;
import com.valtaro.shipper.stub.StubServer.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valtaro.shipper.stub.StubServer.fail;
import static com.valtaro.shipper.stub.StubServer.ok;

final class AddressEndpoints {
    private static final String[] FIELDS = {"contactName", "contactTele", "provinceName", "provinceId", "cityName",
            "cityId", "districtName", "districtId", "address"};

    private final StubServer server;
    /** login name -> addressId -> address */
    private final Map<String, Map<String, JSONObject>> addresses = new HashMap<>();
    private long nextId = 1;

    AddressEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.api("staff/lookAddress", true, this::list);
        server.api("staff/saveAddress", true, this::save);
        server.api("staff/deleteAddress", true, this::delete);
    }

    private Map<String, JSONObject> of(Account account) {
        return addresses.computeIfAbsent(account.loginName, k -> new LinkedHashMap<>());
    }

    private JSONObject list(Call call) {
        String type = call.str("addressType");
        if (!"10".equals(type) && !"20".equals(type)) return fail("请指定启运地或目的地");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject address : of(call.account).values()) {
            if (type.equals(address.getString("addressType"))) rows.add(address);
        }
        return ok(page(rows, call));
    }

    private JSONObject save(Call call) {
        String id = call.str("addressId");
        JSONObject address;
        if (id.isEmpty()) {
            String type = call.str("addressType");
            if (!"10".equals(type) && !"20".equals(type)) return fail("请指定启运地或目的地");
            address = new JSONObject(true);
            address.put("addressId", String.valueOf(nextId++));
            for (String field : FIELDS) address.put(field, "");
            address.put("addressType", type);
        } else {
            address = of(call.account).get(id);
            if (address == null) return fail("该地址不存在");
        }
        String refused = refused(call);
        if (refused != null) return fail(refused);
        for (String field : FIELDS) {
            if (call.body.containsKey(field)) address.put(field, call.str(field));
        }
        of(call.account).put(address.getString("addressId"), address);
        return ok(address, "保存成功");
    }

    private static String refused(Call call) {
        if (call.str("contactName").isEmpty()) return "联系人不能为空";
        if (call.str("contactTele").isEmpty()) return "联系电话不能为空";
        if (call.str("provinceName").isEmpty() || call.str("cityName").isEmpty()) return "省市不能为空";
        if (call.str("address").isEmpty()) return "详细地址不能为空";
        return null;
    }

    private JSONObject delete(Call call) {
        if (of(call.account).remove(call.str("addressId")) == null) return fail("该地址不存在");
        return ok(null, "删除成功");
    }

    /** The rows of the page that fromRow (first row) and toRow (number of rows) ask for. */
    static List<JSONObject> page(List<JSONObject> rows, Call call) {
        int from = (int) Math.max(0, Math.min(rows.size(), call.body.getLongValue("fromRow")));
        long count = call.body.containsKey("toRow") ? call.body.getLongValue("toRow") : rows.size();
        return new ArrayList<>(rows.subList(from, (int) Math.max(from, Math.min(rows.size(), from + count))));
    }
}
