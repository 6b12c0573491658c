/*
 * Maps the pay-chapter entity to a nine-column SQLite table keyed by a text id the caller
 * supplies, with a secondary index on BOOK_ID. The Properties ordinals, the column order in
 * createTable, the cursor offsets in both readEntity methods and the one-based bind indices in
 * both bindValues methods describe one layout and must change together. greenDAO calls bindValues
 * to write an entity and readEntity to build or refresh one from a query row. The key methods tell
 * it where the primary key lives, and the database never generates that key.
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
 * DAO for table "PAY_CHAPTER_INFO_BEAN".
 */
public class PayChapterInfoBeanDao extends AbstractDao<PayChapterInfoBean, String> {

    public static final String TABLENAME = "PAY_CHAPTER_INFO_BEAN";

    /**
     * Properties of entity PayChapterInfoBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position. It is the cursor offset used when reading and one
         * less than the bind index used when writing: Score is ordinal 7, read at offset + 7 and
         * bound at index 8. Only this first property is flagged as the primary key.
         */
        public final static Property UserBookChapterId = new Property(0, String.class, "userBookChapterId", true, "USER_BOOK_CHAPTER_ID");
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterTitle = new Property(4, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property ChapterUrl = new Property(5, String.class, "chapterUrl", false, "CHAPTER_URL");
        public final static Property EncryptKey = new Property(6, String.class, "encryptKey", false, "ENCRYPT_KEY");
        public final static Property Score = new Property(7, int.class, "score", false, "SCORE");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public PayChapterInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public PayChapterInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so a call with true on an existing
        // schema leaves both statements without effect.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_CHAPTER_INFO_BEAN\" (" +
                "\"USER_BOOK_CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userBookChapterId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"CHAPTER_ID\" TEXT," + // 3: chapterId
                "\"CHAPTER_TITLE\" TEXT," + // 4: chapterTitle
                "\"CHAPTER_URL\" TEXT," + // 5: chapterUrl
                "\"ENCRYPT_KEY\" TEXT," + // 6: encryptKey
                "\"SCORE\" INTEGER NOT NULL ," + // 7: score
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 8: updateTime
        // The ascending index on BOOK_ID serves queries that filter or sort by book.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PAY_CHAPTER_INFO_BEAN_BOOK_ID ON \"PAY_CHAPTER_INFO_BEAN\"" +
                " (\"BOOK_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent. Dropping the table
        // also removes its BOOK_ID index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_CHAPTER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public String getKey(PayChapterInfoBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getUserBookChapterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PayChapterInfoBean entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument.
        return entity.getUserBookChapterId() != null;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final String updateKeyAfterInsert(PayChapterInfoBean entity, long rowId) {
        return entity.getUserBookChapterId();
    }

    @Override
    public PayChapterInfoBean readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same reader
        // works on rows where other columns come first. Only the TEXT columns can hold NULL and
        // get an isNull check; the numeric columns are NOT NULL and are read directly.
        PayChapterInfoBean entity = new PayChapterInfoBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userBookChapterId
                cursor.getLong(offset + 1), // bookId
                cursor.getLong(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterTitle
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterUrl
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // encryptKey
                cursor.getInt(offset + 7), // score
                cursor.getLong(offset + 8) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PayChapterInfoBean entity, int offset) {
        entity.setUserBookChapterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEncryptKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScore(cursor.getInt(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
    }


    @Override
    public final void bindValues(DatabaseStatement stmt, PayChapterInfoBean entity) {
        // Statements are reused, so clearing them first stops a value bound for an earlier entity
        // from surviving in a parameter that is skipped below for a null field. A skipped
        // parameter binds as SQL NULL.
        stmt.clearBindings();

        String userBookChapterId = entity.getUserBookChapterId();
        // A null id leaves parameter 1 as NULL, which the PRIMARY KEY NOT NULL column rejects, so
        // the id must be set before saving.
        if (userBookChapterId != null) {
            stmt.bindString(1, userBookChapterId);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getUserId());

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(5, chapterTitle);
        }

        String chapterUrl = entity.getChapterUrl();
        if (chapterUrl != null) {
            stmt.bindString(6, chapterUrl);
        }

        String encryptKey = entity.getEncryptKey();
        if (encryptKey != null) {
            stmt.bindString(7, encryptKey);
        }
        stmt.bindLong(8, entity.getScore());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PayChapterInfoBean entity) {
        stmt.clearBindings();

        String userBookChapterId = entity.getUserBookChapterId();
        if (userBookChapterId != null) {
            stmt.bindString(1, userBookChapterId);
        }
        stmt.bindLong(2, entity.getBookId());
        stmt.bindLong(3, entity.getUserId());

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(5, chapterTitle);
        }

        String chapterUrl = entity.getChapterUrl();
        if (chapterUrl != null) {
            stmt.bindString(6, chapterUrl);
        }

        String encryptKey = entity.getEncryptKey();
        if (encryptKey != null) {
            stmt.bindString(7, encryptKey);
        }
        stmt.bindLong(8, entity.getScore());
        stmt.bindLong(9, entity.getUpdateTime());
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
