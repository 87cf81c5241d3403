/*
 * Stand-in for the app's server (test sources only): the real server can't be had, so runs and tests start this
 * small HTTP server on 127.0.0.1 at a free port. Every api call of the app is POST <host>/dida/<path> with the form
 * field postdata holding JSON; the reply is an HttpResult as JSON: {"code":1|other|999, "message", "data", "obj"}.
 * It keeps real state in memory: accounts, sessions (the JSESSIONID cookie set at login; calls that need one get
 * code 999 without it), the SMS codes sent, and a balance per account that every module shares.
 * Each module adds its endpoints in its own class (MemberEndpoints, LogEndpoints, ...) registered in the constructor.
 * What another party would send (the platform's back office, a carrier, a driver) enters through Java methods.
 */
package com.valtaro.shipper.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint: reads the call, answers the whole reply (an HttpResult, or the log server's own result). */
    public interface Endpoint {
        JSONObject handle(Call call);
    }

    /** One request: its JSON body (postdata, or the raw JSON body), and the session's account if there is one. */
    public final class Call {
        public final String path;
        public final JSONObject body;
        public final Account account;
        private final Headers responseHeaders;

        Call(String path, JSONObject body, Account account, Headers responseHeaders) {
            this.path = path;
            this.body = body;
            this.account = account;
            this.responseHeaders = responseHeaders;
        }

        /** The first non-empty string among the body's keys, or "". */
        public String str(String... keys) {
            for (String key : keys) {
                String value = body.getString(key);
                if (value != null && !value.trim().isEmpty()) return value.trim();
            }
            return "";
        }

        /** Opens a session for the account and sets its JSESSIONID cookie on the reply. */
        public void startSession(Account account) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sessions.put(id, account.loginName);
            responseHeaders.add("Set-Cookie", "JSESSIONID=" + id + "; Path=/; HttpOnly");
        }
    }

    private static final class Route {
        final boolean needSession;
        final Endpoint endpoint;

        Route(boolean needSession, Endpoint endpoint) {
            this.needSession = needSession;
            this.endpoint = endpoint;
        }
    }

    public static final String NAMESPACE = "/dida/";

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> usedSms = new HashSet<>();
    private final Random random = new Random();
    private final LogEndpoints logEndpoints;
    private final CarrierEndpoints carriers;
    private final InvoiceEndpoints invoices = new InvoiceEndpoints(this);
    private final UploadEndpoints uploadEndpoints;
    private final FinanceEndpoints finance = new FinanceEndpoints(this);
    private final TransitEndpoints transit = new TransitEndpoints(this);
    private final GoodsEndpoints goods;
    private long nextUserId = 10001;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer() {
        new MemberEndpoints(this).register();
        transit.register();
        new AddressEndpoints(this).register();
        carriers = new CarrierEndpoints(this).register();
        invoices.register();
        logEndpoints = new LogEndpoints(this);
        logEndpoints.register();
        uploadEndpoints = new UploadEndpoints(this);
        uploadEndpoints.register();
        finance.register();
        goods = GoodsEndpoints.register(this);
    }

    // ---------------------------------------------------------------- life cycle

    public synchronized StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The base url, "http://127.0.0.1:PORT": the host value the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---------------------------------------------------------------- routes and replies

    /** Registers an api endpoint at POST /dida/<path>. */
    public void api(String path, boolean needSession, Endpoint endpoint) {
        on(NAMESPACE + path, needSession, endpoint);
    }

    /** Registers an endpoint at a full path (the log server's /v1/app/...). */
    public void on(String fullPath, boolean needSession, Endpoint endpoint) {
        routes.put(fullPath, new Route(needSession, endpoint));
    }

    public static JSONObject ok(Object data) {
        return ok(data, "");
    }

    public static JSONObject ok(Object data, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 1);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    public static JSONObject fail(String message) {
        return fail(0, message);
    }

    public static JSONObject fail(int code, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        int status = 200;
        JSONObject reply;
        if (route == null || !"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            status = 404;
            reply = fail("no such endpoint: " + exchange.getRequestMethod() + " " + path);
        } else {
            try {
                reply = dispatch(exchange, path, route);
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                reply = fail(String.valueOf(e));
            }
        }
        byte[] bytes = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject dispatch(HttpExchange exchange, String path, Route route) throws IOException {
        byte[] raw = read(exchange.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            text = formField(text, "postdata");
        }
        JSONObject body = type != null && type.startsWith("multipart/form-data") ? UploadEndpoints.parts(type, raw)
                : text == null || text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
        synchronized (this) {
            Account account = sessionAccount(exchange.getRequestHeaders().get("Cookie"));
            if (route.needSession && account == null) {
                return fail(999, "登录已失效，请重新登录");
            }
            return route.endpoint.handle(new Call(path, body, account, exchange.getResponseHeaders()));
        }
    }

    private Account sessionAccount(List<String> cookieHeaders) {
        if (cookieHeaders == null) return null;
        for (String header : cookieHeaders) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && "JSESSIONID".equals(kv[0]) && sessions.containsKey(kv[1])) {
                    return accounts.get(sessions.get(kv[1]));
                }
            }
        }
        return null;
    }

    private static String formField(String form, String name) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && name.equals(URLDecoder.decode(kv[0], "UTF-8"))) {
                return URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- accounts, as the platform's back office keeps them

    /** Seeds a shipper account (role HZF, audit passed), as the platform's back office would. */
    public Account addAccount(String loginName, String password, String mobile) {
        return addAccount(loginName, password, mobile, Account.ROLE_SHIPPER, loginName);
    }

    /** Seeds an account; a login name or mobile that is already taken is refused. */
    public synchronized Account addAccount(String loginName, String password, String mobile, String role, String userName) {
        if (account(loginName) != null || accountByMobile(mobile) != null) {
            throw new IllegalArgumentException("login name or mobile already taken: " + loginName + ", " + mobile);
        }
        Account account = new Account(nextUserId++, loginName, password, mobile);
        account.role = role;
        account.userName = userName;
        accounts.put(loginName, account);
        return account;
    }

    /** The account of that login name, or null. */
    public synchronized Account account(String loginName) {
        return loginName == null ? null : accounts.get(loginName);
    }

    /** Ends the account's sessions, as the platform does when they time out: its next calls get code 999. */
    public synchronized void endSessions(String loginName) {
        sessions.values().removeIf(loginName::equals);
    }

    /** The account of that mobile, or null. */
    public synchronized Account accountByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (Account account : accounts.values()) {
            if (mobile.equals(account.mobile)) return account;
        }
        return null;
    }

    // ---------------------------------------------------------------- the balance that every module shares

    public synchronized BigDecimal balance(String loginName) {
        return accounts.get(loginName).balance;
    }

    /** Adds to the balance (a refund, an income), recorded in the capital flow as income (40). */
    public synchronized void credit(String loginName, BigDecimal amount) {
        credit(loginName, amount, FinanceEndpoints.FLOW_INCOME, "");
    }

    /** Adds to the balance, recorded in the capital flow under that type (PstCapitalFlow's filter keys) and memo. */
    public synchronized void credit(String loginName, BigDecimal amount, String flowType, String memo) {
        Account account = accounts.get(loginName);
        account.balance = account.balance.add(amount);
        finance.flow(account, amount, flowType, memo);
    }

    /** Takes from the balance (a payment, recorded in the capital flow as 30); false, and nothing taken, when short. */
    public synchronized boolean debit(String loginName, BigDecimal amount) {
        return debit(loginName, amount, FinanceEndpoints.FLOW_PAY, "");
    }

    /** Takes from the balance, recorded in the capital flow under that type and memo; false when the balance is short. */
    public synchronized boolean debit(String loginName, BigDecimal amount, String flowType, String memo) {
        Account account = accounts.get(loginName);
        if (account.balance.compareTo(amount) < 0) return false;
        account.balance = account.balance.subtract(amount);
        finance.flow(account, amount.negate(), flowType, memo);
        return true;
    }

    // ---------------------------------------------------------------- the platform's back office on the finance records

    /** Approves (the balance is credited) or refuses the account's oldest waiting recharge; false if none waits. */
    public synchronized boolean auditRecharge(String loginName, boolean approve, String remark) {
        return finance.auditRecharge(loginName, approve, remark);
    }

    /** Pays out or refuses (the amount goes back) the account's oldest waiting withdrawal; false if none waits. */
    public synchronized boolean auditWithdraw(String loginName, boolean approve, String remark) {
        return finance.auditWithdraw(loginName, approve, remark);
    }

    // ---------------------------------------------------------------- the carriers' side, on a shipper's carrier groups

    /** A carrier group made for the shipper (as the carriers' side makes it); its team id. */
    public synchronized String addCarrierGroup(String shipperLoginName, String teamName) {
        return carriers.addGroup(shipperLoginName, teamName);
    }

    /** A carrier company joins the group (as the carrier's app does); its company id. */
    public synchronized String joinCarrierGroup(String teamId, String companyName) {
        return carriers.join(teamId, companyName);
    }

    // ---------------------------------------------------------------- invoice titles

    /** An invoice title of the account, as its 新增 form saves one, for tests that need many; its invoiceId. */
    public synchronized String addInvoice(String loginName, String companyName, String bankName) {
        return invoices.add(loginName, companyName, bankName);
    }

    /** The names of the shipper's carrier groups of those ids, for a goods detail's carrierTeams. */
    synchronized String carrierTeams(String loginName, String carrierIds) {
        return carriers.names(loginName, carrierIds);
    }

    /** Puts the bank and company of the detail's invoiceId into a goods or transport detail. */
    synchronized void describeInvoice(JSONObject detail, String loginName) {
        invoices.describe(detail, loginName);
    }

    // ---------------------------------------------------------------- transports (carriers, drivers, the platform)

    /** The transports: made from a chosen bid (createTransport), moved on by the carrier and the driver. */
    public TransitEndpoints transit() {
        return transit;
    }

    // ---------------------------------------------------------------- goods (carriers' bids)

    /** The goods: carriers quote on them (quote), the transit side reads a goods and its chosen bid. */
    public GoodsEndpoints goods() {
        return goods;
    }

    // ---------------------------------------------------------------- SMS codes, as a phone would receive them

    /** The last SMS code sent to that mobile (used or not), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        usedSms.remove(mobile);
        return code;
    }

    synchronized boolean smsMatches(String mobile, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(mobile)) && !usedSms.contains(mobile);
    }

    /** A code works once for a change (password set, account added); checking it alone does not use it. */
    synchronized void smsUsed(String mobile) {
        usedSms.add(mobile);
    }

    // ---------------------------------------------------------------- images stored through /dida/upload

    /** The bytes of an image uploaded under that stored path, or null. */
    public byte[] uploaded(String path) {
        return uploadEndpoints.uploaded(path);
    }

    // ---------------------------------------------------------------- what the log server received

    /** Every log record received (/v1/app/log and each record of /v1/app/logs), oldest first. */
    public List<JSONObject> logs() {
        return logEndpoints.logs();
    }

    /** Every feedback received (/v1/app/fb), oldest first. */
    public List<JSONObject> feedbacks() {
        return logEndpoints.feedbacks();
    }
}
