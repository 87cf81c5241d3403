/*
 * Checks that FoundProviderManager picks this package's host out of the provider rows, which also
 * hold another package's row. Rows read directly through SQLiteBuilder must agree: exactly one row
 * for this package at build 0 and none at build 1. debugNetHost is true while a debug host row is
 * present and false once AppStoreStubProvider is cleared.
 */
package com.valtaro.foundation.provider;

import android.app.Application;

import com.valtaro.shipper.AppRun;
import com.valtaro.shipper.common.presenter.MainHttpPresenter;
import com.valtaro.shipper.stub.AppStoreStubProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ox.source.provider.core.SQLiteBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * FoundProviderManager reads this app's debug host from the AppStore app's provider (the stand-in) through
 * SQLiteBuilder, among the rows of other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundProviderManagerTest {

    @Test
    public void theHostRowOfThisPackageIsFoundAmongOtherAppsRows() {
        Application app = RuntimeEnvironment.getApplication();
        String pack = app.getPackageName();
        // A second package's row sits beside this app's row, so the lookup has to filter by
        // package rather than take the first row.
        AppStoreStubProvider.setHost("com.valtaro.carrier", "http://10.0.2.2:8080");
        FoundProviderManager manager = FoundProviderManager.instance();
        assertEquals(AppRun.server().url(), manager.queryHostByAppPackage(pack));
        assertEquals("http://10.0.2.2:8080", manager.queryHostByAppPackage("com.valtaro.carrier"));
        // An unknown package gives an empty string, not null.
        assertEquals("", manager.queryHostByAppPackage("com.example.absent"));

        // Both whereEquals conditions apply together, so this query matches only this package at
        // build 0.
        List<AppUrlsTable> rows = new SQLiteBuilder<>(app, AppUrlsTable.class)
                .whereEquals("identify", pack).whereEquals("build", 0).query();
        assertEquals(1, rows.size());
        assertEquals(pack, rows.get(0).identify());
        assertEquals(AppRun.server().url(), rows.get(0).host());
        // The id comes from the stored row's key and is positive for a row that exists.
        assertTrue(rows.get(0).id() > 0);
        assertTrue(new SQLiteBuilder<>(app, AppUrlsTable.class)
                .whereEquals("identify", pack).whereEquals("build", 1).query().isEmpty());

        assertTrue(FoundProviderManager.debugNetHost(MainHttpPresenter.class, MainHttpPresenter.KEY_HOST_IP_DEBUG));
        // After clear the provider holds no host row, so debugNetHost reports false.
        AppStoreStubProvider.clear();
        assertFalse(FoundProviderManager.debugNetHost(MainHttpPresenter.class, MainHttpPresenter.KEY_HOST_IP_DEBUG));
    }
}
