/*
 * Gathers the bookshelf's server requests and its local database writes. Each network method
 * builds a parameter map, sends it through the shared NovelHttpClient, and relays either the typed
 * result or the error code and message to an optional Callback2, which may be null. Adding a book
 * chains operateShelf, then getBookInfo per id with a SyncBookCallback, which in turn requests the
 * chapter list. Local methods write through NovelRepository and the shared DaoSessionHolder
 * session, queuing deletes, chapter inserts and history saves as async transactions.
 */
package app.book.data;

import android.text.TextUtils;

import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.PayChapterInfo;
import com.cylerix.android.novelcore.book.entity.PurchaseInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;
import com.cylerix.android.novelcore.home.entity.HomeHotWord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AgentHelper;
import app.device.util.DeviceUtils;
import app.net.callback.JsonResponseCallback;
import app.novel.config.ApiConfig;
import app.novel.config.PrefStore;
import app.novel.core.BaseModule;
import app.novel.core.CoreModule;
import app.novel.http.NovelHttpClient;
import app.novel.task.DeleteBookInfoListTask;
import app.novel.task.DeleteChapterInfoListTask;
import app.novel.task.InsertChapterListTask;
import app.novel.task.NovelRepository;
import app.novel.task.SaveHistoryRecordTask;
import g.g.a.e.db.DaoSessionHolder;
import app.ui.callback.Callback2;
import app.util.AppHelper;

/**
 * The context read by addBookToShelfLocal is not declared here, so it comes from BaseModule's
 * hierarchy.
 */
public class BookShelfRepository extends BaseModule {
    /** The preference under which PrefStore keeps the install time. */
    public final String prefKey = "SAVE_INSTALL_TIME";

    /**
     * 添加书到书架
     *
     * @param bookId            需要添加的书
     * @param callback
     */
    public void addBookToShelf(Long bookId, final Callback2<Void> callback) {
        // operateShelf takes a batch, so the single id is wrapped in a one-element list; the loop
        // in onSuccess therefore runs once.
        List<Long> bookIds = new ArrayList<>();
        bookIds.add(bookId);
        // An opt of 1 selects adding, per operateShelf's documented values.
        operateShelf(1, bookIds, new Callback2() {
            @Override
            public void onError(int code, String msg) {
                // 结果回传给调用方
                Callback2 resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                Void rst = (Void) o;
                //从服务器获取书籍信息，然后同步章节列表
                for (int i = 0; i < bookIds.size(); i++) {
                    // Each added id triggers a /book/info request, and SyncBookCallback then
                    // requests that book's chapter list. SyncBookCallback.onError does nothing, so
                    // failures in this follow-up chain never reach the caller.
                    BookShelfRepository.this.getBookInfo(bookIds.get(i), new SyncBookCallback(BookShelfRepository.this));
                }

                // 结果回传给调用方
                Callback2 resultCallback = callback;
                // The caller's success does not depend on how the info and chapter requests turn
                // out.
                if (resultCallback != null) {
                    resultCallback.onSuccess(rst);
                }
            }

        });
    }


