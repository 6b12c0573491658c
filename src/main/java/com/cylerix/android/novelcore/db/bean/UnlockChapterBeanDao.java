/*
 * Maps UnlockChapterBean objects to rows of the UNLOCK_CHAPTER_BEAN SQLite table for greenDAO,
 * keyed by the text column USER_BOOK_CHAPTER_ID. createTable and dropTable manage the schema. The
 * two bindValues methods write an entity into statement parameters 1 to 4, and the readEntity
 * methods read the same four columns back from a cursor, starting at a given offset. The CREATE
 * statement, the binding indexes, the cursor offsets and the Properties ordinals share one column
 * order, so all four must change together.
 */
package com.cylerix.android.novelcore.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// 解锁章节记录
public class UnlockChapterBeanDao extends AbstractDao<UnlockChapterBean, String> {

  public static final String TABLENAME = "UNLOCK_CHAPTER_BEAN";

  public UnlockChapterBeanDao(DaoConfig config) {
    super(config);
  }

  public UnlockChapterBeanDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
    // against an existing table does nothing instead of raising an SQL error.
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    db.execSQL("CREATE TABLE " + constraint + "\"UNLOCK_CHAPTER_BEAN\" (" +
        "\"USER_BOOK_CHAPTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userBookChapterId
        "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
        "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
        "\"CHAPTER_ID\" TEXT);"); // 3: chapterId
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNLOCK_CHAPTER_BEAN\"";
    db.execSQL(sql);
  }

  @Override
  public final void bindValues(DatabaseStatement stmt, UnlockChapterBean entity) {
    // Clearing first matters because a statement may be reused: a null key or chapterId is skipped
    // below, and the cleared slot ensures NULL is stored instead of the previous entity's value. A
    // null key then fails the NOT NULL constraint on insert.
    stmt.clearBindings();
 
    String userBookChapterId = entity.getUserBookChapterId();
    if (userBookChapterId != null) {
      stmt.bindString(1, userBookChapterId);
    }
    stmt.bindLong(2, entity.getUserId());
    stmt.bindLong(3, entity.getBookId());
 
    String chapterId = entity.getChapterId();
    if (chapterId != null) {
      stmt.bindString(4, chapterId);
    }
  }

  @Override
  public final void bindValues(SQLiteStatement stmt, UnlockChapterBean entity) {
    // Mirrors the DatabaseStatement overload for a raw SQLiteStatement, and both must bind the
    // same indexes in the same way.
    stmt.clearBindings();
 
    String userBookChapterId = entity.getUserBookChapterId();
    if (userBookChapterId != null) {
      stmt.bindString(1, userBookChapterId);
    }
    stmt.bindLong(2, entity.getUserId());
    stmt.bindLong(3, entity.getBookId());
 
    String chapterId = entity.getChapterId();
    if (chapterId != null) {
      stmt.bindString(4, chapterId);
    }
  }

  @Override
  public String readKey(Cursor cursor, int offset) {
    // Cursor columns are 0-based from the caller's offset, while the statement bindings above are
    // 1-based, so column offset + 0 here corresponds to binding 1.
    return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public UnlockChapterBean readEntity(Cursor cursor, int offset) {
    UnlockChapterBean entity = new UnlockChapterBean(
        cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userBookChapterId
        cursor.getLong(offset + 1), // userId
        cursor.getLong(offset + 2), // bookId
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // chapterId
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, UnlockChapterBean entity, int offset) {
    // Fills an existing entity in place instead of allocating one, reading the same columns and
    // offsets as the constructor-based readEntity above.
    entity.setUserBookChapterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    entity.setUserId(cursor.getLong(offset + 1));
    entity.setBookId(cursor.getLong(offset + 2));
    entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
   }
    
  /** @inheritdoc */
  @Override
  public final String updateKeyAfterInsert(UnlockChapterBean entity, long rowId) {
    // The key is the entity's own text id, not the SQLite row id, so rowId is ignored and the
    // insert leaves the key unchanged.
    return entity.getUserBookChapterId();
  }
      
  /** @inheritdoc */
  @Override
  public String getKey(UnlockChapterBean entity) {
    if(entity != null) {
      return entity.getUserBookChapterId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public final boolean isEntityUpdateable() {
    return true;
  }
  
  /** @inheritdoc */
  @Override
  public boolean hasKey(UnlockChapterBean entity) {
    // An entity whose userBookChapterId is null counts as having no key.
    return entity.getUserBookChapterId() != null;
  }
  
  /** Properties of entity UnlockChapterBean.<br/>
   * Can be used for QueryBuilder and for referencing column names.
  */
  public static class Properties {
    /**
     * The fourth argument true marks this property as the primary key, and each column name must
     * match the one used in createTable for query building to work.
     */
    public final static Property UserBookChapterId = new Property(0, String.class, "userBookChapterId", true, "USER_BOOK_CHAPTER_ID");
    public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
    public final static Property BookId = new Property(2, long.class, "bookId", false, "BOOK_ID");
    public final static Property ChapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
  }

}
