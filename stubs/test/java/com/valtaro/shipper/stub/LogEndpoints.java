/*
 * Stand-in for the log server (test sources only), served by StubServer: TickLogger posts JSON bodies through
 * ITickLogRestful to <host>/v1/app/log (one TickLog), /v1/app/logs (TickLogs: os, md, pf, ut and the "log" list)
 * and /v1/app/fb (TickFeedBack), and reads a TickLogResult {"st":1 on success, "in": message}.
 * It keeps every record and feedback it gets; tests read them through StubServer.logs() and feedbacks().
 */
package com.valtaro.shipper.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtaro.shipper.stub.StubServer.Call;

import java.util.ArrayList;
import java.util.List;

final class LogEndpoints {
    static final String NAMESPACE = "/v1/app/";

    private final StubServer server;
    private final List<JSONObject> logs = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();

    LogEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on(NAMESPACE + "log", false, this::log);
        server.on(NAMESPACE + "logs", false, this::logs);
        server.on(NAMESPACE + "fb", false, this::feedBack);
    }

    private JSONObject log(Call call) {
        logs.add(call.body);
        return result(1, "log received");
    }

    private JSONObject logs(Call call) {
        JSONArray list = call.body.getJSONArray("log");
        if (list == null || list.isEmpty()) return result(0, "log list is empty");
        for (int i = 0; i < list.size(); i++) {
            logs.add(list.getJSONObject(i));
        }
        return result(1, list.size() + " logs received");
    }

    private JSONObject feedBack(Call call) {
        String content = call.str("in");
        if (content.isEmpty()) return result(0, "feedback is empty");
        feedbacks.add(call.body);
        return result(1, "feedback received");
    }

    private static JSONObject result(int st, String in) {
        JSONObject result = new JSONObject(true);
        result.put("st", st);
        result.put("in", in);
        return result;
    }

    List<JSONObject> logs() {
        synchronized (server) {
            return new ArrayList<>(logs);
        }
    }

    List<JSONObject> feedbacks() {
        synchronized (server) {
            return new ArrayList<>(feedbacks);
        }
    }
}
