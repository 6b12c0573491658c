/*
 * Maps a test entity to a two-column table. SQLite generates the INTEGER primary key "_id" when it
 * is left null, and the TEXT column must be present and unique. Unlike the text-keyed DAOs, an
 * insert writes the new row id back into the entity, so the same instance can then be updated or
 * deleted by its key.
 */
package com.cylerix.android.novelcore.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEST_BEAN".
 */
public class TestBeanDao extends AbstractDao<TestBean, Long> {

    public static final String TABLENAME = "TEST_BEAN";

    /**
     * Properties of entity TestBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The key uses the "_id" column and the boxed Long type, so it can be null before the
         * first insert.
         */
        public final static Property TestId = new Property(0, Long.class, "testId", true, "_id");
        public final static Property Test = new Property(1, String.class, "test", false, "TEST");
    }


    public TestBeanDao(DaoConfig config) {
        super(config);
    }

    public TestBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, ids keep growing and are not reused after a delete. Because of
        // UNIQUE, a second row with the same TEST text fails its insert.
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: testId
                "\"TEST\" TEXT NOT NULL UNIQUE );"); // 1: test
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public Long getKey(TestBean entity) {
        if (entity != null) {
            return entity.getTestId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TestBean entity) {
        return entity.getTestId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check is needed because the key is a nullable Long rather than a primitive.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Long updateKeyAfterInsert(TestBean entity, long rowId) {
        entity.setTestId(rowId);
        return rowId;
    }

    @Override
    public TestBean readEntity(Cursor cursor, int offset) {
        TestBean entity = new TestBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // testId
                cursor.getString(offset + 1) // test
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TestBean entity, int offset) {
        entity.setTestId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTest(cursor.getString(offset + 1));
    }


    @Override
    public final void bindValues(DatabaseStatement stmt, TestBean entity) {
        stmt.clearBindings();

        Long testId = entity.getTestId();
        // Leaving parameter 1 as NULL when testId is null lets SQLite assign the id.
        if (testId != null) {
            stmt.bindLong(1, testId);
        }
        // The text is bound without a null check, so it must be set before saving.
        stmt.bindString(2, entity.getTest());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TestBean entity) {
        stmt.clearBindings();

        Long testId = entity.getTestId();
        if (testId != null) {
            stmt.bindLong(1, testId);
        }
        stmt.bindString(2, entity.getTest());
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
