/*
 * Holds one invoice profile as plain strings: the billing header, tax code, bank and contact data,
 * plus the mailing recipient. No setter checks or converts its input. It is Parcelable, so it can
 * travel inside an Intent or Bundle. writeToParcel writes all twelve fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.valtaro.shipper.invoice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceDetailEntity implements Parcelable{
    private String invoiceId;                   //发票ID
    private String invoiceCompanyName;           //公司名称,收据抬头
    private String invoiceTax;                   //纳税编码
    private String invoiceTel;                   //开票电话
    private String invoiceBankAcc;               //开票账户
    private String invoiceContactName;           //联系人姓名
    private String invoiceAddress;               //开票地址(街道门牌)
    private String invoiceBankName;              //开票银行
    private String mailAddr;                     //邮寄地址
    private String mailZipCode;                  //邮寄编码
    private String mailReceiver;                 //邮寄收件人
    private String mailReceiverMobile;           //邮寄收件人电话

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceCompanyName() {
        return invoiceCompanyName;
    }

    public void setInvoiceCompanyName(String invoiceCompanyName) {
        this.invoiceCompanyName = invoiceCompanyName;
    }

    public String getInvoiceTax() {
        return invoiceTax;
    }

    public void setInvoiceTax(String invoiceTax) {
        this.invoiceTax = invoiceTax;
    }

    public String getInvoiceTel() {
        return invoiceTel;
    }

    public void setInvoiceTel(String invoiceTel) {
        this.invoiceTel = invoiceTel;
    }

    public String getInvoiceBankAcc() {
        return invoiceBankAcc;
    }

    public void setInvoiceBankAcc(String invoiceBankAcc) {
        this.invoiceBankAcc = invoiceBankAcc;
    }

    public String getInvoiceContactName() {
        return invoiceContactName;
    }

    public void setInvoiceContactName(String invoiceContactName) {
        this.invoiceContactName = invoiceContactName;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public String getInvoiceBankName() {
        return invoiceBankName;
    }

    public void setInvoiceBankName(String invoiceBankName) {
        this.invoiceBankName = invoiceBankName;
    }

    public String getMailAddr() {
        return mailAddr;
    }

    public void setMailAddr(String mailAddr) {
        this.mailAddr = mailAddr;
    }

    public String getMailZipCode() {
        return mailZipCode;
    }

    public void setMailZipCode(String mailZipCode) {
        this.mailZipCode = mailZipCode;
    }

    public String getMailReceiver() {
        return mailReceiver;
    }

    public void setMailReceiver(String mailReceiver) {
        this.mailReceiver = mailReceiver;
    }

    public String getMailReceiverMobile() {
        return mailReceiverMobile;
    }

    public void setMailReceiverMobile(String mailReceiverMobile) {
        this.mailReceiverMobile = mailReceiverMobile;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null' and can't be told
     * apart from the text null.
     */
    @Override
    public String toString() {
        return "InvoiceDetailEntity{" +
                "invoiceId='" + invoiceId + '\'' +
                ", invoiceCompanyName='" + invoiceCompanyName + '\'' +
                ", invoiceTax='" + invoiceTax + '\'' +
                ", invoiceTel='" + invoiceTel + '\'' +
                ", invoiceBankAcc='" + invoiceBankAcc + '\'' +
                ", invoiceContactName='" + invoiceContactName + '\'' +
                ", invoiceAddress='" + invoiceAddress + '\'' +
                ", invoiceBankName='" + invoiceBankName + '\'' +
                ", mailAddr='" + mailAddr + '\'' +
                ", mailZipCode='" + mailZipCode + '\'' +
                ", mailReceiver='" + mailReceiver + '\'' +
                ", mailReceiverMobile='" + mailReceiverMobile + '\'' +
                '}';
    }

    /**
     * Returns 0 because every field is a String and none is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout, and the Parcel constructor must read the fields in the same
     * sequence. Adding, removing or reordering a field means changing both methods together. flags
     * is not used, and writeString accepts null, so fields that were never set come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.invoiceId);
        dest.writeString(this.invoiceCompanyName);
        dest.writeString(this.invoiceTax);
        dest.writeString(this.invoiceTel);
        dest.writeString(this.invoiceBankAcc);
        dest.writeString(this.invoiceContactName);
        dest.writeString(this.invoiceAddress);
        dest.writeString(this.invoiceBankName);
        dest.writeString(this.mailAddr);
        dest.writeString(this.mailZipCode);
        dest.writeString(this.mailReceiver);
        dest.writeString(this.mailReceiverMobile);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one, so this keeps an
     * empty instance available for filling through setters.
     */
    public InvoiceDetailEntity() {
    }

    /**
     * Reads from id through receiver mobile, exactly as writeToParcel wrote them. All twelve are
     * Strings, so a mismatched order would not fail. It would quietly put values into the wrong
     * fields, such as a zip code landing in the receiver name.
     */
    protected InvoiceDetailEntity(Parcel in) {
        this.invoiceId = in.readString();
        this.invoiceCompanyName = in.readString();
        this.invoiceTax = in.readString();
        this.invoiceTel = in.readString();
        this.invoiceBankAcc = in.readString();
        this.invoiceContactName = in.readString();
        this.invoiceAddress = in.readString();
        this.invoiceBankName = in.readString();
        this.mailAddr = in.readString();
        this.mailZipCode = in.readString();
        this.mailReceiver = in.readString();
        this.mailReceiverMobile = in.readString();
    }

    /**
     * Android's Parcel reading looks up this public static field by the name CREATOR.
     * createFromParcel hands the parcel to the protected constructor, and newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<InvoiceDetailEntity> CREATOR = new Parcelable.Creator<InvoiceDetailEntity>() {
        @Override
        public InvoiceDetailEntity createFromParcel(Parcel source) {
            return new InvoiceDetailEntity(source);
        }

        @Override
        public InvoiceDetailEntity[] newArray(int size) {
            return new InvoiceDetailEntity[size];
        }
    };
}
