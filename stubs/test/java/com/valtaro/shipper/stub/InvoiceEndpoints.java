/*
 * Stand-in for the app's server (test sources only): the invoice endpoints of IInvoiceApi, the invoice titles that
 * each account (the session's) keeps in memory. myInvoiceList answers InvoiceListEntity rows (invoiceId,
 * invoiceCompanyName, invoiceBankName), invoiceDetail an InvoiceDetailEntity (code 2 when there is no such invoice,
 * which InvoiceListFragment takes as "refresh"), addInvoice / modInvoice store the fields that PstMainInvoice sends,
 * deleInvoice removes one (code 3 when there is no such invoice, again "refresh"). Paging as AddressEndpoints.page.
 * The goods and transport details name their invoice title through describe.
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

final class InvoiceEndpoints {
    private static final String[] FIELDS = {"invoiceCompanyName", "invoiceTax", "invoiceTel", "invoiceBankAcc",
            "invoiceContactName", "invoiceAddress", "invoiceBankName", "mailAddr", "mailZipCode", "mailReceiver",
            "mailReceiverMobile"};

    private final StubServer server;
    /** login name -> invoiceId -> invoice */
    private final Map<String, Map<String, JSONObject>> invoices = new HashMap<>();
    private long nextId = 1;

    InvoiceEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.api("staff/myInvoiceList", true, this::list);
        server.api("staff/invoiceDetail", true, this::detail);
        server.api("staff/addInvoice", true, this::insert);
        server.api("staff/modInvoice", true, this::update);
        server.api("staff/deleInvoice", true, this::delete);
    }

    private Map<String, JSONObject> of(Account account) {
        return invoices.computeIfAbsent(account.loginName, k -> new LinkedHashMap<>());
    }

    private JSONObject list(Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject invoice : of(call.account).values()) {
            JSONObject row = new JSONObject(true);
            row.put("invoiceId", invoice.getString("invoiceId"));
            row.put("invoiceCompanyName", invoice.getString("invoiceCompanyName"));
            row.put("invoiceBankName", invoice.getString("invoiceBankName"));
            rows.add(row);
        }
        return ok(AddressEndpoints.page(rows, call));
    }

    private JSONObject detail(Call call) {
        JSONObject invoice = of(call.account).get(call.str("invoiceId"));
        return invoice == null ? fail(2, "该发票信息不存在") : ok(invoice);
    }

    private JSONObject insert(Call call) {
        JSONObject invoice = new JSONObject(true);
        invoice.put("invoiceId", String.valueOf(nextId++));
        return save(call, invoice, "新增发票信息成功");
    }

    private JSONObject update(Call call) {
        JSONObject invoice = of(call.account).get(call.str("invoiceId"));
        return invoice == null ? fail(2, "该发票信息不存在") : save(call, invoice, "修改发票信息成功");
    }

    private JSONObject save(Call call, JSONObject invoice, String message) {
        for (String field : FIELDS) {
            if (call.str(field).isEmpty()) return fail("请填写完整的发票信息");
        }
        for (String field : FIELDS) invoice.put(field, call.str(field));
        of(call.account).put(invoice.getString("invoiceId"), invoice);
        return ok(null, message);
    }

    /** Puts the bank and company of the detail's invoiceId into a goods or transport detail (invoiceBank, invoiceCompany). */
    void describe(JSONObject detail, String loginName) {
        JSONObject invoice = of(server.account(loginName)).get(detail.getString("invoiceId"));
        detail.put("invoiceBank", invoice == null ? "" : invoice.getString("invoiceBankName"));
        detail.put("invoiceCompany", invoice == null ? "" : invoice.getString("invoiceCompanyName"));
    }

    String add(String loginName, String companyName, String bankName) {
        JSONObject invoice = new JSONObject(true);
        invoice.put("invoiceId", String.valueOf(nextId++));
        for (String field : FIELDS) invoice.put(field, "");
        invoice.put("invoiceCompanyName", companyName);
        invoice.put("invoiceBankName", bankName);
        of(server.account(loginName)).put(invoice.getString("invoiceId"), invoice);
        return invoice.getString("invoiceId");
    }

    private JSONObject delete(Call call) {
        if (of(call.account).remove(call.str("invoiceId")) == null) return fail(3, "该发票信息不存在");
        return ok(null, "删除成功");
    }
}
