/*
 * Captures the app version code and name, the SDK level, the device model and the Android release
 * at the moment an instance is constructed, and exposes them as bean properties.
 */
package com.valtaro.shipper.member.model;

import android.os.Build;

import com.oxandon.mvp.env.FoundEnvironment;

@SuppressWarnings("All")
public class DeviceEntity {
    /**
     * Field initializers run at construction, so each new instance reflects the current build and
     * device. Setters can overwrite any value afterwards.
     */
    private Integer    verCode        = FoundEnvironment.versionCode();
    private String     verName        = FoundEnvironment.versionName();
    /**
     * SDK_INT is converted to its decimal string, e.g. 28 becomes "28".
     */
    private String     sdkVersion     = Build.VERSION.SDK_INT + "";
    private String     phoneModel     = Build.MODEL;
    private String     androidRelease = Build.VERSION.RELEASE;

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public Integer getVerCode() {
        return verCode;
    }

    public void setVerCode(Integer verCode) {
        this.verCode = verCode;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAndroidRelease() {
        return androidRelease;
    }

    public void setAndroidRelease(String androidRelease) {
        this.androidRelease = androidRelease;
    }
}
