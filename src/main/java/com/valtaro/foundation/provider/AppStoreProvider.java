/*
 * Empty marker class annotated as the database that table classes reference.
 */
package com.valtaro.foundation.provider;

import ox.source.provider.anno.DataBase;

@DataBase(authority = "net.oxsource.android.appstore.db.AppStoreProvider",
        name = "net.oxsource.android.appstore.db")
public class AppStoreProvider {
}
