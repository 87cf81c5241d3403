/*
 * Reads the device's network state through the application held by FoundEnvironment. activeInfo
 * fetches the active NetworkInfo and turns a missing application, a missing manager or any
 * exception into null; isConnected and getNetworkType both build on it, while getIPAddress walks
 * the network interfaces on its own. With no application injected, isConnected reports true
 * whereas getNetworkType reports TYPE_NONE.
 */
package com.oxandon.mvp.http;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.oxandon.mvp.env.FoundEnvironment;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络状态; 无网络导致的失败消息以 NetworkUtil.class 作为 obj
 */
public final class NetworkUtil {
    /**
     * These values are the full range of getNetworkType. TYPE_MOBILE also serves as the catch-all
     * for connections that are neither Wi-Fi nor mobile, and for mobile subtypes not listed.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_MOBILE = 5;

    private NetworkUtil() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo() {
        Application app = FoundEnvironment.getApplication();
        if (app == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null manager is treated like no active network rather than causing a failure.
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return 有可用网络; 环境未注入时视为可用
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        // This is checked before activeInfo, because activeInfo's null would otherwise be read as
        // disconnected.
        if (FoundEnvironment.getApplication() == null) {
            return true;
        }
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return TYPE_NONE / TYPE_WIFI / TYPE_2G / TYPE_3G / TYPE_4G / TYPE_MOBILE(其他移动网络)
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Any other connected type, such as Ethernet, lands here and is reported as TYPE_MOBILE.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_MOBILE;
        }
        // Mobile subtypes are grouped by generation; only LTE counts as 4G, and unknown or newer
        // subtypes fall to TYPE_MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            default:
                return TYPE_MOBILE;
        }
    }

    /**
     * @return 本机第一个非回环 IPv4 地址, 没有时为空串
     */
    public static String getIPAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Guards against a null enumeration as well as an empty one.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // The first non-loopback IPv4 address in enumeration order wins; IPv6
                    // addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // After any failure the stack trace is printed and the method falls through to the
            // empty string.
            e.printStackTrace();
        }
        return "";
    }
}
