/*
 * Maps BookHistoryRecordBean to the BOOK_HISTORY_RECORD_BEAN table through greenDAO's AbstractDao,
 * keyed by the string userBookId. The Properties ordinals fix the column order used by
 * createTable, the bindValues parameter indices (ordinal plus one) and the readEntity cursor
 * offsets. Here the key is the seventh column rather than the first. Writes go from getters into
 * bound parameters, and reads go from cursor columns into the thirteen-argument constructor or the
 * setters, so moving a column means touching every one of these places together. Unlike the
 * chapter table, no index is created.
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
 * DAO for table "BOOK_HISTORY_RECORD_BEAN".
*/
public class BookHistoryRecordBeanDao extends AbstractDao<BookHistoryRecordBean, String> {

    public static final String TABLENAME = "BOOK_HISTORY_RECORD_BEAN";

    /**
     * Properties of entity BookHistoryRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 match the column positions in createTable; chapterPos comes first, so
         * the key does not sit at offset 0.
         */
        public final static Property ChapterPos = new Property(0, int.class, "chapterPos", false, "CHAPTER_POS");
        public final static Property PagePos = new Property(1, int.class, "pagePos", false, "PAGE_POS");
        public final static Property RecentContent = new Property(2, String.class, "recentContent", false, "RECENT_CONTENT");
        public final static Property ChapterTitle = new Property(3, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ChapterCount = new Property(5, int.class, "chapterCount", false, "CHAPTER_COUNT");
        /**
         * Ordinal 6 and the only property flagged as primary key; readKey and the key binding at
         * parameter 7 depend on this position.
         */
        public final static Property UserBookId = new Property(6, String.class, "userBookId", true, "USER_BOOK_ID");
        public final static Property UserId = new Property(7, long.class, "userId", false, "USER_ID");
        public final static Property BookId = new Property(8, long.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(9, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookDesc = new Property(10, String.class, "bookDesc", false, "BOOK_DESC");
        public final static Property BookCover = new Property(11, String.class, "bookCover", false, "BOOK_COVER");
        public final static Property BookCoverThumb = new Property(12, String.class, "bookCoverThumb", false, "BOOK_COVER_THUMB");
    }


    public BookHistoryRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BookHistoryRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Here ifNotExists guards only CREATE TABLE, since no index is created: createTable(db,
        // true) emits CREATE TABLE IF NOT EXISTS "BOOK_HISTORY_RECORD_BEAN" (...), so a repeated
        // call leaves an existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL INTEGER columns and String fields to nullable TEXT,
        // except USER_BOOK_ID, which is the NOT NULL primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_HISTORY_RECORD_BEAN\" (" + //
                "\"CHAPTER_POS\" INTEGER NOT NULL ," + // 0: chapterPos
                "\"PAGE_POS\" INTEGER NOT NULL ," + // 1: pagePos
                "\"RECENT_CONTENT\" TEXT," + // 2: recentContent
                "\"CHAPTER_TITLE\" TEXT," + // 3: chapterTitle
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"CHAPTER_COUNT\" INTEGER NOT NULL ," + // 5: chapterCount
                "\"USER_BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 6: userBookId
                "\"USER_ID\" INTEGER NOT NULL ," + // 7: userId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 8: bookId
                "\"BOOK_NAME\" TEXT," + // 9: bookName
                "\"BOOK_DESC\" TEXT," + // 10: bookDesc
                "\"BOOK_COVER\" TEXT," + // 11: bookCover
                "\"BOOK_COVER_THUMB\" TEXT);"); // 12: bookCoverThumb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_HISTORY_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookHistoryRecordBean entity) {
        // Bindings are cleared first because null strings are not bound; otherwise a reused
        // statement would keep stale values from the previous entity.
        stmt.clearBindings();
        // Parameter index is the ordinal plus one: chapterPos, ordinal 0, binds at 1, and
        // bookCoverThumb, ordinal 12, binds at 13.
        stmt.bindLong(1, entity.getChapterPos());
        stmt.bindLong(2, entity.getPagePos());
 
        String recentContent = entity.getRecentContent();
        if (recentContent != null) {
            stmt.bindString(3, recentContent);
        }
 
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(4, chapterTitle);
        }
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getChapterCount());
 
