/*
 * Summary row for one invoice in a list: its id, company name, bank and rate, all kept as strings.
 * The rate is text, so any arithmetic on it needs a parse first. The parcel layout holds only
 * these four fields in one fixed order, written by writeToParcel and read by the Parcel
 * constructor through CREATOR. It is a separate layout from the detail entity's twelve fields.
 */
package com.valtaro.shipper.invoice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceListEntity implements Parcelable{
    private String invoiceId;                   //发票ID
    private String invoiceCompanyName;           //公司名称,收据抬头
    private String invoiceBankName;              //开票银行
    private String invoiceRate;                  //开票比例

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

    public String getInvoiceBankName() {
        return invoiceBankName;
    }

    public void setInvoiceBankName(String invoiceBankName) {
        this.invoiceBankName = invoiceBankName;
    }

    public String getInvoiceRate() {
        return invoiceRate;
    }

    public void setInvoiceRate(String invoiceRate) {
        this.invoiceRate = invoiceRate;
    }

    @Override
    public String toString() {
        return "InvoiceListEntity{" +
                "invoiceId='" + invoiceId + '\'' +
                ", invoiceCompanyName='" + invoiceCompanyName + '\'' +
                ", invoiceBankName='" + invoiceBankName + '\'' +
                ", invoiceRate='" + invoiceRate + '\'' +
                '}';
    }

    /**
     * Kept explicitly because the Parcel constructor would otherwise remove the implicit
     * no-argument one.
     */
    public InvoiceListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is id, company name, bank, then rate, and the Parcel constructor must match
     * it; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.invoiceId);
        dest.writeString(this.invoiceCompanyName);
        dest.writeString(this.invoiceBankName);
        dest.writeString(this.invoiceRate);
    }

    /**
     * Reads the four strings in writeToParcel's order, and a null written there comes back as
     * null.
     */
    protected InvoiceListEntity(Parcel in) {
        this.invoiceId = in.readString();
        this.invoiceCompanyName = in.readString();
        this.invoiceBankName = in.readString();
        this.invoiceRate = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<InvoiceListEntity> CREATOR = new Parcelable.Creator<InvoiceListEntity>() {
        @Override
        public InvoiceListEntity createFromParcel(Parcel source) {
            return new InvoiceListEntity(source);
        }

        @Override
        public InvoiceListEntity[] newArray(int size) {
            return new InvoiceListEntity[size];
        }
    };
}
