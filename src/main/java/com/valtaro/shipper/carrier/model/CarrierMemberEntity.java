/*
 * Holds one row of a carrier team member list, with team, company and tcpkid identifiers all kept
 * as strings. It moves between components as a Parcelable: writeToParcel and the protected
 * constructor handle the same five string fields in the same order, so any field added must be
 * written and read at matching positions. toString prints all five fields.
 */
package com.valtaro.shipper.carrier.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 承运人员列表 实体类
 */

public class CarrierMemberEntity implements Parcelable{


    /**
     * teamId : 352612
     * teamName : 20190,328.162(承运组XX)
     * cyCompanyId : 100004
     * companyName : xxxxxx
     * tcpkid : 105561
     */

    private String teamId;
    private String teamName;
    private String cyCompanyId;
    private String companyName;
    private String tcpkid;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getCyCompanyId() {
        return cyCompanyId;
    }

    public void setCyCompanyId(String cyCompanyId) {
        this.cyCompanyId = cyCompanyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTcpkid() {
        return tcpkid;
    }

    public void setTcpkid(String tcpkid) {
        this.tcpkid = tcpkid;
    }

    @Override
    public String toString() {
        return "CarrierMemberEntity{" +
                "teamId='" + teamId + '\'' +
                ", teamName='" + teamName + '\'' +
                ", cyCompanyId='" + cyCompanyId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", tcpkid='" + tcpkid + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as teamId, teamName, cyCompanyId, companyName, tcpkid; the constructor below
        // reads them back in this order, so swapping two lines here would silently exchange those
        // two values after unparceling.
        dest.writeString(this.teamId);
        dest.writeString(this.teamName);
        dest.writeString(this.cyCompanyId);
        dest.writeString(this.companyName);
        dest.writeString(this.tcpkid);
    }

    /**
     * No-argument constructor so an instance can be created empty and filled through the setters.
     */
    public CarrierMemberEntity() {
    }

    protected CarrierMemberEntity(Parcel in) {
        this.teamId = in.readString();
        this.teamName = in.readString();
        this.cyCompanyId = in.readString();
        this.companyName = in.readString();
        this.tcpkid = in.readString();
    }

    /**
     * Framework entry point for unparceling; createFromParcel delegates to the protected
     * constructor and newArray lets Android create typed arrays of these entities.
     */
    public static final Parcelable.Creator<CarrierMemberEntity> CREATOR = new Parcelable.Creator<CarrierMemberEntity>() {
        @Override
        public CarrierMemberEntity createFromParcel(Parcel source) {
            return new CarrierMemberEntity(source);
        }

        @Override
        public CarrierMemberEntity[] newArray(int size) {
            return new CarrierMemberEntity[size];
        }
    };

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
