package g.g.a.e.db;

import com.cylerix.android.novelcore.db.bean.DaoSession;

/**
 * One shared holder; daoSession is null until the Application opens the database.
 */
public class DaoSessionHolder {
    public static DaoSessionHolder instance = new DaoSessionHolder();

    public DaoSession daoSession;

}
