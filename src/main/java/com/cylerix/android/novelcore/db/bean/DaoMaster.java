/*
 * Registers the DAO classes for seven entity tables with greenDAO at schema version 1, and creates
 * or drops all seven tables in one call. A DaoMaster wraps an open database, and newSession hands
 * its DAO configurations to a DaoSession. OpenHelper creates the tables when the database file is
 * first made. DevOpenHelper answers a version change by dropping and recreating every table, which
 * discards stored rows.
 */
package com.cylerix.android.novelcore.db.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * DatabaseOpenHelper compares this with the version stored in the file to choose between
     * onCreate and onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Passing true for ifNotExists lets this run over a database that already has some of the
        // tables; onCreate passes false.
        BookChapterInfoBeanDao.createTable(db, ifNotExists);
        BookHistoryRecordBeanDao.createTable(db, ifNotExists);
        BookInfoBeanDao.createTable(db, ifNotExists);
        PayChapterInfoBeanDao.createTable(db, ifNotExists);
        ReportReadChapterInfoBeanDao.createTable(db, ifNotExists);
        TestBeanDao.createTable(db, ifNotExists);
        UnlockChapterBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BookChapterInfoBeanDao.dropTable(db, ifExists);
        BookHistoryRecordBeanDao.dropTable(db, ifExists);
        BookInfoBeanDao.dropTable(db, ifExists);
        PayChapterInfoBeanDao.dropTable(db, ifExists);
        ReportReadChapterInfoBeanDao.dropTable(db, ifExists);
        TestBeanDao.dropTable(db, ifExists);
        UnlockChapterBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate or onUpgrade as the stored
        // version requires, before the master is built on it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * Each registered class gets an entry in daoConfigMap, which every new session receives.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookChapterInfoBeanDao.class);
        registerDaoClass(BookHistoryRecordBeanDao.class);
        registerDaoClass(BookInfoBeanDao.class);
        registerDaoClass(PayChapterInfoBeanDao.class);
        registerDaoClass(ReportReadChapterInfoBeanDao.class);
        registerDaoClass(TestBeanDao.class);
        registerDaoClass(UnlockChapterBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session identity scope makes one session return the same entity object for the same
        // key while that session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Uses oldVersion and newVersion only for logging: every upgrade drops all seven tables
         * with ifExists true and rebuilds them through onCreate, so every stored row is lost.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come first, because onCreate creates tables with ifNotExists false and
            // would fail on tables still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
