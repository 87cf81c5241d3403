/*
 * Stand-in for the phone's surroundings under Robolectric (test sources only): before each test's application is
 * created, the app's server (StubServer, one per JVM) is running on 127.0.0.1 and the AppStore debug-host app
 * (AppStoreStubProvider) is installed with this package's row pointing at it, as FoundProviderManager.debugNetHost
 * expects in a debug build. Each test's app starts as a new process would: ButterKnife's click guard, a static that
 * a click left closed when the previous test ended, is open again. Robolectric finds it through META-INF/services.
 */
package com.valtaro.shipper.stub;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

public class StubEnvironment implements TestEnvironmentLifecyclePlugin {
    public static final String PACKAGE = "com.valtaro.shipper";
    private static StubServer server;

    /** The server that this JVM's runs and tests talk to. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer().start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    @Override
    public void onSetupApplicationState() {
        AppStoreStubProvider.setHost(PACKAGE, server().url());
        ShadowContentResolver.registerProviderInternal(AppStoreStubProvider.AUTHORITY, new AppStoreStubProvider());
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
