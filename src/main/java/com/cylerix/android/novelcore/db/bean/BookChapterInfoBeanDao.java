/*
 * Maps BookChapterInfoBean to the BOOK_CHAPTER_INFO_BEAN SQLite table for greenDAO's AbstractDao,
 * with the string userBookChapterId as primary key. Properties fixes each field's ordinal. That
 * ordinal is the cursor column offset used by both readEntity methods, and ordinal plus one is the
 * parameter index used by both bindValues; createTable lays out the columns in the same order.
 * Writes go from getters into bound parameters, and reads go from cursor columns into the full
 * constructor or the setters. Changing one column means changing the same position in Properties,
 * createTable, both bindValues and both readEntity methods.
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
 * DAO for table "BOOK_CHAPTER_INFO_BEAN".
*/
public class BookChapterInfoBeanDao extends AbstractDao<BookChapterInfoBean, String> {

    public static final String TABLENAME = "BOOK_CHAPTER_INFO_BEAN";

    /**
     * Properties of entity BookChapterInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key (fourth argument true); ordinals
         * must stay contiguous and match the column positions in createTable.
         */
        public final static Property UserBookChapterId = new Property(0, String.class, "userBookChapterId", true, "USER_BOOK_CHAPTER_ID");
        public final static Property BookId = new Property(1, long.class, "bookId", false, "BOOK_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property ChapterTitle = new Property(4, String.class, "chapterTitle", false, "CHAPTER_TITLE");
        public final static Property ChapterPart = new Property(5, String.class, "chapterPart", false, "CHAPTER_PART");
        public final static Property Sort = new Property(6, int.class, "sort", false, "SORT");
        public final static Property Paid = new Property(7, int.class, "paid", false, "PAID");
        public final static Property RecommendType = new Property(8, int.class, "recommendType", false, "RECOMMEND_TYPE");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property AuthorWord = new Property(10, String.class, "authorWord", false, "AUTHOR_WORD");
    }


    /**
     * Both constructors only pass their arguments on to AbstractDao.
     */
    public BookChapterInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BookChapterInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Used by both statements, so createTable(db, true) issues CREATE TABLE IF NOT EXISTS and
        // CREATE INDEX IF NOT EXISTS and a repeated call leaves the existing table and index
        // alone; with false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nullability follows the Java types: primitive fields become NOT NULL INTEGER columns and
        // String fields nullable TEXT, except the key. The BOOK_ID index created next supports
        // queries that filter on one book's chapters.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_INFO_BEAN\" (" + //
                "\"USER_BOOK_CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userBookChapterId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 1: bookId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"CHAPTER_ID\" TEXT," + // 3: chapterId
                "\"CHAPTER_TITLE\" TEXT," + // 4: chapterTitle
                "\"CHAPTER_PART\" TEXT," + // 5: chapterPart
                "\"SORT\" INTEGER NOT NULL ," + // 6: sort
                "\"PAID\" INTEGER NOT NULL ," + // 7: paid
                "\"RECOMMEND_TYPE\" INTEGER NOT NULL ," + // 8: recommendType
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 9: updateTime
                "\"AUTHOR_WORD\" TEXT);"); // 10: authorWord
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BOOK_CHAPTER_INFO_BEAN_BOOK_ID" +
                " ON \"BOOK_CHAPTER_INFO_BEAN\"" +
                " (\"BOOK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; SQLite removes the BOOK_ID index
        // together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CHAPTER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BookChapterInfoBean entity) {
        // Bindings are cleared first because null strings are skipped below; without this, a
        // reused statement would keep the previous row's value instead of NULL.
        stmt.clearBindings();
 
        String userBookChapterId = entity.getUserBookChapterId();
        if (userBookChapterId != null) {
            // Callers must set userBookChapterId before insert: a null leaves parameter 1 NULL,
            // which the NOT NULL primary key rejects.
            stmt.bindString(1, userBookChapterId);
        }
        // Parameter index is the ordinal plus one, so BookId, ordinal 1, binds at 2; int fields
        // widen into bindLong.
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
 
        String chapterPart = entity.getChapterPart();
        if (chapterPart != null) {
            stmt.bindString(6, chapterPart);
        }
        stmt.bindLong(7, entity.getSort());
        stmt.bindLong(8, entity.getPaid());
        stmt.bindLong(9, entity.getRecommendType());
        stmt.bindLong(10, entity.getUpdateTime());
 
        String authorWord = entity.getAuthorWord();
        if (authorWord != null) {
            stmt.bindString(11, authorWord);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BookChapterInfoBean entity) {
        // Same binding as the DatabaseStatement overload, applied to a plain Android
        // SQLiteStatement; the two bodies must stay identical.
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
 
        String chapterPart = entity.getChapterPart();
        if (chapterPart != null) {
            stmt.bindString(6, chapterPart);
        }
        stmt.bindLong(7, entity.getSort());
        stmt.bindLong(8, entity.getPaid());
        stmt.bindLong(9, entity.getRecommendType());
        stmt.bindLong(10, entity.getUpdateTime());
 
        String authorWord = entity.getAuthorWord();
        if (authorWord != null) {
            stmt.bindString(11, authorWord);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset + 0; offset is
        // where the entity's columns start in the cursor, 0 for a plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookChapterInfoBean readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns go through isNull so NULL stays null, while NOT NULL numeric
        // columns are read directly; arguments follow column order to match the full constructor.
        BookChapterInfoBean entity = new BookChapterInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userBookChapterId
            cursor.getLong(offset + 1), // bookId
            cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterPart
            cursor.getInt(offset + 6), // sort
            cursor.getInt(offset + 7), // paid
            cursor.getInt(offset + 8), // recommendType
            cursor.getLong(offset + 9), // updateTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // authorWord
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookChapterInfoBean entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // path, overwriting every field including the key.
        entity.setUserBookChapterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterPart(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSort(cursor.getInt(offset + 6));
        entity.setPaid(cursor.getInt(offset + 7));
        entity.setRecommendType(cursor.getInt(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setAuthorWord(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(BookChapterInfoBean entity, long rowId) {
        // The key is a string the caller sets, so the SQLite rowId is not used and the existing
        // key is returned unchanged.
        return entity.getUserBookChapterId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BookChapterInfoBean entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getUserBookChapterId();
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
    public boolean hasKey(BookChapterInfoBean entity) {
        // An entity whose userBookChapterId is null counts as having no key.
        return entity.getUserBookChapterId() != null;
    }

}