        String userBookId = entity.getUserBookId();
        if (userBookId != null) {
            // The key binds at 7, from ordinal 6. A null userBookId leaves it NULL, which the NOT
            // NULL primary key rejects, so callers set it before insert.
            stmt.bindString(7, userBookId);
        }
        stmt.bindLong(8, entity.getUserId());
        stmt.bindLong(9, entity.getBookId());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(10, bookName);
        }
 
        String bookDesc = entity.getBookDesc();
        if (bookDesc != null) {
            stmt.bindString(11, bookDesc);
        }
 
        String bookCover = entity.getBookCover();
        if (bookCover != null) {
            stmt.bindString(12, bookCover);
        }
 
        String bookCoverThumb = entity.getBookCoverThumb();
        if (bookCoverThumb != null) {
            stmt.bindString(13, bookCoverThumb);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BookHistoryRecordBean entity) {
        // Same binding as the DatabaseStatement overload for an Android SQLiteStatement; any
        // change must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChapterPos());
        stmt.bindLong(2, entity.getPagePos());
 
        String recentContent = entity.getRecentContent();
        if (recentContent != null) {
            stmt.bindString(3, recentContent);
        }
 
        String chapterTitle = entity.getChapterTitle();
        if (chapterTitle != null) {
            stmt.bindString(4, chapterTitle);
        }
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getChapterCount());
 
        String userBookId = entity.getUserBookId();
        if (userBookId != null) {
            stmt.bindString(7, userBookId);
        }
        stmt.bindLong(8, entity.getUserId());
        stmt.bindLong(9, entity.getBookId());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(10, bookName);
        }
 
        String bookDesc = entity.getBookDesc();
        if (bookDesc != null) {
            stmt.bindString(11, bookDesc);
        }
 
        String bookCover = entity.getBookCover();
        if (bookCover != null) {
            stmt.bindString(12, bookCover);
        }
 
        String bookCoverThumb = entity.getBookCoverThumb();
        if (bookCoverThumb != null) {
            stmt.bindString(13, bookCoverThumb);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads offset + 6 because USER_BOOK_ID is the seventh column; with offset 0 that is
        // cursor column 6, and any change to the column order must update this index.
        return cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }    

    /** @inheritdoc */
    @Override
    public BookHistoryRecordBean readEntity(Cursor cursor, int offset) {
        // Cursor columns offset + 0 to offset + 12 feed the constructor in column order. TEXT
        // columns pass through isNull so NULL becomes null, while NOT NULL numeric columns are
        // read directly.
        BookHistoryRecordBean entity = new BookHistoryRecordBean( //
            cursor.getInt(offset + 0), // chapterPos
            cursor.getInt(offset + 1), // pagePos
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recentContent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterTitle
            cursor.getLong(offset + 4), // updateTime
            cursor.getInt(offset + 5), // chapterCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userBookId
            cursor.getLong(offset + 7), // userId
            cursor.getLong(offset + 8), // bookId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bookName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // bookDesc
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // bookCover
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // bookCoverThumb
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookHistoryRecordBean entity, int offset) {
        // Overwrites every field of an existing instance, the key included, with the same mapping
        // as the constructor path.
        entity.setChapterPos(cursor.getInt(offset + 0));
        entity.setPagePos(cursor.getInt(offset + 1));
        entity.setRecentContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setChapterCount(cursor.getInt(offset + 5));
        entity.setUserBookId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.getLong(offset + 7));
        entity.setBookId(cursor.getLong(offset + 8));
        entity.setBookName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBookDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBookCover(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBookCoverThumb(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(BookHistoryRecordBean entity, long rowId) {
        // The string key is assigned by the caller, so the rowId SQLite returns is not used.
        return entity.getUserBookId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BookHistoryRecordBean entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getUserBookId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Marks entities as updatable in place, which the setter-based readEntity supports.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(BookHistoryRecordBean entity) {
        // An entity whose userBookId is null is treated as having no key.
        return entity.getUserBookId() != null;
    }

}
