package g.g.a.e.db;

import com.cylerix.android.novelcore.db.bean.DaoSession;

/**
 * One shared holder, built when InstanceHolder first loads; session starts null.
 */
public class DaoSessionHolder {
    public static class InstanceHolder{
        public static DaoSessionHolder instance = new DaoSessionHolder();
    }

    public DaoSession session;

}
