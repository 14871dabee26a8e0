/*
 * Ties the two generated DAOs to one SQLite database for greenDAO. Constructing it registers
 * ClockBeanDao and TimeBeanDao, and newSession hands their configurations to a DaoSession, which
 * is where callers get usable DAOs. The nested helpers decide what happens when a database file is
 * opened: a new file gets both tables, and a version change drops and recreates them.
 */
package com.alvenor.mllocktool.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; raising it makes DevOpenHelper run onUpgrade on existing files,
     * which deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 29;

    public DaoMaster(SQLiteDatabase sqLiteDatabase) {
        this(new StandardDatabase(sqLiteDatabase));
    }

    public DaoMaster(Database database) {
        super(database, SCHEMA_VERSION);
        registerDaoClass(ClockBeanDao.class);
        registerDaoClass(TimeBeanDao.class);
    }

    /**
     * Creates both tables in whatever file is passed, so each helper-opened database holds
     * CLOCK_BEAN and TIME_BEAN even if only one is used.
     */
    public static void createAllTables(Database database, boolean ifNotExists) {
        ClockBeanDao.createTable(database, ifNotExists);
        TimeBeanDao.createTable(database, ifNotExists);
    }

    public static void dropAllTables(Database database, boolean ifExists) {
        ClockBeanDao.dropTable(database, ifExists);
        TimeBeanDao.dropTable(database, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        Database database = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(database);
        return daoMaster.newSession();
    }

    /**
     * Session scope makes the session hand back the same object for a key it has already loaded.
     */
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        public void onCreate(Database database) {
            Log.i("greenDAO", "Creating tables for schema version 29");
            DaoMaster.createAllTables(database, false);
        }
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Discards every row in both tables rather than migrating them, then recreates the empty
         * tables.
         */
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(database, true);
            onCreate(database);
        }
    }
}
