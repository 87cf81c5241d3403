/*
 * Plain data record of one withdrawal, with a getter and setter per field and no logic. Every
 * field, amount and date included, is a String. A value such as "100.00" is kept exactly as
 * received, so any number or date parsing is up to the caller.
 */
package com.valtaro.shipper.finance.model;

/**
 * 提现记录
 */
public class WithDrawEntity {
    private String companyName; //公司名称
    private String withdrawAmount; //提现金额
    private String statusDesc;//申请状态描述
    private String createDate;//创建日期
    private String auditRemark;//审核备注

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }
}
