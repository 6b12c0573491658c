/*
 * Builds one instance of each module in field initializers when a CoreModule is constructed,
 * passing the BaseModule ones through attach so they take appContext, then records itself in
 * instance. Field initializers run in declaration order before the constructor body, so appContext
 * must be set first and instance is still unset while modules attach. Most getters are aliases
 * returning the same few objects; only mineModule is made lazily, and getModule makes a new,
 * uncached object on every call.
 */
package app.novel.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import app.book.category.BookCategoryApi;
import app.book.data.BookShelfRepository;
import app.book.search.BookSearchApi;
import app.account.vipview.MineModule;
import app.book.shelf.BookShelfApi;
import app.config.manage.ConfigManager;
import app.lottery.FreeAdManager;
import app.novel.core.comment.CommentApi;
import app.novel.request.NovelRedModel;
import app.novel.userfeedback.UserManager;
import app.util.AppHelper;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import g.g.a.e.news.NewsReporter;
import g.g.a.e.request.RequestBaseA;

/**
 * The app's service locator (AppHelper.getSingleton()): the application context holders and one
 * instance of each module, each attached to the application context.
 */
public class CoreModule {
    /** Name of the shared preferences file SharedPrefsHelper uses. */
    public static final String SP_NAME = "CommonLibrary";
    /** Set by the Application in onCreate. */
    public static Context appContext;
    public static Context context;
    public static Application application;
    /**
     * Set in the constructor to the last CoreModule built.
     */
    public static CoreModule instance;
    /** Started and not yet stopped activities, as ActivityLifecycleTracker last counted them. */
    public int startedCount;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same Handler object as handler, on the main looper.
     */
    public final Handler mainHandler = handler;
    /**
     * attach copies appContext into the module now, so a null appContext at this point stays null
     * in every attached module.
     */
    public final ConfigManager configManager = attach(new ConfigManager());
    public final UserManager userManager = attach(new UserManager());
    public final BookShelfRepository bookShelfRepository = attach(new BookShelfRepository());
    public final BookShelfApi account = attach(new BookShelfApi());
    public final BookCategoryApi categoryRepository = attach(new BookCategoryApi());
    public final BookSearchApi searchApi = attach(new BookSearchApi());
    public final FreeAdManager freeAdManager = attach(new FreeAdManager());
    public final NovelRedModel redDotRepository = attach(new NovelRedModel());
    public final NewsReporter newsReporter = attach(new NewsReporter());
    public final RequestBaseA recommendApi = attach(new RequestBaseA());
    /**
     * Built without attach, so none of these gets a context from here.
     */
    public final CommentApi commentApi = new CommentApi();
    public final ReadState readState = new ReadState();
    public final ChapterCache chapterCache = new ChapterCache();
    public final VipManager vipManager = new VipManager();
    private MineModule mineModule;

    /** Whether a reader screen is open. */
    public static class ReadState {
        public boolean readerOpened;
    }

    /** The signed-in user's VIP state, as the cached user info's wealth gives it. */
    public class VipManager {
        /**
         * Reads the cached user of this CoreModule's userManager on each call; no user or no
         * wealth gives false, and only is_pay 1 counts as VIP.
         */
        public boolean isVip() {
            IggUserInfo info = userManager.getCachedUserInfo();
            return info != null && info.user_wealth != null && info.user_wealth.is_pay == 1;
        }
    }

    /** Chapter contents cached while reading, cleared when the reader closes. */
    public static class ChapterCache {
        public final Map<String, Long> contentCache = new HashMap<>();
    }

    public CoreModule() {
        instance = this;
    }

    public static CoreModule getInstance() {
        // Returns whatever AppHelper.getSingleton returns, not the instance field.
        return AppHelper.getSingleton();
    }

    /**
     * Returns its argument so each field initializer can attach and assign in one expression.
     */
    private <T extends BaseModule> T attach(T module) {
        module.attach(this);
        return module;
    }

    /**
     * Both context getters return the static appContext, null until it is set.
     */
    public Context getAppContext() { return appContext; }
    public Context getApplicationContext() { return appContext; }
    public Handler getHandler() { return handler; }
    public Handler getMainHandler() { return mainHandler; }

    /**
     * Five names for the one configManager.
     */
    public ConfigManager getConfigManager() { return configManager; }
    public ConfigManager getConfigModel() { return configManager; }
    public ConfigManager getConfigRepository() { return configManager; }
    public ConfigManager getConfigModule() { return configManager; }
    public ConfigManager getConfig() { return configManager; }

    public UserManager getUserManager() { return userManager; }
    public UserManager getSession() { return userManager; }
    /**
     * Like the two getters above, this returns userManager.
     */
    public UserManager getPushModule() { return userManager; }

    /**
     * Seven names for the one bookShelfRepository.
     */
    public BookShelfRepository getBookShelfRepository() { return bookShelfRepository; }
    public BookShelfRepository getBookRepository() { return bookShelfRepository; }
    public BookShelfRepository getBookApi() { return bookShelfRepository; }
    public BookShelfRepository getBookService() { return bookShelfRepository; }
    public BookShelfRepository getBookModule() { return bookShelfRepository; }
    public BookShelfRepository getBookManager() { return bookShelfRepository; }
    public BookShelfRepository bookModule() { return bookShelfRepository; }

    public BookShelfApi getAccount() { return account; }
    public BookShelfApi shelfModule() { return account; }
    public BookCategoryApi getCategoryRepository() { return categoryRepository; }
    public BookCategoryApi rankRepository() { return categoryRepository; }
    public BookSearchApi getSearchApi() { return searchApi; }
    public FreeAdManager getFreeAdManager() { return freeAdManager; }
    public NovelRedModel getRedDotRepository() { return redDotRepository; }
    public NovelRedModel getNovelRedModel() { return redDotRepository; }
    public NewsReporter getNewsReporter() { return newsReporter; }
    public RequestBaseA getRecommendApi() { return recommendApi; }
    public RequestBaseA getNovelApi() { return recommendApi; }
    public CommentApi getCommentApi() { return commentApi; }
    public ReadState getReadState() { return readState; }
    public ChapterCache getChapterCache() { return chapterCache; }
    public UserManager userModule() { return userManager; }

    /** The Me tab's module, made on first use. */
    public synchronized MineModule mineModule() {
        // synchronized keeps two threads from building two MineModules; the one built gets
        // redDotRepository.
        if (mineModule == null) mineModule = new MineModule(redDotRepository);
        return mineModule;
    }

    /** A new module of that class, attached to the application context. */
    public <T> T getModule(Class<T> cls) {
        try {
            // Needs an accessible no-arg constructor; any failure, including one thrown by that
            // constructor, becomes an IllegalArgumentException named after the class.
            T module = cls.newInstance();
            // Classes that are not BaseModule are returned unattached.
            if (module instanceof BaseModule) ((BaseModule) module).attach(this);
            return module;
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }
}
