/*
 * Maps TickLogRecord entities onto the TICK_LOG_RECORD table, with columns _id, STRING and STATUS
 * in that order. The static createTable and dropTable methods manage the schema. bindValues writes
 * an entity into statement parameters 1 to 3, and readKey and readEntity read cursor columns
 * offset+0 to offset+2 in the same order. Properties repeats these positions as ordinals 0 to 2,
 * so a change to columns must touch all of these places together.
 */
package com.valtaro.skin.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valtaro.skin.logs.TickLogRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TickLogRecordDao extends AbstractDao<TickLogRecord, Long> {

    public static final String TABLENAME = "TICK_LOG_RECORD";

    public TickLogRecordDao(DaoConfig config) {
        super(config);
    }

    public TickLogRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id autoincrements when left NULL, and STRING and STATUS reject NULL, so an entity's
        // string must be set before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"TICK_LOG_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"STRING\" TEXT NOT NULL ," +
                "\"STATUS\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TICK_LOG_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TickLogRecord entity) {
        // Clearing first matters for reused statements: when id is null, parameter 1 stays NULL
        // instead of keeping an earlier entity's id, and SQLite then assigns a new key.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getString());
        stmt.bindLong(3, entity.getStatus());
    }

    /**
     * Same binding for the Android SQLiteStatement path; both overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TickLogRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getString());
        stmt.bindLong(3, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the cursor column where this entity's columns begin; with offset 0, _id is
        // read from column 0, and SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TickLogRecord readEntity(Cursor cursor, int offset) {
        TickLogRecord entity = new TickLogRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getString(offset + 1),
                cursor.getInt(offset + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TickLogRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setString(cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(TickLogRecord entity, long rowId) {
        // After an insert, the row id generated by the database is written back into the entity so
        // it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TickLogRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TickLogRecord entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * Each ordinal is one less than the bind position and equals the cursor offset used above;
         * _id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property String = new Property(1, String.class, "string", false, "STRING");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
    }
}
