/*
 * Builds one greenDAO session over a database for seven entity types, giving each its own
 * DaoConfig copy and DAO. The constructor runs in a set order: it copies each config and gives it
 * an identity scope, then builds each DAO on that config with this session, then registers each
 * DAO against its entity class so the session's generic entity methods can find it. The identity
 * scopes are the state shared across calls, and clear() empties all of them. The getters hand out
 * the same DAO instances for the whole life of the session.
 */
package com.cylerix.android.novelcore.db.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is a session-owned copy of the template from the map, so this session's identity
     * scope (its cache of loaded entities) is kept apart from the scopes of other sessions.
     */
    private final DaoConfig bookChapterInfoBeanDaoConfig;
    private final DaoConfig bookHistoryRecordBeanDaoConfig;
    private final DaoConfig bookInfoBeanDaoConfig;
    private final DaoConfig payChapterInfoBeanDaoConfig;
    private final DaoConfig reportReadChapterInfoBeanDaoConfig;
    private final DaoConfig testBeanDaoConfig;
    private final DaoConfig unlockChapterBeanDaoConfig;

    private final BookChapterInfoBeanDao bookChapterInfoBeanDao;
    private final BookHistoryRecordBeanDao bookHistoryRecordBeanDao;
    private final BookInfoBeanDao bookInfoBeanDao;
    private final PayChapterInfoBeanDao payChapterInfoBeanDao;
    private final ReportReadChapterInfoBeanDao reportReadChapterInfoBeanDao;
    private final TestBeanDao testBeanDao;
    private final UnlockChapterBeanDao unlockChapterBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the seven DAO classes used below.
     * identityScopeType decides whether loaded entities are cached for the session or not cached
     * at all, and the same type is applied to every config.
     */
    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);


        // The configs are prepared before any DAO is built because each DAO constructor takes its
        // config, identity scope included.
        bookChapterInfoBeanDaoConfig = new DaoConfig(daoConfigMap.get(BookChapterInfoBeanDao.class));
        bookChapterInfoBeanDaoConfig.initIdentityScope(identityScopeType);

        bookHistoryRecordBeanDaoConfig = new DaoConfig(daoConfigMap.get(BookHistoryRecordBeanDao.class));
        bookHistoryRecordBeanDaoConfig.initIdentityScope(identityScopeType);

        bookInfoBeanDaoConfig = new DaoConfig(daoConfigMap.get(BookInfoBeanDao.class));
        bookInfoBeanDaoConfig.initIdentityScope(identityScopeType);

        payChapterInfoBeanDaoConfig = new DaoConfig(daoConfigMap.get(PayChapterInfoBeanDao.class));
        payChapterInfoBeanDaoConfig.initIdentityScope(identityScopeType);

        reportReadChapterInfoBeanDaoConfig = new DaoConfig(daoConfigMap.get(ReportReadChapterInfoBeanDao.class));
        reportReadChapterInfoBeanDaoConfig.initIdentityScope(identityScopeType);

        testBeanDaoConfig = new DaoConfig(daoConfigMap.get(TestBeanDao.class));
        testBeanDaoConfig.initIdentityScope(identityScopeType);

        unlockChapterBeanDaoConfig = new DaoConfig(daoConfigMap.get(UnlockChapterBeanDao.class));
        unlockChapterBeanDaoConfig.initIdentityScope(identityScopeType);

        // Passing this links each DAO back to the session that owns it.
        bookChapterInfoBeanDao = new BookChapterInfoBeanDao(bookChapterInfoBeanDaoConfig, this);
        bookHistoryRecordBeanDao = new BookHistoryRecordBeanDao(bookHistoryRecordBeanDaoConfig, this);
        bookInfoBeanDao = new BookInfoBeanDao(bookInfoBeanDaoConfig, this);
        payChapterInfoBeanDao = new PayChapterInfoBeanDao(payChapterInfoBeanDaoConfig, this);
        reportReadChapterInfoBeanDao = new ReportReadChapterInfoBeanDao(reportReadChapterInfoBeanDaoConfig, this);
        testBeanDao = new TestBeanDao(testBeanDaoConfig, this);
        unlockChapterBeanDao = new UnlockChapterBeanDao(unlockChapterBeanDaoConfig, this);

        // Registration maps an entity class to its DAO, so session-level calls that take an entity
        // object go to the right table.
        registerDao(BookChapterInfoBean.class, bookChapterInfoBeanDao);
        registerDao(BookHistoryRecordBean.class, bookHistoryRecordBeanDao);
        registerDao(BookInfoBean.class, bookInfoBeanDao);
        registerDao(PayChapterInfoBean.class, payChapterInfoBeanDao);
        registerDao(ReportReadChapterInfoBean.class, reportReadChapterInfoBeanDao);
        registerDao(TestBean.class, testBeanDao);
        registerDao(UnlockChapterBean.class, unlockChapterBeanDao);
    }

    /**
     * Drops every cached entity from the seven identity scopes without touching the database.
     * Later loads then read rows afresh instead of returning objects held from earlier calls.
     */
    public void clear() {
        bookChapterInfoBeanDaoConfig.clearIdentityScope();
        bookHistoryRecordBeanDaoConfig.clearIdentityScope();
        bookInfoBeanDaoConfig.clearIdentityScope();
        payChapterInfoBeanDaoConfig.clearIdentityScope();
        reportReadChapterInfoBeanDaoConfig.clearIdentityScope();
        testBeanDaoConfig.clearIdentityScope();
        unlockChapterBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO made in the constructor, not a new one per call.
     */
    public BookChapterInfoBeanDao getBookChapterInfoBeanDao() {
        return bookChapterInfoBeanDao;
    }

    public BookHistoryRecordBeanDao getBookHistoryRecordBeanDao() {
        return bookHistoryRecordBeanDao;
    }

    public BookInfoBeanDao getBookInfoBeanDao() {
        return bookInfoBeanDao;
    }

    public PayChapterInfoBeanDao getPayChapterInfoBeanDao() {
        return payChapterInfoBeanDao;
    }

    public ReportReadChapterInfoBeanDao getReportReadChapterInfoBeanDao() {
        return reportReadChapterInfoBeanDao;
    }

    public TestBeanDao getTestBeanDao() {
        return testBeanDao;
    }

    public UnlockChapterBeanDao getUnlockChapterBeanDao() {
        return unlockChapterBeanDao;
    }

}
