/*
 * Maps TimeBean objects to and from the TIME_BEAN table for greenDAO. A bean's id, time string and
 * three int fields hour, min and second go into statement parameters 1 to 5 through bindValues and
 * come back through readEntity from cursor indexes offset to offset + 4. createTable declares the
 * same order, so the three must change together. updateKeyAfterInsert copies the row id into a
 * newly inserted bean.
 */
package com.alvenor.mllocktool.Bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TimeBeanDao extends AbstractDao<TimeBean, Long> {
    public static final String TABLENAME = "TIME_BEAN";

    public TimeBeanDao(DaoConfig config) {
        super(config);
    }

    public TimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    protected final void bindValues(DatabaseStatement statement, TimeBean entity) {
        // Null id or time are skipped, and clearing beforehand makes those slots bind NULL instead
        // of a value left from the previous bean; a NULL id lets AUTOINCREMENT assign the key.
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }

        String time = entity.getTime();
        if (time != null) {
            statement.bindString(2, time);
        }

        // The ints are widened to long for binding; readEntity narrows them back with getInt,
        // which is lossless for any value that started as an int.
        statement.bindLong(3, entity.getHour());
        statement.bindLong(4, entity.getMin());
        statement.bindLong(5, entity.getSecond());
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, TimeBean entity) {
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }

        String time = entity.getTime();
        if (time != null) {
            statement.bindString(2, time);
        }

        statement.bindLong(3, entity.getHour());
        statement.bindLong(4, entity.getMin());
        statement.bindLong(5, entity.getSecond());


    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public TimeBean readEntity(Cursor cursor, int offset) {
        // Unlike id and time, the int columns are read without a null check; the schema declares
        // them NOT NULL.
        TimeBean entity = new TimeBean(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2), cursor.getInt(offset + 3), cursor.getInt(offset + 4));
        return entity;
    }


    public void readEntity(Cursor cursor, TimeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHour(cursor.getInt(offset + 2));
        entity.setMin(cursor.getInt(offset + 3));
        entity.setSecond(cursor.getInt(offset + 4));

    }

    /**
     * Stores the new row id in the bean so later updates and deletes address that row.
     */
    protected final Long updateKeyAfterInsert(TimeBean entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long getKey(TimeBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this dereferences the entity, so it expects a non-null bean.
     */
    public boolean hasKey(TimeBean entity) {
        return entity.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // TIME is UNIQUE, so two beans with equal time cannot both be stored; an insertOrReplace
        // with a repeated time replaces the older row.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TIME_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TIME\" TEXT UNIQUE ," +
                "\"HOUR\" INTEGER NOT NULL ," +
                "\"MIN\" INTEGER NOT NULL ," +
                "\"SECOND\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_BEAN\"");
    }

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Time = new Property(1, String.class, "time", false, "TIME");
        public static final Property Hour = new Property(2, Integer.TYPE, "hour", false, "HOUR");
        public static final Property Min = new Property(3, Integer.TYPE, "min", false, "MIN");
        public static final Property Second = new Property(4, Integer.TYPE, "second", false, "SECOND");
    }
}
