/*
 * Maps the chapter-report entity to a six-column SQLite table keyed by a text id the caller
 * supplies. The three boolean flags are stored as INTEGER 0 or 1. As in the other DAOs, the
 * property ordinals, the createTable column order, the cursor offsets and the one-based bind
 * indices form one layout that must change together. Every column is NOT NULL, and only the key is
 * read and bound with a null check.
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
 * DAO for table "REPORT_READ_CHAPTER_INFO_BEAN".
 */
public class ReportReadChapterInfoBeanDao extends AbstractDao<ReportReadChapterInfoBean, String> {

    public static final String TABLENAME = "REPORT_READ_CHAPTER_INFO_BEAN";

    /**
     * Properties of entity ReportReadChapterInfoBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Only ordinal 0 is the key. Ordinals 3 to 5 are Java booleans that the table holds as
         * integers.
         */
        public final static Property BookIdChapterId = new Property(0, String.class, "bookIdChapterId", true, "BOOK_ID_CHAPTER_ID");
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterId = new Property(2, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property StartReport = new Property(3, boolean.class, "startReport", false, "START_REPORT");
        public final static Property EndReport = new Property(4, boolean.class, "endReport", false, "END_REPORT");
        public final static Property UnlockReport = new Property(5, boolean.class, "unlockReport", false, "UNLOCK_REPORT");
    }


    public ReportReadChapterInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public ReportReadChapterInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // No secondary index is created, unlike the pay-chapter table, so lookups by BOOK_ID scan
        // the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT_READ_CHAPTER_INFO_BEAN\" (" +
                "\"BOOK_ID_CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookIdChapterId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"CHAPTER_ID\" TEXT NOT NULL ," + // 2: chapterId
                "\"START_REPORT\" INTEGER NOT NULL ," + // 3: startReport
                "\"END_REPORT\" INTEGER NOT NULL ," + // 4: endReport
                "\"UNLOCK_REPORT\" INTEGER NOT NULL );"); // 5: unlockReport
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT_READ_CHAPTER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public String getKey(ReportReadChapterInfoBean entity) {
        if (entity != null) {
            return entity.getBookIdChapterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReportReadChapterInfoBean entity) {
        return entity.getBookIdChapterId() != null;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final String updateKeyAfterInsert(ReportReadChapterInfoBean entity, long rowId) {
        return entity.getBookIdChapterId();
    }

    @Override
    public ReportReadChapterInfoBean readEntity(Cursor cursor, int offset) {
        // Each flag is read as a short and compared with zero, so a stored 1 gives true and a
        // stored 0 gives false. chapterId is read without an isNull check because its column is
        // NOT NULL.
        ReportReadChapterInfoBean entity = new ReportReadChapterInfoBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookIdChapterId
                cursor.getLong(offset + 1), // bookId
                cursor.getString(offset + 2), // chapterId
                cursor.getShort(offset + 3) != 0, // startReport
                cursor.getShort(offset + 4) != 0, // endReport
                cursor.getShort(offset + 5) != 0 // unlockReport
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReportReadChapterInfoBean entity, int offset) {
        entity.setBookIdChapterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setChapterId(cursor.getString(offset + 2));
        entity.setStartReport(cursor.getShort(offset + 3) != 0);
        entity.setEndReport(cursor.getShort(offset + 4) != 0);
        entity.setUnlockReport(cursor.getShort(offset + 5) != 0);
    }


    @Override
    public final void bindValues(DatabaseStatement stmt, ReportReadChapterInfoBean entity) {
        // Clearing first keeps a key bound for an earlier entity from staying in parameter 1 when
        // this entity's key is null.
        stmt.clearBindings();

        String bookIdChapterId = entity.getBookIdChapterId();
        if (bookIdChapterId != null) {
            stmt.bindString(1, bookIdChapterId);
        }
        stmt.bindLong(2, entity.getBookId());
        // chapterId is bound without a null check, unlike the key, so it must be non-null before
        // saving.
        stmt.bindString(3, entity.getChapterId());
        // true becomes 1L and false becomes 0L, the form readEntity turns back into booleans.
        stmt.bindLong(4, entity.getStartReport() ? 1L: 0L);
        stmt.bindLong(5, entity.getEndReport() ? 1L: 0L);
        stmt.bindLong(6, entity.getUnlockReport() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ReportReadChapterInfoBean entity) {
        stmt.clearBindings();

        String bookIdChapterId = entity.getBookIdChapterId();
        if (bookIdChapterId != null) {
            stmt.bindString(1, bookIdChapterId);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindString(3, entity.getChapterId());
        stmt.bindLong(4, entity.getStartReport() ? 1L: 0L);
        stmt.bindLong(5, entity.getEndReport() ? 1L: 0L);
        stmt.bindLong(6, entity.getUnlockReport() ? 1L: 0L);
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