    /**
     * 搜索书籍列表
     *
     * @param categoryId  分类ID
     * @param wordCount   单篇字数
     * @param serialStatus 连载状态
     * @param payStatus   免费/付费
     * @param curPage      页码
     * @param limit       页面大小
     * @param callback
     */
    public void searchBooks(final int categoryId, int wordCount, int serialStatus, int payStatus, int curPage, int limit, final Callback2<List<BookInfo>> callback) {
        // The server takes categories as a list, so the single id goes in as a one-element list
        // under category_id.
        List<Integer> cids = new ArrayList<>();
        cids.add(categoryId);

        String baseUrl = ApiConfig.baseUrl;
        Map<String, Object> params = new HashMap<>();
        params.put("category_id", cids);
        params.put("word_count", wordCount);
        params.put("serial_status", serialStatus);
        params.put("pay_status", payStatus);
        // p is the page number and l the page size, the same keys used by the other paged requests
        // here.
        params.put("p", curPage);
        params.put("l", limit);


        NovelHttpClient.getInstance().post("/search/bookList", params, new JsonResponseCallback<List<BookInfo>>() {
            @Override
            public void onFailure(int code, String msg) {

                // The error code and message are passed through unchanged; a null callback drops
                // them.
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onResult(List<BookInfo> obj, int code, String msg) {

                List<BookInfo> bookInfoList = (List<BookInfo>) obj;

                // Only the list is passed on; the code and msg of a successful response are
                // dropped.
                if (null != callback) {
                    callback.onSuccess(bookInfoList);
                }
            }
        });

    }

    /**
     * 修改书架
     * book_ids array 书id合集
     * opt int 操作类型 (1,添加)
     *
     * @param opt      操作类型
     * @param bookIds  书id列表
     * @param callback
     */
    public void operateShelf(int opt, List<Long> bookIds, final Callback2<Void> callback) {
        String baseUrl = ApiConfig.baseUrl;
        Map<String, Object> params = new HashMap<>();
        // opt and book_ids make up the whole payload. The id list is sent as given, so duplicates
        // or an empty list reach the server unchanged.
        params.put("opt", opt);
        params.put("book_ids", bookIds);
        NovelHttpClient.getInstance().post("/bookShelf/operation", params, new JsonResponseCallback<Void>() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onResult(Void obj, int code, String msg) {
                Void rst = (Void) obj;
                //标记读者账户需要刷新
                AppHelper.getSingleton().getAccount().loaded = true;

                // The account's loaded flag is set before this callback runs, so the caller
                // already sees it set.
                if (null != callback) {
                    callback.onSuccess(rst);
                }
            }
        });
    }


