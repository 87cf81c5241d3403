/*
 * Stand-in for the AppStore debug-host app's ContentProvider (test sources only): that app is another program,
 * absent here. It serves the table AppUrlsTable (_id, host, identify, build) under the authority that
 * AppStoreProvider's @DataBase names; FoundProviderManager queries it (through SQLiteBuilder) for the row whose
 * identify is this app's package name and takes its host. Tests and runs register it with Robolectric
 * (Robolectric.setupContentProvider(AppStoreStubProvider.class, AUTHORITY)) and set the rows with setHost(...).
 * A selection of "column = ?" / "column = 'value'" terms joined by AND is answered; anything else is refused.
 */
package com.valtaro.shipper.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppStoreStubProvider extends ContentProvider {
    public static final String AUTHORITY = "net.oxsource.android.appstore.db.AppStoreProvider";
    public static final String TABLE = "AppUrlsTable";
    private static final String[] COLUMNS = {"_id", "host", "identify", "build"};

    /** identify (package name) -> row {_id, host, identify, build} */
    private static final Map<String, Object[]> ROWS = new LinkedHashMap<>();
    private static int nextId = 1;

    /** Sets the host row of a package (replacing any row it had), as the AppStore app's user would. */
    public static synchronized void setHost(String identify, String host) {
        Object[] old = ROWS.get(identify);
        ROWS.put(identify, new Object[]{old != null ? old[0] : nextId++, host, identify, 0});
    }

    /** Removes every row. */
    public static synchronized void clear() {
        ROWS.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null || projection.length == 0 ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : matching(selection, selectionArgs)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row[index(columns[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        setHost(values.getAsString("identify"), values.getAsString("host"));
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (AppStoreStubProvider.class) {
            List<Object[]> rows = matching(selection, selectionArgs);
            ROWS.values().removeAll(rows);
            return rows.size();
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        synchronized (AppStoreStubProvider.class) {
            List<Object[]> rows = matching(selection, selectionArgs);
            for (Object[] row : rows) {
                if (values.containsKey("host")) row[1] = values.getAsString("host");
            }
            return rows.size();
        }
    }

    private static int index(String column) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equalsIgnoreCase(column)) return i;
        }
        throw new IllegalArgumentException("no such column in " + TABLE + ": " + column);
    }

    /** The rows that meet every "column = value" term of the selection. */
    private static synchronized List<Object[]> matching(String selection, String[] args) {
        List<Object[]> rows = new ArrayList<>(ROWS.values());
        if (selection == null || selection.trim().isEmpty()) return rows;
        int arg = 0;
        String text = selection.trim().replaceAll("^\\((.*)\\)$", "$1");
        for (String term : text.split("(?i)\\s+AND\\s+")) {
            String[] parts = term.trim().replaceAll("^\\(|\\)$", "").split("==?", 2);
            if (parts.length != 2) throw new IllegalArgumentException("unsupported selection: " + selection);
            int column = index(parts[0].trim().replaceAll("[`\"\\[\\]]", ""));
            String value = parts[1].trim();
            if ("?".equals(value)) {
                value = args[arg++];
            } else if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1).replace("''", "'");
            }
            for (Iterator<Object[]> it = rows.iterator(); it.hasNext(); ) {
                if (!value.equals(String.valueOf(it.next()[column]))) it.remove();
            }
        }
        return rows;
    }
}
