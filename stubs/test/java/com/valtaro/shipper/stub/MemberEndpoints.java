/*
 * Stand-in for the app's server (test sources only): the member endpoints of IMemberApi, on StubServer's accounts.
 * Login opens a session (JSESSIONID cookie); the person query needs it. The password reset and the register flows
 * send SMS codes that a test reads with StubServer.lastSmsCode(mobile), as the phone would receive them.
 * The presenters parse each reply's "data": login -> LoginEntity, staff.query -> PersonEntity,
 * confirmLoginName -> {"contactTele"}.
 */
package com.valtaro.shipper.stub;

import com.alibaba.fastjson.JSONObject;
import com.valtaro.shipper.stub.StubServer.Call;

import java.util.regex.Pattern;

import static com.valtaro.shipper.stub.StubServer.fail;
import static com.valtaro.shipper.stub.StubServer.ok;

final class MemberEndpoints {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private final StubServer server;

    MemberEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.api("staff/stafflogin", false, this::login);
        server.api("staff/staff.query", true, call -> ok(person(call.account)));
        server.api("admin/confirmLoginName", false, this::confirmLoginName);
        server.api("admin/forgetPassword", false, this::forgetPassword);
        server.api("admin/checkVerification", false, this::checkVerification);
        server.api("admin/modifyPassword", false, this::modifyPassword);
        server.api("admin/regist.checkLoginName", false, this::regCheckLoginName);
        server.api("admin/regist.sendIdentifyCode", false, this::regSendCode);
        server.api("admin/regist.register", false, this::regRegister);
    }

    /** By login name, or by mobile. */
    private Account find(String name) {
        Account account = server.account(name);
        return account != null ? account : server.accountByMobile(name);
    }

    private JSONObject login(Call call) {
        String name = call.str("loginName");
        String password = call.str("password");
        if (name.isEmpty() || password.isEmpty()) return fail("账号或密码不能为空");
        Account account = find(name);
        if (account == null || !password.equals(account.password)) return fail("账号或密码错误");
        String role = call.str("roleType");
        if (!role.isEmpty() && !role.equals(account.role)) return fail("该账号不是货主账号，不能登录");
        if (!"1".equals(account.status)) return fail("该账号已被停用，请联系客服");
        account.deviceInfo = call.str("deviceInfo");
        account.lastLoginTime = System.currentTimeMillis();
        call.startSession(account);
        JSONObject data = new JSONObject(true);
        data.put("user_id", account.userId);
        data.put("company_id", String.valueOf(account.userId));
        data.put("login_name", account.loginName);
        data.put("user_name", account.userName);
        data.put("mobile", account.mobile);
        data.put("role_type", account.role);
        data.put("user_type", account.userNature);
        data.put("user_part", call.str("globalUserPart"));
        data.put("login_type", call.str("globalLoginType"));
        data.put("platform_id", call.str("globalPlatformId"));
        data.put("account_from", call.str("globalFromType"));
        data.put("status", account.status);
        data.put("auditStatus", account.auditStatus);
        data.put("create_date", account.createDate);
        data.put("last_login_time", account.lastLoginTime);
        data.put("device_info", account.deviceInfo);
        data.put("hzPaymentType", account.hzPaymentType);
        data.put("timeInterval", account.timeInterval);
        data.put("if_admin", "1");
        data.put("if_plat_admin", "0");
        data.put("if_show_admin", "0");
        data.put("versionUpdate", "0");
        data.put("versionTsUpdate", "0");
        return ok(data, "登录成功");
    }

    private static JSONObject person(Account account) {
        JSONObject data = new JSONObject(true);
        data.put("user_id", account.userId);
        data.put("login_name", account.loginName);
        data.put("user_name", account.userName);
        data.put("user_no", account.userNo);
        data.put("user_nature", account.userNature);
        data.put("contact_name", account.contactName);
        data.put("mobile", account.mobile);
        data.put("role_type", account.role);
        data.put("auditStatus", account.auditStatus);
        data.put("status", account.status);
        data.put("picture1", account.picture1);
        data.put("referee", account.referee);
        data.put("create_date", account.createDate);
        return data;
    }

    // ---------------------------------------------------------------- forgotten password

    private JSONObject confirmLoginName(Call call) {
        Account account = find(call.str("loginName"));
        if (account == null) return fail("该账号不存在");
        JSONObject data = new JSONObject(true);
        data.put("loginName", account.loginName);
        data.put("contactTele", account.mobile);
        return ok(data);
    }

    private JSONObject forgetPassword(Call call) {
        Account account = find(call.str("loginName", "contactTele", "mobile"));
        if (account == null) return fail("该手机号未注册");
        server.sendSms(account.mobile);
        return ok(null, "短信验证码已发送");
    }

    private JSONObject checkVerification(Call call) {
        if (!server.smsMatches(call.str("contactTele"), call.str("verification"))) return fail("验证码错误");
        return ok(null, "验证通过");
    }

    private JSONObject modifyPassword(Call call) {
        String mobile = call.str("contactTele");
        Account account = server.accountByMobile(mobile);
        if (account == null) return fail("该手机号未注册");
        String password = call.str("password");
        if (password.isEmpty()) return fail("密码不能为空");
        if (!server.smsMatches(mobile, call.str("verification"))) return fail("验证码错误或已失效");
        account.password = password;
        server.smsUsed(mobile);
        return ok(null, "密码重置成功");
    }

    // ---------------------------------------------------------------- register (fields of RegisterEntity, flat)

    private JSONObject regCheckLoginName(Call call) {
        String name = call.str("loginName");
        if (name.isEmpty()) return fail("账号不能为空");
        if (server.account(name) != null) return fail("该账号已被注册");
        return ok(null, "该账号可以注册");
    }

    private JSONObject regSendCode(Call call) {
        String mobile = call.str("contactTele", "mobile", "phone", "loginName");
        if (!PHONE.matcher(mobile).matches()) return fail("请输入正确的手机号码");
        if (server.accountByMobile(mobile) != null) return fail("该手机号已注册");
        server.sendSms(mobile);
        return ok(null, "短信验证码已发送");
    }

    private JSONObject regRegister(Call call) {
        String name = call.str("loginName");
        String password = call.str("password");
        String mobile = call.str("contactTele");
        if (name.isEmpty()) return fail("账号不能为空");
        if (password.isEmpty()) return fail("密码不能为空");
        if (!PHONE.matcher(mobile).matches()) return fail("请输入正确的手机号码");
        if (server.account(name) != null) return fail("该账号已被注册");
        if (server.accountByMobile(mobile) != null) return fail("该手机号已注册");
        if (!server.smsMatches(mobile, call.str("identifyCode", "verification"))) return fail("验证码错误");
        String role = call.str("roleType");
        String userName = call.str("userName");
        Account account = server.addAccount(name, password, mobile,
                role.isEmpty() ? Account.ROLE_SHIPPER : role, userName.isEmpty() ? name : userName);
        String nature = call.str("userNature");
        if (!nature.isEmpty()) account.userNature = nature;
        account.userNo = call.str("userNo");
        account.contactName = call.str("contactName");
        account.picture1 = call.str("picture1");
        account.picture2 = call.str("picture2");
        account.referee = call.str("referee");
        account.auditStatus = "0";
        server.smsUsed(mobile);
        JSONObject data = new JSONObject(true);
        data.put("user_id", account.userId);
        data.put("login_name", account.loginName);
        return ok(data, "");
    }
}
