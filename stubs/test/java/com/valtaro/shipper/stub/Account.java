/*
 * Stand-in for the app's server (test sources only): one account as the stand-in server keeps it in memory.
 * The platform's back office seeds accounts through StubServer.addAccount(...); the register endpoint adds them too.
 * The balance is shared by every module (finance, transit pay): read and change it through StubServer's
 * balance / credit / debit.
 */
package com.valtaro.shipper.stub;

import java.math.BigDecimal;

public final class Account {
    /** role of a shipper (货主方), the role this app logs in with (IReqHttp.roleType) */
    public static final String ROLE_SHIPPER = "HZF";

    public final long userId;
    public final String loginName;
    public String password;
    public String mobile;
    public String role = ROLE_SHIPPER;
    /** GS: company, HZ: person (RegisterEntity) */
    public String userNature = "GS";
    /** the company's (or the person's) name */
    public String userName;
    /** the company's social credit code */
    public String userNo = "";
    public String contactName = "";
    public String picture1 = "";
    public String picture2 = "";
    public String referee = "";
    /** 0: waiting for the platform's audit, 1: passed, 2: refused */
    public String auditStatus = "1";
    /** 1: usable, 0: locked (login refused) */
    public String status = "1";
    /** LoginEntity.TYPE_PAY_*: 0 carrier, 1 driver, 2 all */
    public String hzPaymentType = "0";
    /** minutes that a loading time must lie ahead of now (LoginEntity.timeInterval) */
    public String timeInterval = "30";
    public final long createDate = System.currentTimeMillis();
    public long lastLoginTime;
    public String deviceInfo = "";
    BigDecimal balance = BigDecimal.ZERO;

    Account(long userId, String loginName, String password, String mobile) {
        this.userId = userId;
        this.loginName = loginName;
        this.password = password;
        this.mobile = mobile;
        this.userName = loginName;
    }
}
