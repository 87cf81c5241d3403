// The maker's provider library (ox.source.provider), written here from its callers.
package ox.source.provider.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ox.source.provider.anno.Column;
import ox.source.provider.anno.DataBase;
import ox.source.provider.anno.Table;

/**
 * Queries a @Table class's rows from the ContentProvider of its @DataBase authority, at
 * content://authority/tableName, and fills one T per row through its @Column fields.
 */
public class SQLiteBuilder<T> {

    /**
     * The Context is used only to reach the ContentResolver in query.
     */
    private final Context context;
    private final Class<T> table;
    /**
     * Built once in the constructor; every query of this builder goes to this same table URI.
     */
    private final Uri uri;
    /**
     * Holds the SQL selection with ? placeholders; args holds their values in the same order.
     */
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public SQLiteBuilder(Context context, Class<T> table) {
        Table tableAnno = table.getAnnotation(Table.class);
        if (tableAnno == null) {
            throw new IllegalArgumentException(table.getName() + " has no @Table");
        }
        DataBase dataBase = tableAnno.db().getAnnotation(DataBase.class);
        if (dataBase == null) {
            throw new IllegalArgumentException(tableAnno.db().getName() + " has no @DataBase");
        }
        this.context = context;
        this.table = table;
        this.uri = Uri.parse("content://" + dataBase.authority() + "/" + tableAnno.name());
    }

    /**
     * forgets the conditions given so far
     */
    public SQLiteBuilder<T> clear() {
        where.setLength(0);
        // The selection and its values are cleared together so placeholders and values stay
        // paired.
        args.clear();
        return this;
    }

    /**
     * column = value, joined to the other conditions with AND
     */
    public SQLiteBuilder<T> whereEquals(String column, Object value) {
        // For example, whereEquals("id", 3) and then whereEquals("status", 1) give "id = ? AND
        // status = ?" with args ["3", "1"].
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(" = ?");
        // Values go in as strings through String.valueOf, so a null value becomes the text "null"
        // and is not matched as SQL NULL.
        args.add(String.valueOf(value));
        return this;
    }

    /**
     * the rows that meet the conditions; none when the provider is not there
     */
    public List<T> query() {
        // Only fields declared directly on the table class and annotated @Column are queried and
        // filled; superclass fields are not included.
        List<Field> fields = new ArrayList<>();
        List<String> projection = new ArrayList<>();
        for (Field field : table.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                field.setAccessible(true);
                fields.add(field);
                projection.add(column.name());
            }
        }
        List<T> results = new ArrayList<>();
        // With no conditions, the selection and its arguments are null, so all rows are returned,
        // in the provider's default order.
        Cursor cursor = context.getContentResolver().query(uri,
                projection.toArray(new String[projection.size()]),
                where.length() == 0 ? null : where.toString(),
                args.isEmpty() ? null : args.toArray(new String[args.size()]),
                null);
        // The resolver returns null when no provider answers the URI; in that case the list is
        // empty.
        if (cursor == null) {
            return results;
        }
        try {
            // The table class needs a no-argument constructor of any visibility. Without one, the
            // exception is caught below and rethrown as IllegalStateException.
            Constructor<T> constructor = table.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    // A column missing from the cursor, or a SQL NULL, leaves the field at its
                    // Java default: 0, false or null.
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(row, read(cursor, index, field.getType()));
                    }
                }
                results.add(row);
            }
        } catch (Exception e) {
            // Reflection failures are rethrown unchecked with the table class name, and the cursor
            // is still closed in the finally block.
            throw new IllegalStateException("cannot fill " + table.getName(), e);
        } finally {
            cursor.close();
        }
        return results;
    }

    /**
     * Picks the Cursor getter from the field's type, boxed or primitive. Booleans come from
     * integers, so 0 gives false and 2 gives true. Any other type is read as a String. A field of
     * a type String cannot be assigned to, such as Date, makes field.set throw.
     */
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }
}
