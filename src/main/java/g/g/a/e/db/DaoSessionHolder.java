package g.g.a.e.db;

import com.cylerix.android.novelcore.db.bean.DaoSession;

/**
 * One shared holder, built when InstanceHolder first loads; daoSession is null until the
 * Application opens the database.
 */
public class DaoSessionHolder {
    public static class InstanceHolder{
        public static DaoSessionHolder instance = new DaoSessionHolder();
    }

    public static DaoSessionHolder instance = InstanceHolder.instance;

    public DaoSession daoSession;

}
