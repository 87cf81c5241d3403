/*
 * Stand-in for the app's server (test sources only): the finance endpoints of IFinanceApi (admin/capital.*), kept
 * per account: the balance (StubServer's, shared with the transit pay), the capital flow (a record of every balance
 * change, written by StubServer.credit / debit), the recharge and withdraw records, and the bank accounts to be paid to.
 * The replies carry what the presenters parse, with the entity field names as keys (CapitalEntity, RechargeEntity,
 * WithDrawEntity, BankCardEntity, PlatformAccountEntity); dates are millis.
 * Lists page by fromRow (the offset) and toRow (the rows, PullLoadAction's step) and filter by status: the capital
 * flow by its type (PstCapitalFlow's keys), recharges and withdrawals by 10 waiting, 90 done, 05 refused.
 * What the platform's back office does (approve or refuse a recharge, pay out or refuse a withdrawal) enters through
 * StubServer.auditRecharge / auditWithdraw.
 */
package com.valtaro.shipper.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtaro.shipper.stub.StubServer.Call;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static com.valtaro.shipper.stub.StubServer.fail;
import static com.valtaro.shipper.stub.StubServer.ok;

final class FinanceEndpoints {
    /** capital flow types (docuType), as PstCapitalFlow filters them */
    static final String FLOW_RECHARGE = "10";
    static final String FLOW_WITHDRAW = "20";
    static final String FLOW_PAY = "30";
    static final String FLOW_INCOME = "40";
    private static final String[][] FLOW_TYPES = {{FLOW_RECHARGE, "充值"}, {FLOW_WITHDRAW, "提现"}, {FLOW_PAY, "支出"},
            {FLOW_INCOME, "收入"}, {"50", "返利"}, {"60", "贴息"}, {"70", "其他"}, {"80", "综合费用"}};

    /** record status: waiting for the platform, done, refused */
    private static final String WAITING = "10";
    private static final String DONE = "90";
    private static final String REFUSED = "05";

    private static final Pattern CARD = Pattern.compile("^\\d{15,30}$");

    /** One account's books. */
    private static final class Books {
        final List<JSONObject> flows = new ArrayList<>();
        final List<JSONObject> recharges = new ArrayList<>();
        final List<JSONObject> withdraws = new ArrayList<>();
        final List<JSONObject> cards = new ArrayList<>();
    }

    private final StubServer server;
    private final Map<String, Books> books = new HashMap<>();
    private long nextFlowNo = 1;
    private long nextBankId = 1;

    FinanceEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.api("admin/capital.accountBalance", true, this::balance);
        server.api("admin/capital.yearlyTotalSum", true, this::yearlyTotalSum);
        server.api("admin/capital.accountFlow", true, call -> page(call, books(call.account).flows, "docuType"));
        server.api("admin/capital.promptInfo", true, this::platformAccount);
        server.api("admin/capital.accountRecharge", true, this::recharge);
        server.api("admin/capital.accountRechargeList", true, call -> page(call, books(call.account).recharges, "status"));
        server.api("admin/capital.accountWithdraw", true, this::withdraw);
        server.api("admin/capital.accountWithdrawList", true, call -> page(call, books(call.account).withdraws, "_status"));
        server.api("admin/capital.addBankAccount", true, this::addCard);
        server.api("admin/capital.bankAccountInfo", true, this::cardInfo);
        server.api("admin/capital.accountInfoEdit", true, this::editCard);
        server.api("admin/capital.accountInfoDel", true, this::deleteCard);
        server.api("admin/capital.bankAccountList", true, call -> page(call, books(call.account).cards, null));
    }

    private Books books(Account account) {
        Books b = books.get(account.loginName);
        if (b == null) {
            b = new Books();
            books.put(account.loginName, b);
        }
        return b;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Newest first; fromRow rows skipped, toRow rows at most; status: the key that the filter value must match. */
    private static JSONObject page(Call call, List<JSONObject> all, String statusKey) {
        int from = Math.max(0, call.body.getIntValue("fromRow"));
        int rows = call.body.containsKey("toRow") ? call.body.getIntValue("toRow") : 20;
        String status = call.str("status");
        JSONArray list = new JSONArray();
        int skipped = 0;
        for (int i = all.size() - 1; i >= 0 && list.size() < rows; i--) {
            JSONObject item = all.get(i);
            if (statusKey != null && !status.isEmpty() && !status.equals(item.getString(statusKey))) continue;
            if (skipped++ < from) continue;
            JSONObject out = new JSONObject(true);
            out.putAll(item);
            out.remove("_status");
            list.add(out);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- balance and capital flow

    private JSONObject balance(Call call) {
        JSONObject data = new JSONObject(true);
        data.put("userAmount", money(server.balance(call.account.loginName)));
        return ok(data);
    }

    /** The year's trading: what the account paid out this year. */
    private JSONObject yearlyTotalSum(Call call) {
        Calendar start = Calendar.getInstance();
        start.set(start.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject flow : books(call.account).flows) {
            if (FLOW_PAY.equals(flow.getString("docuType")) && flow.getLongValue("createDate") >= start.getTimeInMillis()) {
                sum = sum.add(flow.getBigDecimal("amount").negate());
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("yearlyTotalSum", money(sum));
        return ok(data);
    }

    /** Records a balance change (signed amount) in the account's capital flow; StubServer.credit / debit call it. */
    void flow(Account account, BigDecimal amount, String docuType, String memo) {
        String desc = "其他";
        for (String[] type : FLOW_TYPES) {
            if (type[0].equals(docuType)) desc = type[1];
        }
        JSONObject flow = new JSONObject(true);
        flow.put("companyName", account.userName);
        flow.put("docuNum", String.format("LS%08d", nextFlowNo++));
        flow.put("docuType", docuType);
        flow.put("docuTypeDesc", desc);
        flow.put("amount", amount.setScale(2, RoundingMode.HALF_UP));
        flow.put("docuMemo", memo == null ? "" : memo);
        flow.put("createDate", String.valueOf(System.currentTimeMillis()));
        flow.put("createPerson", account.loginName);
        books(account).flows.add(flow);
    }

    // ---------------------------------------------------------------- recharge

    /** The platform's own account that shippers transfer to. */
    private JSONObject platformAccount(Call call) {
        JSONObject data = new JSONObject(true);
        data.put("receiveMsg", "请通过网银或柜台转账至以下平台账户，\n转账后上传转账凭证并提交充值申请。");
        data.put("receiveName", "物流平台服务有限公司");
        data.put("receiveAccount", "中国工商银行城南支行");
        data.put("receiveAccountNo", "6222020200112233445");
        return ok(data);
    }

    private JSONObject recharge(Call call) {
        BigDecimal amount = amount(call.str("amount"));
        if (amount == null) return fail("充值金额不得超过10位整数，小数不超过2位");
        String remark = call.str("remark");
        if (remark.isEmpty()) return fail("请填写充值备注信息");
        JSONObject record = new JSONObject(true);
        record.put("companyName", call.account.userName);
        record.put("rechargeAmount", money(amount));
        record.put("statusDesc", "审核中");
        record.put("rechargePicPath", call.str("bankAmountPic"));
        record.put("createDate", String.valueOf(System.currentTimeMillis()));
        record.put("createPerson", call.account.loginName);
        record.put("createRemark", remark);
        record.put("auditDate", "");
        record.put("auditPerson", "");
        record.put("auditRemark", "");
        record.put("status", WAITING);
        books(call.account).recharges.add(record);
        return ok(null, "充值申请提交成功");
    }

    /**
     * The back office audits the account's oldest waiting recharge: approved, the balance is credited (a recharge in
     * the capital flow); refused, the remark says why. False when none is waiting.
     */
    boolean auditRecharge(String loginName, boolean approve, String remark) {
        Account account = server.account(loginName);
        for (JSONObject record : books(account).recharges) {
            if (!WAITING.equals(record.getString("status"))) continue;
            audit(record, approve, remark);
            if (approve) {
                server.credit(loginName, new BigDecimal(record.getString("rechargeAmount")), FLOW_RECHARGE,
                        record.getString("createRemark"));
            }
            return true;
        }
        return false;
    }

    private static void audit(JSONObject record, boolean approve, String remark) {
        record.put("status", approve ? DONE : REFUSED);
        record.put("statusDesc", approve ? "成功" : "失败");
        record.put("auditDate", String.valueOf(System.currentTimeMillis()));
        record.put("auditPerson", "平台");
        record.put("auditRemark", remark == null ? "" : remark);
    }

    /** A positive amount of at most 10 integer digits and 2 decimals (sent as text or as a number), else null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal value = new BigDecimal(text).stripTrailingZeros();
            if (value.signum() <= 0 || value.scale() > 2 || value.precision() - value.scale() > 10) return null;
            return value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- withdraw

    private JSONObject withdraw(Call call) {
        BigDecimal amount = amount(call.str("amount"));
        if (amount == null) return fail("请填写正确的提现金额");
        JSONObject card = card(call.account, call.body.getLong("bankId"));
        // 2: the bank account is gone or changed since it was chosen (WithDrawFragment asks to choose again)
        if (card == null || !card.getString("companyBankNo").equals(call.str("bankNo"))) {
            return fail(2, "银行账户信息变动，请重新选择");
        }
        String no = card.getString("companyBankNo");
        String memo = "提现至" + card.getString("companyBankName") + "尾号" + no.substring(no.length() - 4);
        if (!server.debit(call.account.loginName, amount, FLOW_WITHDRAW, memo)) return fail("可提现余额不足");
        JSONObject record = new JSONObject(true);
        record.put("companyName", call.account.userName);
        record.put("withdrawAmount", money(amount));
        record.put("statusDesc", "审核中");
        record.put("createDate", String.valueOf(System.currentTimeMillis()));
        record.put("auditRemark", "");
        record.put("_status", WAITING); // what the list filters by; WithDrawEntity has no field for it, so not sent
        books(call.account).withdraws.add(record);
        return ok(null, "提现申请提交成功");
    }

    /**
     * The back office handles the account's oldest waiting withdrawal: paid out, or refused with the amount going
     * back to the balance (in the capital flow). False when none is waiting.
     */
    boolean auditWithdraw(String loginName, boolean approve, String remark) {
        for (JSONObject record : books(server.account(loginName)).withdraws) {
            if (!WAITING.equals(record.getString("_status"))) continue;
            record.put("_status", approve ? DONE : REFUSED);
            record.put("statusDesc", approve ? "成功" : "失败");
            record.put("auditRemark", remark == null ? "" : remark);
            if (!approve) {
                server.credit(loginName, new BigDecimal(record.getString("withdrawAmount")), FLOW_WITHDRAW, "提现退回");
            }
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- bank accounts

    private JSONObject card(Account account, Long id) {
        if (id == null) return null;
        for (JSONObject card : books(account).cards) {
            if (id.equals(card.getLong("companyBankId"))) return card;
        }
        return null;
    }

    /** The fields of a card from the call, or the reason they are refused. */
    private static String fill(Call call, JSONObject card) {
        String type = call.str("accountType");
        if (!"0".equals(type) && !"1".equals(type)) return "账户类型不正确";
        String no = call.str("companyBankNo");
        if (call.str("companyTitle").isEmpty() || call.str("contactName").isEmpty() || call.str("contactTele").isEmpty()
                || call.str("companyBankName").isEmpty() || call.str("companyBankAddress").isEmpty()) {
            return "银行账户信息不完整";
        }
        if ("0".equals(type) && !call.str("userNo").matches("^(\\d{14}|\\d{17})(\\d|[xX])$")) return "请填写正确的身份证号";
        if ("1".equals(type) && call.str("companyNo").isEmpty()) return "请填写正确的社会信用代码";
        if (!CARD.matcher(no).matches()) return "请填写正确的开户账号";
        for (String key : new String[]{"accountType", "companyTitle", "contactName", "contactTele", "companyNo", "userNo",
                "companyBankName", "companyBankNo", "companyBankAddress"}) {
            card.put(key, call.str(key));
        }
        card.put("companyBankNature", "0".equals(type) ? "GR" : "GS");
        card.put("companyBankNatureDis", "0".equals(type) ? "个人账户" : "对公账户");
        return null;
    }

    private boolean taken(Account account, String bankNo, JSONObject except) {
        for (JSONObject card : books(account).cards) {
            if (card != except && bankNo.equals(card.getString("companyBankNo"))) return true;
        }
        return false;
    }

    private JSONObject addCard(Call call) {
        JSONObject card = new JSONObject(true);
        String refused = fill(call, card);
        if (refused != null) return fail(refused);
        if (taken(call.account, card.getString("companyBankNo"), null)) return fail("该银行账号已添加");
        String now = String.valueOf(System.currentTimeMillis());
        card.put("companyBankId", nextBankId++);
        card.put("companyId", call.account.userId);
        card.put("companyName", call.account.userName);
        card.put("status", "1");
        card.put("createPersonName", call.account.loginName);
        card.put("createDate", now);
        card.put("modifyDate", now);
        books(call.account).cards.add(card);
        return ok(null, "新增收款账户成功");
    }

    private JSONObject cardInfo(Call call) {
        JSONObject card = card(call.account, call.body.getLong("companyBankId"));
        if (card == null) return fail(2, "该银行账户不存在");
        return ok(card);
    }

    private JSONObject editCard(Call call) {
        JSONObject card = card(call.account, call.body.getLong("companyBankId"));
        if (card == null) return fail(2, "该银行账户不存在");
        JSONObject edited = new JSONObject(true);
        edited.putAll(card);
        String refused = fill(call, edited);
        if (refused != null) return fail(refused);
        if (taken(call.account, edited.getString("companyBankNo"), card)) return fail("该银行账号已添加");
        card.putAll(edited);
        card.put("modifyPersonName", call.account.loginName);
        card.put("modifyDate", String.valueOf(System.currentTimeMillis()));
        return ok(null, "修改收款账户成功");
    }

    private JSONObject deleteCard(Call call) {
        Long id = call.body.getLong("companyBankId");
        for (Iterator<JSONObject> it = books(call.account).cards.iterator(); it.hasNext(); ) {
            if (id != null && id.equals(it.next().getLong("companyBankId"))) {
                it.remove();
                return ok(null, "删除成功");
            }
        }
        return fail(2, "该银行账户不存在");
    }
}
