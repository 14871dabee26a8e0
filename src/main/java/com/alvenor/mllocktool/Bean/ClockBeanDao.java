/*
 * Maps ClockBean objects to and from the CLOCK_BEAN table for greenDAO. The bindValues pair writes
 * a bean's fields into statement parameters 1 to 5, and the readEntity pair rebuilds a bean from a
 * cursor starting at a column offset. createTable defines the same five columns in the same order,
 * so all three must change together. After an insert, updateKeyAfterInsert copies the row id into
 * the bean, which is how a new bean obtains its id.
 */
package com.alvenor.mllocktool.Bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ClockBeanDao extends AbstractDao<ClockBean, Long> {
    public static final String TABLENAME = "CLOCK_BEAN";
    public ClockBeanDao(DaoConfig config) {
        super(config);
    }

    public ClockBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    protected final void bindValues(DatabaseStatement statement, ClockBean entity) {
        // Clearing first matters because null fields are skipped below; without it a reused
        // statement would keep the previous bean's value in that slot instead of binding NULL.
        statement.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next key from the
        // AUTOINCREMENT primary key.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }

        String time = entity.getTime();
        if (time != null) {
            statement.bindString(2, time);
        }

        statement.bindLong(3, entity.getTimeLone());

        String week = entity.getWeek();
        if (week != null) {
            statement.bindString(4, week);
        }
        // The boolean is stored as INTEGER, true as 1 and false as 0; readEntity turns any
        // non-zero value back into true.
        statement.bindLong(5, entity.getEnable() ? 1 : 0);
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, ClockBean entity) {
        statement.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }

        String time = entity.getTime();
        if (time != null) {
            statement.bindString(2, time);
        }

        statement.bindLong(3, entity.getTimeLone());

        String week = entity.getWeek();
        if (week != null) {
            statement.bindString(4, week);
        }
        statement.bindLong(5, entity.getEnable() ? 1 : 0);
    }

    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    public ClockBean readEntity(Cursor cursor, int offset) {
        // Field i of the bean sits at cursor index offset + i; with offset 3, for example, time is
        // read from index 4 and enable from index 7.
        ClockBean entity = new ClockBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor
                .getShort(offset + 4) != 0
        );
        return entity;
    }

    public void readEntity(Cursor cursor, ClockBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeLone(cursor.getLong(offset + 2));
        entity.setWeek(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnable(cursor.getShort(offset + 4) != 0);
    }
    @Override
    protected final Long updateKeyAfterInsert(ClockBean entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(ClockBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ClockBean entity) {
        return entity.getId() != null;
    }

    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Column order here must match the parameter indexes in bindValues and the ordinals in
        // Properties; id, time and week may be NULL, while timeLone and enable may not.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CLOCK_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TIME\" TEXT UNIQUE ," +
                "\"TIME_LONE\" INTEGER NOT NULL ," +
                "\"WEEK\" TEXT," +
                "\"ENABLE\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOCK_BEAN\"");
    }

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Time = new Property(1, String.class, "time", false, "TIME");
        public static final Property TimeLone = new Property(2, Long.TYPE, "timeLone", false, "TIME_LONE");
        public static final Property Week = new Property(3, String.class, "week", false, "WEEK");
        public static final Property Enable = new Property(4, Boolean.TYPE, "enable", false, "ENABLE");
    }
}
