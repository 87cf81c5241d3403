/*
 * Looks up a debug host for the running app in a local SQLite table and, in debug builds, writes
 * it into a static field by reflection. One shared instance owns the builder bound to
 * AppUrlsTable. debugNetHost gets that instance through instance() and queries the row whose
 * identify column equals the package name. FoundEnvironment's application must exist before the
 * first instance() call, because the constructor builds from it.
 */
package com.valtaro.foundation.provider;

import android.text.TextUtils;

import com.oxandon.mvp.env.FoundEnvironment;
import com.oxandon.mvp.log.FoundLog;

import java.lang.reflect.Field;
import java.util.List;

import ox.source.provider.core.SQLiteBuilder;

public class FoundProviderManager {

    private static final ThreadLocal<FoundProviderManager> THREAD_LOCAL = new ThreadLocal<>();

    private static FoundProviderManager instance;

    private SQLiteBuilder<AppUrlsTable> netHostBuilder;

    public static FoundProviderManager instance() {
        // Each thread caches the one shared instance, so later calls on that thread skip the lock.
        if (THREAD_LOCAL.get() == null) {
            synchronized (FoundProviderManager.class) {
                if (instance == null) {
                    instance = new FoundProviderManager();
                }
            }
            THREAD_LOCAL.set(instance);
        }
        return THREAD_LOCAL.get();
    }

    /**
     * Returns true only when a non-empty host was found and written; a null cls, an empty
     * keyField, a non-debug build, no host or a reflection failure all give false.
     */
    public static boolean debugNetHost(Class<?> cls, String keyField) {
        boolean success = false;
        if (cls != null && !TextUtils.isEmpty(keyField)) {
            if (!FoundEnvironment.isDebug()) {
                return false;
            }
            String pack = FoundEnvironment.getApplication().getPackageName();
            String debugHost = FoundProviderManager.instance().queryHostByAppPackage(pack);
            if (!TextUtils.isEmpty(debugHost)) {
                try {
                    Field field = cls.getDeclaredField(keyField);
                    field.setAccessible(true);
                    // Passing cls as the target works only for a static String field; any other
                    // field throws, the exception is caught, and success stays false.
                    field.set(cls, debugHost);
                    success = true;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FoundLog.d("init Debug Url(success=" + success + "): " + debugHost);
        }
        return success;
    }

    private FoundProviderManager() {
        this.netHostBuilder = new SQLiteBuilder<>(
                FoundEnvironment.getApplication(),
                AppUrlsTable.class
        );
    }

    public String queryHostByAppPackage(String pack) {
        String host = "";
        try {
            netHostBuilder.clear();
            netHostBuilder.whereEquals("identify", pack);
            List<AppUrlsTable> results = netHostBuilder.query();
            // An empty result makes get(0) throw, which the catch turns into ""; with several rows
            // the first one wins.
            host = results.get(0).host();
        } catch (Exception e) {
            host = "";
        }
        return host;
    }

}
