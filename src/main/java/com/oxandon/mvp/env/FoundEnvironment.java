/*
 * A static holder for the application object and a debug flag, both set by inject; the channel
 * meta-data and package version are read through the application. When inject has not run or a
 * lookup fails, the readers fall back to channel "default", version code 0 and an empty version
 * name. destroy unbinds the MVP dispatcher, clears the application and kills the process.
 */
package com.oxandon.mvp.env;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.oxandon.mvp.arch.impl.MvpSdk;

/**
 * 运行环境: Application、调试标志、渠道、版本
 */
public final class FoundEnvironment {
    /**
     * AndroidManifest 中 application 的 meta-data, 值为渠道名
     */
    private static final String META_CHANNEL = "CHANNEL";
    private static final String DEFAULT_CHANNEL = "default";

    private static Application application;
    private static boolean debug;

    private FoundEnvironment() {
    }

    /**
     * @param app   应用
     * @param debug 是否调试环境
     */
    public static void inject(@NonNull Application app, boolean debug) {
        FoundEnvironment.application = app;
        FoundEnvironment.debug = debug;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 调试环境: inject 时指定, 或调试包(manifest 的 debuggable)
     */
    public static boolean isDebug() {
        // Either source is enough: inject(app, false) still reports debug when the package is
        // marked debuggable.
        return debug || (application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public static String getChannel() {
        if (application == null) {
            return DEFAULT_CHANNEL;
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(META_CHANNEL) != null) {
                // Any non-null meta-data value counts and is turned into text, so a numeric
                // channel 123 yields "123".
                return String.valueOf(meta.get(META_CHANNEL));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    public static int versionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String versionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        if (application == null) {
            return null;
        }
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 销毁环境: 释放分发器并结束进程
     */
    public static void destroy() {
        MvpSdk.unbind();
        application = null;
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
