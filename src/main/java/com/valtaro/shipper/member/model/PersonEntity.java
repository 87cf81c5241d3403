/*
 * Plain data holder for a user's profile text, with a getter and setter per field and no checks.
 * The underscored field names carry into the accessor names, as in getUser_name. auditStatus is
 * kept as a String.
 */
package com.valtaro.shipper.member.model;

/**
 * 个人中心的用户信息（staff/staff.query）
 */
@SuppressWarnings("All")
public class PersonEntity {

    private String user_name;
    private String contact_name;
    private String mobile;
    private String auditStatus;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
}
