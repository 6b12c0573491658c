/*
 * Maps BookInfoBean objects to rows of the BOOK_INFO_BEAN SQLite table for greenDAO, keyed by the
 * text column USER_BOOK_ID. The Properties ordinals, the column order in createTable, the 1-based
 * bind indices in both bindValues overloads and the cursor offsets in both readEntity methods all
 * describe one layout: ordinal n is column n, bind index n+1 and cursor position offset+n. Writes
 * go through bindValues and reads through readKey and readEntity. The two list fields pass through
 * one shared converter instance each, in both directions. Adding, removing or reordering a column
 * means changing every one of these places together, or values land in the wrong columns.
 */
package com.cylerix.android.novelcore.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.book.entity.BookTopInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_INFO_BEAN".
*/
public class BookInfoBeanDao extends AbstractDao<BookInfoBean, String> {

    /**
     * Holds the same name that createTable and dropTable spell out in their SQL, so a rename has
     * to change all three places or they will refer to different tables.
     */
    public static final String TABLENAME = "BOOK_INFO_BEAN";

    /**
     * Properties of entity BookInfoBean.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, its Java type, the entity field name, whether it is the
         * primary key and the column name; greenDAO queries use these objects to name columns in
         * conditions and ordering. Only this first one has the key flag set to true. Every ordinal
         * must equal the column's position in createTable and the cursor offset used for it in
         * readEntity; BookName, for example, is ordinal 3, column 3, bind index 4 and cursor
         * position offset+3.
         */
        public final static Property UserBookId = new Property(0, String.class, "userBookId", true, "USER_BOOK_ID");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property BookId = new Property(2, long.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(3, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookDesc = new Property(4, String.class, "bookDesc", false, "BOOK_DESC");
        public final static Property BookCover = new Property(5, String.class, "bookCover", false, "BOOK_COVER");
        public final static Property BookCoverThumb = new Property(6, String.class, "bookCoverThumb", false, "BOOK_COVER_THUMB");
        public final static Property AuthorUserId = new Property(7, long.class, "authorUserId", false, "AUTHOR_USER_ID");
        public final static Property Source = new Property(8, int.class, "source", false, "SOURCE");
        public final static Property AuthorNickName = new Property(9, String.class, "authorNickName", false, "AUTHOR_NICK_NAME");
        public final static Property AuthorWord = new Property(10, String.class, "authorWord", false, "AUTHOR_WORD");
        public final static Property SerialStatus = new Property(11, int.class, "serialStatus", false, "SERIAL_STATUS");
        public final static Property ChapterCount = new Property(12, int.class, "chapterCount", false, "CHAPTER_COUNT");
        public final static Property ClickCount = new Property(13, int.class, "clickCount", false, "CLICK_COUNT");
        public final static Property ReadCount = new Property(14, int.class, "readCount", false, "READ_COUNT");
        public final static Property Score = new Property(15, float.class, "score", false, "SCORE");
        public final static Property WordCount = new Property(16, long.class, "wordCount", false, "WORD_COUNT");
        public final static Property LastReadChapterNumber = new Property(17, int.class, "lastReadChapterNumber", false, "LAST_READ_CHAPTER_NUMBER");
        public final static Property LastReadPageNumber = new Property(18, int.class, "lastReadPageNumber", false, "LAST_READ_PAGE_NUMBER");
        public final static Property AddShelfTime = new Property(19, long.class, "addShelfTime", false, "ADD_SHELF_TIME");
        public final static Property HasUpdate = new Property(20, boolean.class, "hasUpdate", false, "HAS_UPDATE");
        public final static Property LastReadTime = new Property(21, long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property ChapterName = new Property(22, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property PresetShelfId = new Property(23, long.class, "presetShelfId", false, "PRESET_SHELF_ID");
        public final static Property HistoryId = new Property(24, String.class, "historyId", false, "HISTORY_ID");
        public final static Property PresetUserType = new Property(25, int.class, "presetUserType", false, "PRESET_USER_TYPE");
        public final static Property BookUpdateTime = new Property(26, long.class, "bookUpdateTime", false, "BOOK_UPDATE_TIME");
        public final static Property TestType = new Property(27, String.class, "testType", false, "TEST_TYPE");
        public final static Property Ranking = new Property(28, int.class, "ranking", false, "RANKING");
        public final static Property RankType = new Property(29, int.class, "rankType", false, "RANK_TYPE");
        public final static Property ChargeStartChapter = new Property(30, int.class, "chargeStartChapter", false, "CHARGE_START_CHAPTER");
        public final static Property AuthorAvatar = new Property(31, String.class, "authorAvatar", false, "AUTHOR_AVATAR");
        public final static Property AuthorBookCount = new Property(32, int.class, "authorBookCount", false, "AUTHOR_BOOK_COUNT");
        public final static Property IsContract = new Property(33, int.class, "isContract", false, "IS_CONTRACT");
        public final static Property AdStatus = new Property(34, int.class, "adStatus", false, "AD_STATUS");
        public final static Property CategoryId = new Property(35, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryNames = new Property(36, String.class, "categoryNames", false, "CATEGORY_NAMES");
        public final static Property RecommendType = new Property(37, int.class, "recommendType", false, "RECOMMEND_TYPE");
        public final static Property Remark = new Property(38, String.class, "remark", false, "REMARK");
        public final static Property EditorRecommend = new Property(39, String.class, "editorRecommend", false, "EDITOR_RECOMMEND");
        public final static Property PublishTime = new Property(40, long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property IsHot = new Property(41, int.class, "isHot", false, "IS_HOT");
        public final static Property AuthorYearActType = new Property(42, int.class, "authorYearActType", false, "AUTHOR_YEAR_ACT_TYPE");
        public final static Property AuthorYearActRank = new Property(43, int.class, "authorYearActRank", false, "AUTHOR_YEAR_ACT_RANK");
        public final static Property RecommendScore = new Property(44, float.class, "recommendScore", false, "RECOMMEND_SCORE");
        public final static Property YearTopInfoList = new Property(45, String.class, "yearTopInfoList", false, "YEAR_TOP_INFO_LIST");
        /**
         * The two list properties are declared as String because the column holds the converters'
         * text form, not the List type that the entity exposes.
         */
        public final static Property BookTagInfoList = new Property(46, String.class, "bookTagInfoList", false, "BOOK_TAG_INFO_LIST");
    }

    /**
     * Converts the entity's List of BookTopInfo to the text stored in YEAR_TOP_INFO_LIST and back.
     * One instance per DAO is shared by both bindValues overloads and both readEntity methods.
     */
    private final BookTopConverter yearTopInfoListConverter = new BookTopConverter();
    /**
     * Does the same for the List of BookTagInfo and the BOOK_TAG_INFO_LIST column, in both
     * directions.
     */
    private final BookTagConverter bookTagInfoListConverter = new BookTagConverter();

    /**
     * Builds the DAO from table configuration alone, with no owning session passed to AbstractDao.
     */
    public BookInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the table configuration and the owning DaoSession to AbstractDao, which is the
     * form used when the DAO belongs to a session.
     */
    public BookInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement carries IF NOT EXISTS, so calling it when the table
        // already exists does nothing; with false SQLite reports an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are NOT NULL and are always written by bindValues; the
        // String and list columns accept NULL, which is how a null field is stored. The column
        // order here is the ordinal order in Properties, and the cursor offsets in readEntity
        // depend on it.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_INFO_BEAN\" (" + //
                "\"USER_BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userBookId
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
                "\"BOOK_NAME\" TEXT," + // 3: bookName
                "\"BOOK_DESC\" TEXT," + // 4: bookDesc
                "\"BOOK_COVER\" TEXT," + // 5: bookCover
                "\"BOOK_COVER_THUMB\" TEXT," + // 6: bookCoverThumb
                "\"AUTHOR_USER_ID\" INTEGER NOT NULL ," + // 7: authorUserId
                "\"SOURCE\" INTEGER NOT NULL ," + // 8: source
                "\"AUTHOR_NICK_NAME\" TEXT," + // 9: authorNickName
                "\"AUTHOR_WORD\" TEXT," + // 10: authorWord
                "\"SERIAL_STATUS\" INTEGER NOT NULL ," + // 11: serialStatus
                "\"CHAPTER_COUNT\" INTEGER NOT NULL ," + // 12: chapterCount
                "\"CLICK_COUNT\" INTEGER NOT NULL ," + // 13: clickCount
                "\"READ_COUNT\" INTEGER NOT NULL ," + // 14: readCount
                "\"SCORE\" REAL NOT NULL ," + // 15: score
                "\"WORD_COUNT\" INTEGER NOT NULL ," + // 16: wordCount
                "\"LAST_READ_CHAPTER_NUMBER\" INTEGER NOT NULL ," + // 17: lastReadChapterNumber
                "\"LAST_READ_PAGE_NUMBER\" INTEGER NOT NULL ," + // 18: lastReadPageNumber
                "\"ADD_SHELF_TIME\" INTEGER NOT NULL ," + // 19: addShelfTime
                "\"HAS_UPDATE\" INTEGER NOT NULL ," + // 20: hasUpdate
                "\"LAST_READ_TIME\" INTEGER NOT NULL ," + // 21: lastReadTime
                "\"CHAPTER_NAME\" TEXT," + // 22: chapterName
                "\"PRESET_SHELF_ID\" INTEGER NOT NULL ," + // 23: presetShelfId
                "\"HISTORY_ID\" TEXT," + // 24: historyId
                "\"PRESET_USER_TYPE\" INTEGER NOT NULL ," + // 25: presetUserType
                "\"BOOK_UPDATE_TIME\" INTEGER NOT NULL ," + // 26: bookUpdateTime
                "\"TEST_TYPE\" TEXT," + // 27: testType
                "\"RANKING\" INTEGER NOT NULL ," + // 28: ranking
                "\"RANK_TYPE\" INTEGER NOT NULL ," + // 29: rankType
                "\"CHARGE_START_CHAPTER\" INTEGER NOT NULL ," + // 30: chargeStartChapter
                "\"AUTHOR_AVATAR\" TEXT," + // 31: authorAvatar
                "\"AUTHOR_BOOK_COUNT\" INTEGER NOT NULL ," + // 32: authorBookCount
                "\"IS_CONTRACT\" INTEGER NOT NULL ," + // 33: isContract
                "\"AD_STATUS\" INTEGER NOT NULL ," + // 34: adStatus
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 35: categoryId
                "\"CATEGORY_NAMES\" TEXT," + // 36: categoryNames
                "\"RECOMMEND_TYPE\" INTEGER NOT NULL ," + // 37: recommendType
                "\"REMARK\" TEXT," + // 38: remark
                "\"EDITOR_RECOMMEND\" TEXT," + // 39: editorRecommend
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 40: publishTime
                "\"IS_HOT\" INTEGER NOT NULL ," + // 41: isHot
                "\"AUTHOR_YEAR_ACT_TYPE\" INTEGER NOT NULL ," + // 42: authorYearActType
                "\"AUTHOR_YEAR_ACT_RANK\" INTEGER NOT NULL ," + // 43: authorYearActRank
                "\"RECOMMEND_SCORE\" REAL NOT NULL ," + // 44: recommendScore
                "\"YEAR_TOP_INFO_LIST\" TEXT," + // 45: yearTopInfoList
                "\"BOOK_TAG_INFO_LIST\" TEXT);"); // 46: bookTagInfoList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false SQLite reports one.
        // Dropping the table removes every stored row along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, BookInfoBean entity) {
        // Clearing first matters because string and list parameters are bound only when non-null.
        // A skipped parameter must be NULL rather than whatever an earlier entity bound to the
        // same statement.
        stmt.clearBindings();
 
        // A null key is left unbound, so the parameter is NULL and the NOT NULL primary key makes
        // the insert fail.
        String userBookId = entity.getUserBookId();
        if (userBookId != null) {
            stmt.bindString(1, userBookId);
        }
        // Primitive fields are bound with no null check; int getters such as getSource are widened
        // to long by bindLong.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getBookId());
 
        // Bind index 4 is ordinal 3 plus one, because SQLite statement parameters are numbered
        // from 1 while Property ordinals and cursor columns are numbered from 0.
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
 
        String bookDesc = entity.getBookDesc();
        if (bookDesc != null) {
            stmt.bindString(5, bookDesc);
        }
 
        String bookCover = entity.getBookCover();
        if (bookCover != null) {
            stmt.bindString(6, bookCover);
        }
 
        String bookCoverThumb = entity.getBookCoverThumb();
        if (bookCoverThumb != null) {
            stmt.bindString(7, bookCoverThumb);
        }
        stmt.bindLong(8, entity.getAuthorUserId());
        stmt.bindLong(9, entity.getSource());
 
        String authorNickName = entity.getAuthorNickName();
        if (authorNickName != null) {
            stmt.bindString(10, authorNickName);
        }
 
        String authorWord = entity.getAuthorWord();
        if (authorWord != null) {
            stmt.bindString(11, authorWord);
        }
        stmt.bindLong(12, entity.getSerialStatus());
        stmt.bindLong(13, entity.getChapterCount());
        stmt.bindLong(14, entity.getClickCount());
        stmt.bindLong(15, entity.getReadCount());
        // The float score is widened to double for the REAL column; readEntity narrows it back
        // with getFloat, so a float value comes back as the same float.
        stmt.bindDouble(16, entity.getScore());
        stmt.bindLong(17, entity.getWordCount());
        stmt.bindLong(18, entity.getLastReadChapterNumber());
        stmt.bindLong(19, entity.getLastReadPageNumber());
        stmt.bindLong(20, entity.getAddShelfTime());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity maps any
        // non-zero value back to true.
        stmt.bindLong(21, entity.getHasUpdate() ? 1L: 0L);
        stmt.bindLong(22, entity.getLastReadTime());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(23, chapterName);
        }
        stmt.bindLong(24, entity.getPresetShelfId());
 
        String historyId = entity.getHistoryId();
        if (historyId != null) {
            stmt.bindString(25, historyId);
        }
        stmt.bindLong(26, entity.getPresetUserType());
        stmt.bindLong(27, entity.getBookUpdateTime());
 
        String testType = entity.getTestType();
        if (testType != null) {
            stmt.bindString(28, testType);
        }
        stmt.bindLong(29, entity.getRanking());
        stmt.bindLong(30, entity.getRankType());
        stmt.bindLong(31, entity.getChargeStartChapter());
 
        String authorAvatar = entity.getAuthorAvatar();
        if (authorAvatar != null) {
            stmt.bindString(32, authorAvatar);
        }
        stmt.bindLong(33, entity.getAuthorBookCount());
        stmt.bindLong(34, entity.getIsContract());
        stmt.bindLong(35, entity.getAdStatus());
        stmt.bindLong(36, entity.getCategoryId());
 
        String categoryNames = entity.getCategoryNames();
        if (categoryNames != null) {
            stmt.bindString(37, categoryNames);
        }
        stmt.bindLong(38, entity.getRecommendType());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(39, remark);
        }
 
        String editorRecommend = entity.getEditorRecommend();
        if (editorRecommend != null) {
            stmt.bindString(40, editorRecommend);
        }
        stmt.bindLong(41, entity.getPublishTime());
        stmt.bindLong(42, entity.getIsHot());
        stmt.bindLong(43, entity.getAuthorYearActType());
        stmt.bindLong(44, entity.getAuthorYearActRank());
        stmt.bindDouble(45, entity.getRecommendScore());
 
        // A null list leaves parameter 46 NULL, and readEntity turns that NULL back into a null
        // list. A non-null list is stored as whatever text the converter produces for it.
        List<BookTopInfo> yearTopInfoList = entity.getYearTopInfoList();
        if (yearTopInfoList != null) {
            stmt.bindString(46, yearTopInfoListConverter.convertToDatabaseValue(yearTopInfoList));
        }
 
        List<BookTagInfo> bookTagInfoList = entity.getBookTagInfoList();
        if (bookTagInfoList != null) {
            // Index 47 is the last parameter, matching ordinal 46, the final column in
            // createTable.
            stmt.bindString(47, bookTagInfoListConverter.convertToDatabaseValue(bookTagInfoList));
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, BookInfoBean entity) {
        // Performs the same binding as the DatabaseStatement overload, but on Android's
        // SQLiteStatement directly. Both overloads must keep identical indices and null checks, or
        // the same entity would be stored differently depending on which statement type the base
        // class uses.
        stmt.clearBindings();
 
        String userBookId = entity.getUserBookId();
        if (userBookId != null) {
            stmt.bindString(1, userBookId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getBookId());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(4, bookName);
        }
 
        String bookDesc = entity.getBookDesc();
        if (bookDesc != null) {
            stmt.bindString(5, bookDesc);
        }
 
        String bookCover = entity.getBookCover();
        if (bookCover != null) {
            stmt.bindString(6, bookCover);
        }
 
        String bookCoverThumb = entity.getBookCoverThumb();
        if (bookCoverThumb != null) {
            stmt.bindString(7, bookCoverThumb);
        }
        stmt.bindLong(8, entity.getAuthorUserId());
        stmt.bindLong(9, entity.getSource());
 
        String authorNickName = entity.getAuthorNickName();
        if (authorNickName != null) {
            stmt.bindString(10, authorNickName);
        }
 
        String authorWord = entity.getAuthorWord();
        if (authorWord != null) {
            stmt.bindString(11, authorWord);
        }
        stmt.bindLong(12, entity.getSerialStatus());
        stmt.bindLong(13, entity.getChapterCount());
        stmt.bindLong(14, entity.getClickCount());
        stmt.bindLong(15, entity.getReadCount());
        stmt.bindDouble(16, entity.getScore());
        stmt.bindLong(17, entity.getWordCount());
        stmt.bindLong(18, entity.getLastReadChapterNumber());
        stmt.bindLong(19, entity.getLastReadPageNumber());
        stmt.bindLong(20, entity.getAddShelfTime());
        // Same 1 or 0 encoding of hasUpdate as in the other overload; readEntity reads both the
        // same way.
        stmt.bindLong(21, entity.getHasUpdate() ? 1L: 0L);
        stmt.bindLong(22, entity.getLastReadTime());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(23, chapterName);
        }
        stmt.bindLong(24, entity.getPresetShelfId());
 
        String historyId = entity.getHistoryId();
        if (historyId != null) {
            stmt.bindString(25, historyId);
        }
        stmt.bindLong(26, entity.getPresetUserType());
        stmt.bindLong(27, entity.getBookUpdateTime());
 
        String testType = entity.getTestType();
        if (testType != null) {
            stmt.bindString(28, testType);
        }
        stmt.bindLong(29, entity.getRanking());
        stmt.bindLong(30, entity.getRankType());
        stmt.bindLong(31, entity.getChargeStartChapter());
 
        String authorAvatar = entity.getAuthorAvatar();
        if (authorAvatar != null) {
            stmt.bindString(32, authorAvatar);
        }
        stmt.bindLong(33, entity.getAuthorBookCount());
        stmt.bindLong(34, entity.getIsContract());
        stmt.bindLong(35, entity.getAdStatus());
        stmt.bindLong(36, entity.getCategoryId());
 
        String categoryNames = entity.getCategoryNames();
        if (categoryNames != null) {
            stmt.bindString(37, categoryNames);
        }
        stmt.bindLong(38, entity.getRecommendType());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(39, remark);
        }
 
        String editorRecommend = entity.getEditorRecommend();
        if (editorRecommend != null) {
            stmt.bindString(40, editorRecommend);
        }
        stmt.bindLong(41, entity.getPublishTime());
        stmt.bindLong(42, entity.getIsHot());
        stmt.bindLong(43, entity.getAuthorYearActType());
        stmt.bindLong(44, entity.getAuthorYearActRank());
        stmt.bindDouble(45, entity.getRecommendScore());
 
        // As in the other overload, a null list stays NULL, and only a non-null list goes through
        // the shared converter.
        List<BookTopInfo> yearTopInfoList = entity.getYearTopInfoList();
        if (yearTopInfoList != null) {
            stmt.bindString(46, yearTopInfoListConverter.convertToDatabaseValue(yearTopInfoList));
        }
 
        List<BookTagInfo> bookTagInfoList = entity.getBookTagInfoList();
        if (bookTagInfoList != null) {
            stmt.bindString(47, bookTagInfoListConverter.convertToDatabaseValue(bookTagInfoList));
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is USER_BOOK_ID, which is column 0 of the entity's columns, so it is read at
        // offset+0; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the all-field constructor, so the argument order here must
        // follow that constructor's parameter order. Text columns are checked with isNull before
        // reading, and primitive columns are read directly because createTable declares them NOT
        // NULL. The offset shifts every column: with offset 0 bookName comes from cursor column 3,
        // and with offset 10, where ten other columns come first in the row, it comes from column
        // 13.
        BookInfoBean entity = new BookInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userBookId
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // bookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bookCover
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bookCoverThumb
            cursor.getLong(offset + 7), // authorUserId
            cursor.getInt(offset + 8), // source
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // authorNickName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // authorWord
            cursor.getInt(offset + 11), // serialStatus
            cursor.getInt(offset + 12), // chapterCount
            cursor.getInt(offset + 13), // clickCount
            cursor.getInt(offset + 14), // readCount
            cursor.getFloat(offset + 15), // score
            cursor.getLong(offset + 16), // wordCount
            cursor.getInt(offset + 17), // lastReadChapterNumber
            cursor.getInt(offset + 18), // lastReadPageNumber
            cursor.getLong(offset + 19), // addShelfTime
            cursor.getShort(offset + 20) != 0, // hasUpdate
            cursor.getLong(offset + 21), // lastReadTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // chapterName
            cursor.getLong(offset + 23), // presetShelfId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // historyId
            cursor.getInt(offset + 25), // presetUserType
            cursor.getLong(offset + 26), // bookUpdateTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // testType
            cursor.getInt(offset + 28), // ranking
            cursor.getInt(offset + 29), // rankType
            cursor.getInt(offset + 30), // chargeStartChapter
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // authorAvatar
            cursor.getInt(offset + 32), // authorBookCount
            cursor.getInt(offset + 33), // isContract
            cursor.getInt(offset + 34), // adStatus
            cursor.getInt(offset + 35), // categoryId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // categoryNames
            cursor.getInt(offset + 37), // recommendType
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // remark
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // editorRecommend
            cursor.getLong(offset + 40), // publishTime
            cursor.getInt(offset + 41), // isHot
            cursor.getInt(offset + 42), // authorYearActType
            cursor.getInt(offset + 43), // authorYearActRank
            cursor.getFloat(offset + 44), // recommendScore
            cursor.isNull(offset + 45) ? null : yearTopInfoListConverter.convertToEntityProperty(cursor.getString(offset + 45)), // yearTopInfoList
            cursor.isNull(offset + 46) ? null : bookTagInfoListConverter.convertToEntityProperty(cursor.getString(offset + 46)) // bookTagInfoList
        );
        // The caller receives a new object; no existing instance is touched.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookInfoBean entity, int offset) {
        // Refills an existing instance instead of creating one, setting every field from the row
        // at the given offset. A NULL text column sets the field to null rather than keeping its
        // old value.
        entity.setUserBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setBookId(cursor.getLong(offset + 2));
        entity.setBookName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBookCoverThumb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuthorUserId(cursor.getLong(offset + 7));
        entity.setSource(cursor.getInt(offset + 8));
        entity.setAuthorNickName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthorWord(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSerialStatus(cursor.getInt(offset + 11));
        entity.setChapterCount(cursor.getInt(offset + 12));
        entity.setClickCount(cursor.getInt(offset + 13));
        entity.setReadCount(cursor.getInt(offset + 14));
        entity.setScore(cursor.getFloat(offset + 15));
        entity.setWordCount(cursor.getLong(offset + 16));
        entity.setLastReadChapterNumber(cursor.getInt(offset + 17));
        entity.setLastReadPageNumber(cursor.getInt(offset + 18));
        entity.setAddShelfTime(cursor.getLong(offset + 19));
        // Reads the 1 or 0 written by bindValues: 1 becomes true and 0 becomes false, and any
        // other non-zero value also becomes true.
        entity.setHasUpdate(cursor.getShort(offset + 20) != 0);
        entity.setLastReadTime(cursor.getLong(offset + 21));
        entity.setChapterName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPresetShelfId(cursor.getLong(offset + 23));
        entity.setHistoryId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPresetUserType(cursor.getInt(offset + 25));
        entity.setBookUpdateTime(cursor.getLong(offset + 26));
        entity.setTestType(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setRanking(cursor.getInt(offset + 28));
        entity.setRankType(cursor.getInt(offset + 29));
        entity.setChargeStartChapter(cursor.getInt(offset + 30));
        entity.setAuthorAvatar(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setAuthorBookCount(cursor.getInt(offset + 32));
        entity.setIsContract(cursor.getInt(offset + 33));
        entity.setAdStatus(cursor.getInt(offset + 34));
        entity.setCategoryId(cursor.getInt(offset + 35));
        entity.setCategoryNames(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setRecommendType(cursor.getInt(offset + 37));
        entity.setRemark(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setEditorRecommend(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setPublishTime(cursor.getLong(offset + 40));
        entity.setIsHot(cursor.getInt(offset + 41));
        entity.setAuthorYearActType(cursor.getInt(offset + 42));
        entity.setAuthorYearActRank(cursor.getInt(offset + 43));
        entity.setRecommendScore(cursor.getFloat(offset + 44));
        // A stored value is handed to the shared converter to rebuild the list; a NULL column
        // replaces whatever list the instance held with null.
        entity.setYearTopInfoList(cursor.isNull(offset + 45) ? null : yearTopInfoListConverter.convertToEntityProperty(cursor.getString(offset + 45)));
        entity.setBookTagInfoList(cursor.isNull(offset + 46) ? null : bookTagInfoListConverter.convertToEntityProperty(cursor.getString(offset + 46)));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(BookInfoBean entity, long rowId) {
        // rowId is not used, because the key is the text USER_BOOK_ID carried by the entity rather
        // than SQLite's numeric row id. The entity's own key is returned as it stands.
        return entity.getUserBookId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BookInfoBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUserBookId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BookInfoBean entity) {
        // True only when USER_BOOK_ID is set. Unlike getKey, this calls the getter on the argument
        // directly, so the entity passed in must not be null.
        return entity.getUserBookId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true marks BookInfoBean rows as updatable through the base class. The in-place
        // readEntity overload is the method here that reloads such an existing instance from a
        // cursor.
        return true;
    }
    
}
