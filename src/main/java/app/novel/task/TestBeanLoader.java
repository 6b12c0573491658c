/*
 * DataLoader that returns every test bean row; database exceptions propagate out of apply.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import app.util2.async.DataLoader;

public class TestBeanLoader implements DataLoader {
    @Override
    public Object apply() throws Exception {
        return DaoSessionHolder.instance.daoSession.getTestBeanDao().loadAll();
    }
}
