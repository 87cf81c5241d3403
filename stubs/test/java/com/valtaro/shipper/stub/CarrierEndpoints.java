/*
 * Stand-in for the app's server (test sources only): the carrier group endpoints of ICarrierApi, on the groups that
 * the carriers' side makes for a shipper (StubServer.addCarrierGroup / joinCarrierGroup, as that side's app would).
 * cyTeamList answers the session's groups (CarrierGroupEntity: carrierTeamId, carrierTeamName, carrierNum), those whose
 * name holds queryKey when one is sent; carrierGroupDetail answers a group's members (CarrierMemberEntity: teamId,
 * teamName, cyCompanyId, companyName, tcpkid), code 2 when the shipper has no such group.
 * Paging as AddressEndpoints.page.
 */
package com.valtaro.shipper.stub;

import com.alibaba.fastjson.JSONObject;
import com.valtaro.shipper.stub.StubServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.valtaro.shipper.stub.StubServer.fail;
import static com.valtaro.shipper.stub.StubServer.ok;

final class CarrierEndpoints {
    private static final class Group {
        final String teamId;
        final String teamName;
        final String shipper;
        final List<JSONObject> members = new ArrayList<>();

        Group(String teamId, String teamName, String shipper) {
            this.teamId = teamId;
            this.teamName = teamName;
            this.shipper = shipper;
        }
    }

    private final StubServer server;
    /** teamId -> group */
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private long nextTeamId = 352601;
    private long nextCompanyId = 100001;
    private long nextMemberId = 105501;

    CarrierEndpoints(StubServer server) {
        this.server = server;
    }

    CarrierEndpoints register() {
        server.api("staff/cyTeamList", true, this::groups);
        server.api("staff/carrierGroupDetail", true, this::members);
        return this;
    }

    private JSONObject groups(Call call) {
        String key = call.str("queryKey");
        List<JSONObject> rows = new ArrayList<>();
        for (Group group : groups.values()) {
            if (!group.shipper.equals(call.account.loginName) || !group.teamName.contains(key)) continue;
            JSONObject row = new JSONObject(true);
            row.put("carrierTeamId", group.teamId);
            row.put("carrierTeamName", group.teamName);
            row.put("carrierNum", group.members.size());
            rows.add(row);
        }
        return ok(AddressEndpoints.page(rows, call));
    }

    private JSONObject members(Call call) {
        String teamId = call.str("teamId");
        if (teamId.isEmpty()) return fail("承运组ID不能为空");
        Group group = groups.get(teamId);
        if (group == null || !group.shipper.equals(call.account.loginName)) return fail(2, "该承运组不存在");
        return ok(AddressEndpoints.page(group.members, call));
    }

    /** The names of the shipper's groups of those ids, "," between them as PublishGoodsFragment joins them. */
    String names(String shipper, String carrierIds) {
        List<String> names = new ArrayList<>();
        for (String id : carrierIds.split(",")) {
            Group group = groups.get(id.trim());
            if (group != null && group.shipper.equals(shipper)) names.add(group.teamName);
        }
        return String.join(",", names);
    }

    /** A new group of a shipper's carriers; its teamId. */
    String addGroup(String shipperLoginName, String teamName) {
        if (server.account(shipperLoginName) == null) throw new IllegalArgumentException("no such shipper: " + shipperLoginName);
        String teamId = String.valueOf(nextTeamId++);
        groups.put(teamId, new Group(teamId, teamName, shipperLoginName));
        return teamId;
    }

    /** A carrier company joins the group; its company id. */
    String join(String teamId, String companyName) {
        Group group = groups.get(teamId);
        if (group == null) throw new IllegalArgumentException("no such carrier group: " + teamId);
        JSONObject member = new JSONObject(true);
        member.put("teamId", group.teamId);
        member.put("teamName", group.teamName);
        member.put("cyCompanyId", String.valueOf(nextCompanyId++));
        member.put("companyName", companyName);
        member.put("tcpkid", String.valueOf(nextMemberId++));
        group.members.add(member);
        return member.getString("cyCompanyId");
    }
}