    /**
     * 根据作者user_id获取书籍列表
     *
     * @param authorUserId
     * @param p
     * @param l
     * @param callback
     */
    public void getBooksByAuthor(String authorUserId, int p, int l, final Callback2<List<BookInfo>> callback) {
        String baseUrl = ApiConfig.baseUrl;
        Map<String, Object> params = new HashMap<>();
        // The author id is sent as a string, not a number, unlike the book ids elsewhere.
        params.put("author_user_id", authorUserId);
        params.put("p", p);
        params.put("l", l);
        NovelHttpClient.getInstance().post("/book/byAuthor", params, new JsonResponseCallback<List<BookInfo>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onResult(List<BookInfo> obj, int code, String msg) {
                List<BookInfo> bookList = (List<BookInfo>) obj;
                // A null callback drops the result; otherwise the parsed list, possibly null, is
                // passed on.
                if (null != callback) {
                    callback.onSuccess(bookList);
                }
            }
        });

    }


    /**
     * 免费章节列表
     *
     * @param bookId
     * @param callback
     */
    public void getChapterList(long bookId, final Callback2<List<BookChapterInfo>> callback) {
        String baseUrl = ApiConfig.baseUrl;
        Map<String, Object> params = new HashMap<>();
        // book_id is the only parameter. AddAndSyncCallback and SyncBookCallback call this method
        // to load chapters after a book is added.
        params.put("book_id", bookId);
        NovelHttpClient.getInstance().post("/free/book/chapters", params, new JsonResponseCallback<List<BookChapterInfo>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onResult(List<BookChapterInfo> obj, int code, String msg) {

                List<BookChapterInfo> chapterList = (List<BookChapterInfo>) obj;
                if (null != callback) {
                    callback.onSuccess(chapterList);
                }

            }
        });

    }


    /**
     * 章评列表(章节评论)
     *
     * @param curPage   页码
     * @param pageSize  页面大小
     * @param bookId    书id
     * @param chapterId 章节id
     * @param callback
     */
    public void getChapterComments(int curPage, int pageSize, long bookId, String chapterId, final Callback2<List<FirstLevelBean>> callback) {
        String baseUrl = ApiConfig.baseUrl;
        Map<String, Object> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("p", curPage);
        params.put("l", pageSize);
        // chapter_id is added only when non-empty, so a null or empty chapterId sends just
        // book_id, p and l.
        if (!TextUtils.isEmpty(chapterId)) {
            params.put("chapter_id", chapterId);
        }

        NovelHttpClient.getInstance().post("/bookcomment/list", params, new JsonResponseCallback<List<FirstLevelBean>>() {
            @Override
            public void onFailure(int code, String msg) {

                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onResult(List<FirstLevelBean> obj, int code, String msg) {

                List<FirstLevelBean> commentList = (List<FirstLevelBean>) obj;
                if (null != callback) {
                    callback.onSuccess(commentList);
                }
            }
        });
    }


    /**
     * 购买章节
     *
     * @param bookId
     * @param chapterIds
     * @param callback
     */
    public void purchaseChapters(long bookId, List<String> chapterIds, final Callback2<PurchaseInfo> callback) {
        String baseUrl = ApiConfig.baseUrl;

        Map<String, Object> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("chapter_ids", chapterIds);
        // auto_purchase is always sent as 1; callers cannot turn it off through this method.
        params.put("auto_purchase", 1);//是否自动购买

        // The parsed PurchaseInfo goes to onSuccess, and failures keep their code and message.
        NovelHttpClient.getInstance().post("/free/chapter/purchase", params, new JsonResponseCallback<PurchaseInfo>() {
            @Override
            public void onFailure(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onResult(PurchaseInfo obj, int code, String msg) {
                PurchaseInfo purchaseInfo = (PurchaseInfo)(obj);

                if (null != callback) {
                    callback.onSuccess(purchaseInfo);
                }

            }
        });
    }

    /**
     * Converts the server's PayChapterInfo into a database bean for the given user and writes it
     * on the calling thread. insertOrReplace overwrites a row with the same key instead of adding
     * a second one.
     */
    public void savePayChapterInfo(long userId, PayChapterInfo chapterInfo) {
        NovelRepository.getInstance();
        PayChapterInfoBean bean = AppHelper.toPayChapterInfoBean(userId, chapterInfo);
        DaoSessionHolder.instance.daoSession.getPayChapterInfoBeanDao().insertOrReplace(bean);
    }

    /**
     * 获取搜索框热词
     *
     * @param callback
     */
    public void getHotWord(final Callback2<HomeHotWord> callback) {

        // Unlike the other requests here, this one starts from the common parameters rather than
        // an empty map, and it is sent as a GET.
        Map<String, Object> params = ApiConfig.buildCommonParams();
        AppHelper.getSingleton();
        // The app's version code, read through CoreModule.appContext, is added to the common
        // parameters as app_version.
        params.put("app_version", DeviceUtils.getVersionCode(CoreModule.appContext));

        NovelHttpClient.getInstance().get("/index/hotWord", params, new JsonResponseCallback<HomeHotWord>() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onResult(HomeHotWord obj, int code, String msg) {
                HomeHotWord word = (HomeHotWord) obj;
                if (null != callback) {
                    callback.onSuccess(word);
                }
            }
        });
    }


    /**
     * 获取书籍信息
     *
     * @param bookId
     * @param callback
     */
    public void getBookInfo(long bookId, final Callback2<BookInfo> callback) {
        String baseUrl = ApiConfig.baseUrl;
        Map<String, Object> params = new HashMap<>();
        // Only book_id is sent. SyncBookCallback uses the result to start the chapter-list request
        // in the add-to-shelf chain.
        params.put("book_id", bookId);

        NovelHttpClient.getInstance().post("/book/info", params, new JsonResponseCallback<BookInfo>() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onResult(BookInfo obj, int code, String msg) {
                BookInfo bookInfo = (BookInfo) obj;
                if (null != callback) {
                    callback.onSuccess(bookInfo);
                }
            }

        });

    }


    /**
     * 书籍推荐
     *
     * @param callback
     * @param limit
     * @param categoryId
     * @param bookId
     */
    public void getRecommendBooks(final Callback2<List<BookInfo>> callback, int limit, long categoryId, long bookId) {
        String baseUrl = ApiConfig.baseUrl;
        Map<String, Object> params = new HashMap<>();
        // -1 means the value is left out. For example, getRecommendBooks(cb, 10, -1, 42) sends
        // limit=10 and book_id=42, with no category_id.
        if (limit != -1) {
            params.put("limit", limit);
        }
        if (categoryId != -1) {
            params.put("category_id", categoryId);
        }
        if (bookId != -1) {
            params.put("book_id", bookId);
        }

        // A null callback drops both outcomes, as with the other requests.
        NovelHttpClient.getInstance().post("/book/recommend/v2", params, new JsonResponseCallback<List<BookInfo>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onResult(List<BookInfo> obj, int code, String msg) {
                List<BookInfo> bookList = (List<BookInfo>) obj;
                if (null != callback) {
                    callback.onSuccess(bookList);
                }
            }
        });
    }


    //----------------------以下是本地存储操作---------------------------

    /**
     * 清除指定用户的该书的数据
     *
     * @param userId
     * @param bookId
     */
    public void refreshBookData(long userId, long bookId) {
        // The book-record delete and the chapter-record delete are each queued as a transaction on
        // its own async session. The method returns without waiting for either to finish.
        NovelRepository bookRepository = NovelRepository.getInstance();
        DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new DeleteBookInfoListTask(bookRepository, userId, bookId));
        NovelRepository chapterRepository = NovelRepository.getInstance();
        DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new DeleteChapterInfoListTask(chapterRepository, userId, bookId));
    }


    /**
     * 添加书籍及章节
     *
     * @param bookInfoBean
     * @param chapterInfoBeans
     */
    public void addBookToShelfLocal(BookInfoBean bookInfoBean, List<BookChapterInfoBean> chapterInfoBeans) {
        // Logs the LIBRARY_ADD analytics event only within 24 hours of install. 24*60*60*1000 is
        // 86,400,000 ms, which fits in an int. For example, a book added 3 hours after install
        // gives 10,800,000 < 86,400,000, so the event is logged.
        long installTime = PrefStore.getInstance().getInstallTime(context);
        if (System.currentTimeMillis() - installTime < 24 * 60 * 60 * 1000) {
            AgentHelper.getInstance().logAppsFlyerEvent("LIBRARY_ADD", null);
        }

        final NovelRepository repo = NovelRepository.getInstance();
        // The book row is saved directly, before any chapter insert is queued.
        repo.saveBookInfo(bookInfoBean);

        //插入章节列表
        if (chapterInfoBeans != null && chapterInfoBeans.size() > 0) {
            NovelRepository chapterRepository = NovelRepository.getInstance();
            DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new InsertChapterListTask(chapterRepository, chapterInfoBeans));
        }
    }

    /**
     * 将阅读记录转为历史阅读记录并保存
     * <p>
     * userId 用户ID
     * bookInfo 书籍信息   @return 历史阅读记录
     */
    public BookHistoryRecordBean toHistoryRecord(long userId, BookInfo bookInfo, String content) {

        // bookInfo must not be null; its fields are read without checks.
        BookHistoryRecordBean recordBean = new BookHistoryRecordBean();

        // The key joins the decimal ids as text; for example, user 12 and book 345 give "12345".
        recordBean.setUserBookId(userId + "" + bookInfo.book_id);
        recordBean.setUserId(userId);

        //内容摘要
        if (!TextUtils.isEmpty(content)) {
            recordBean.setRecentContent(content);
        }

        recordBean.setChapterTitle(bookInfo.chapter_name);
        // Converts the reading number to a zero-based position: chapter 5 becomes 4, and 0 or any
        // negative value becomes 0.
        if (bookInfo.last_read_chapter_number > 0) {
            recordBean.setChapterPos(bookInfo.last_read_chapter_number - 1);
        } else {
            recordBean.setChapterPos(0);
        }
        // Pages follow the same rule: page 3 becomes 2, and 0 or a negative number becomes 0.
        if (bookInfo.last_read_page_number > 0) {
            recordBean.setPagePos(bookInfo.last_read_page_number - 1);
        } else {
            recordBean.setPagePos(0);
        }
        recordBean.setUpdateTime(bookInfo.last_read_time);//时间

        //书籍信息
        recordBean.setBookId(bookInfo.book_id);
        recordBean.setBookName(bookInfo.book_name);
        recordBean.setBookDesc(bookInfo.book_desc);
        recordBean.setBookCover(bookInfo.book_cover);
        recordBean.setBookCoverThumb(bookInfo.book_cover_thumb);

        final NovelRepository novelRepository = NovelRepository.getInstance();
        // The save is queued asynchronously, so the returned bean may be handed back before it is
        // stored.
        DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new SaveHistoryRecordTask(novelRepository, recordBean));
        return recordBean;
    }
}
