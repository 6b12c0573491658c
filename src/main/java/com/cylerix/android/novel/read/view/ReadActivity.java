/*
 * Runs the novel reading screen. It finds the book from the intent extras: a book id, a BookInfo,
 * or a BookInfoBean with optional preloaded chapters. It then asks the repository and
 * ReaderPresenter for the book's state and chapters and hands them to PageView, which lays out the
 * pages. The presenter answers through the ReadEndView callbacks such as showBookStatus,
 * showChapterList and showChapterContent, which fill the fields that PageView and the exit logic
 * read. Lifecycle methods log reading time, post reading events and save history, and onDestroy
 * stops PageView's timers, text-to-speech and the auto-read ticker. Leaving the book goes through
 * onBackPressed, an optional add-to-shelf dialog, an exit interstitial and possibly a
 * recommendation dialog before finish.
 */
package com.cylerix.android.novel.read.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.common.entity.RxReadHistoryEvent;
import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.entity.Direction;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.widget.ReadPageNoDataView;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookRemainUnlockInfo;
import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;
import com.cylerix.android.novelcore.book.entity.ReadEventEntity;
import com.cylerix.android.novelcore.config.entity.WindowInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.notification.entity.LocalNextChapterPushInfo;

import app.analytics.AgentHelper;
import app.analytics.event.ModuleActionEvent;
import app.analytics.event.ModuleTimeEvent;
import app.screen.App;
import app.book.data.BookShelfRepository;
import app.novel.task.QueryChapterListTask;
import g.g.a.e.db.DaoSessionHolder;
import app.core.AppManager;
import app.device.util.DeviceUtils;
import app.home.card.FloatView;
import app.novel.http.NovelHttpClient;
import app.novel.task.NovelRepository;
import app.book.data.VoidResultCallback;
import app.net.download.bus.EventBus;
import app.net.download.bus.Subscribe;
import app.novel.config.AdPushManager;
import app.novel.config.IntConstants;
import app.novel.config.MmkvUtil;
import app.novel.config.PrefStore;
import app.read.chapter.ChapterLoader;
import app.read.model.PageMode;
import app.read.model.ReadSettings;
import app.read.model.VoiceManager;
import app.read.ui.AutoReadDialog;
import app.read.ui.BackRecommendDialog;
import app.read.ui.BookInfoLoadCallback;
import app.read.ui.ChapterListAdapter;
import app.read.ui.ChapterListItemClickListener;
import app.read.ui.FirstUnreadBookFinder;
import app.read.ui.LotteryClickListener;
import app.read.ui.ReadBackClickListener;
import app.read.ui.ReadEndView;
import app.read.ui.ReadPageListener;
import app.read.ui.ReadStateRunnable;
import app.read.ui.ReadSortClickListener;
import app.reader.chapter.BookInfoLoader;
import app.reader.chapter.BookLinkCallback;
import app.reader.chapter.ReadRetentionCallback;
import app.reader.chapter.ChapterCountCallback;
import app.reader.chapter.LoadStateCallback;
import app.reader.chapter.ReadTwoDaysTracker;
import app.reader.chapter.ReaderObserver;
import app.reader.chapter.ReaderPresenter;
import app.reader.chapter.RecommendListCallback;
import app.reader.chapter.ShelfAddCallback;
import app.ui.base.BasePresenterActivity;
import app.ui.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.ui.login.UserInfoHelper;
import app.ui.presenter.BasePresenter;
import app.util.AppHelper;
import app.util2.CutoutLayoutListener;
import app.util2.CutoutSide;
import app.util2.DateUtils;
import app.util2.GsonHolder;
import app.util2.SharedPrefsHelper;
import app.util2.ToastUtils;
import app.util2.rx.RxUtils;
import ads.splash.AdManager;
import ads.splash.AdShowHelper;
import ads.splash.AdSource;
import ads.splash.InterstitialPlacement;

import androidx.lifecycle.Observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements ReadEndView so the presenter can push results into the fields below, and Observer so
 * that updates to the user-info LiveData lay out the current pages again through onChanged.
 */
public class ReadActivity extends BasePresenterActivity implements ReadEndView, Observer {
    public static final int DEFAULT_ID = 0;

    /**
     * Renders the pages and holds the chapter list, history record, current chapter position and
     * status that most methods here read and write; status 2 is the state in which back, finish,
     * onPause and pageRefresh treat chapters as shown.
     */
    @BindView(R.id.pageView)
    public PageView pageView;
    /**
     * Chapter drawer; onCreate locks it closed, and a back press closes it before doing anything
     * else.
     */
    @BindView(R.id.mDlSlide)
    public androidx.drawerlayout.widget.DrawerLayout mDlSlide;
    @BindView(R.id.iv_sort)
    public ImageView iv_sort;

    @BindView(R.id.view_no_data)
    public ReadPageNoDataView viewNoData;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;

    @BindView(R.id.rl_error)
    public RelativeLayout rl_error;
    /**
     * Bottom native ad; initAds and removeAd show or hide it depending on shouldShowAd(TRUE).
     */
    @BindView(R.id.ad_small_native)
    public AdNativeSmallPlaceholderView ad_small_native;
    @BindView(R.id.ll_progress)
    public LinearLayout ll_progress;
    /**
     * Auto-read progress bar; it is visible only between startAutoRead and stopAutoRead.
     */
    @BindView(R.id.rpv_progress)
    public ReadProgressView rpv_progress;

    @BindView(R.id.tv_chapter_num)
    public TextView tv_chapter_num;
    @BindView(R.id.mLvChapter)
    public ListView mLvChapter;
    @BindView(R.id.view_eye)
    public View view_eye;
    @BindView(R.id.ll_first_error_back)
    public LinearLayout ll_first_error_back;
    @BindView(R.id.iv_first_error_back)
    public ImageView iv_first_error_back;
    @BindView(R.id.lav_lottery)
    public AppCompatImageView lav_lottery;
    @BindView(R.id.iv_lottery_red_dot)
    public ImageView iv_lottery_red_dot;

    /**
     * Adapter for the drawer's chapter list; showChapterList fills it with the same chapter beans
     * that PageView receives.
     */
    public ChapterListAdapter chapterAdapter;

    public boolean detailMode;
    /**
     * Id of the open book, taken from extra_book_id or from bookInfoBean; it is sent with the
     * link, recommendation and unlock requests.
     */
    public long bookId;
    public BookInfoBean bookInfoBean;
    /**
     * Chapter list passed in the intent or restored from saved state. loadChapters shows it at
     * once, and showChapterList and showChapterContent set it to null so that later reloads go
     * through the presenter.
     */
    public List<BookChapterInfo> chapterInfoList;

    /**
     * Chapter index asked for by the caller, or -1 when none was given; loadBookData moves the
     * history record to it.
     */
    public int chapterPos = -1;
    /**
     * Launch source from extra_come_from, or -1 when absent; the values 10001, 10002, 10003 and
     * 10006 change what onBackPressed, pageFinish and finish do.
     */
    public int comeFrom;
    public long sourceBookId;
    public boolean pageFinished;
    public boolean chapterLoaded;
    /**
     * Filled by showBookId; pageFinish closes the screen only when this is above 0.
     */
    public long lastChapterId;
    public BookInfo bookInfo;
    /**
     * Books offered by finishWithRecommend on the way out; when it is null or empty, no dialog is
     * shown.
     */
    public List<BookInfo> bookList;
    public List<BookInfo> recommendBookList;

    /**
     * Reading spans gathered in onPause; they are posted in one batch and then cleared.
     */
    public List<ReadEventEntity> readEvents;
    /**
     * Wall-clock start of the current reading span; onResume sets it and onPause restarts it after
     * recording a span.
     */
    public long pageStartTime;
    /**
     * Value of elapsedRealtime at the last onResume; onPause subtracts it to log read_time, and a
     * monotonic clock is not affected by changes to the system time.
     */
    public long resumeTime;
    /**
     * 20001 after a failed book load and 20002 after a failed chapter load with no cache; it
     * returns to -1 when a chapter list arrives with refresh false.
     */
    public int errorCode = -1;

    /**
     * Whether the book is on the shelf. onBackPressed uses it to decide whether to offer the
     * add-to-shelf dialog, and loadChapters uses it to decide whether to query the local database.
     */
    public boolean collected = false;
    public ReadChapterEndRecommendTypeInfo chapterEndRecommend;
    public BookRemainUnlockInfo remainUnlockInfo;

    /**
     * Subscription tied to reading aloud; stopTts disposes it.
     */
    public Disposable ttsDisposable;
    public long listenStartTime;
    public int ttsIndex;
    /**
     * Number of paragraphs on the current page that readAloud skips; it is clamped to the page's
     * paragraph count and reset to 0 by stopTts.
     */
    public int ttsStartIndex;
    public int ttsSpeed;
    public boolean ttsRunning = false;
    public boolean ttsPaused = false;
    /**
     * When true, stopTts switches PageView back to scroll mode and clears this flag.
     */
    public boolean restorePageMode = false;

    /**
     * Created in loadBookData and filled in onPause with the next chapter's title and opening
     * text, then stored in AdPushManager and in MMKV as JSON.
     */
    public LocalNextChapterPushInfo nextChapterPushInfo;

    /**
     * Last tick of the auto-read ticker. startAutoRead counts on from it, so a pause and resume
     * keeps both the bar and the next page turn where they were; stopAutoRead sets it back to 0.
     */
    public long autoReadProgress;
    public Disposable autoReadDisposable;
    public int autoReadIntervalSec;
    /**
     * Whether auto-read should run, kept across pauses. onPause disposes the ticker but leaves
     * this true so that onResume restarts it, and only stopAutoRead clears it.
     */
    public boolean autoReading;

    /**
     * Decides whether reading aloud goes on. It continues when VoiceManager is ready, a current
     * page exists, and the page either has lines or passes one of the two index checks against the
     * chapter list and page list sizes; ttsPaused is cleared so readAloud runs. In every other
     * case stopTts releases the engine and resets the positions.
     */
    public static void handleNextPage(ReadActivity activity) {
        if (VoiceManager.ready && activity.pageView.getCurPage() != null
                && (activity.pageView.getCurPage().startIndex < activity.pageView.getChapterList().size() - 1
                || activity.pageView.getCurPage().chapterIndex < activity.pageView.getCurPageList().size() - 1
                || activity.pageView.getCurPage().lines.size() > 0)) {
            activity.ttsPaused = false;
            activity.readAloud();
        } else {
            activity.stopTts();
        }
    }

    /**
     * The launch helpers differ only in the extras they add. onCreate prefers extra_book_id;
     * without it, it needs extra_book_info_bean or extra_book_info, or the screen closes with a
     * no-data toast.
     */
    public static void launchWithBookInfo(Context context, int comeFrom, BookInfo bookInfo) {
        context.startActivity(new Intent(context, ReadActivity.class).putExtra("extra_book_info", bookInfo)
                .putExtra("extra_come_from", comeFrom));
    }

    public static void launchWithBookInfoAndChapter(Context context, int comeFrom, BookInfo bookInfo, int chapterPos) {
        context.startActivity(new Intent(context, ReadActivity.class).putExtra("extra_book_info", bookInfo)
                .putExtra("extra_chapter_pos", chapterPos)
                .putExtra("extra_come_from", comeFrom));
    }

    /**
     * With only an id, onCreate looks the book up in the repository through BookInfoLoader before
     * anything is shown.
     */
    public static void launchWithBookId(Context context, long bookId) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra("extra_book_id", bookId));
    }

    public static void launchWithBookIdAndChapter(Context context, long bookId, int chapterPos) {
        context.startActivity(new Intent(context, ReadActivity.class).putExtra("extra_book_id", bookId)
                .putExtra("extra_chapter_pos", chapterPos));
    }

    public static void launchBookInfoOnly(Context context, BookInfo bookInfo) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra("extra_book_info", bookInfo));
    }

    public static void launchWithBookInfoChapterPos(Context context, BookInfo bookInfo, int chapterPos) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra("extra_book_info", bookInfo)
                .putExtra("extra_chapter_pos", chapterPos));
    }

    /**
     * The list is cast to ArrayList for putParcelableArrayListExtra, so callers must pass an
     * ArrayList. onCreate shows these chapters before the presenter's own chapter request returns.
     */
    public static void launchWithChapterList(Context context, List<BookChapterInfo> chapterList,
                                             int comeFrom, BookInfo bookInfo, int chapterPos) {
        context.startActivity(new Intent(context, ReadActivity.class).putExtra("extra_book_info", bookInfo)
                .putExtra("extra_chapter_pos", chapterPos)
                .putExtra("extra_come_from", comeFrom)
                .putParcelableArrayListExtra("extra_book_chapter_info", (ArrayList) chapterList));
    }

    /**
     * Everywhere else in this class the presenter is cast to ReaderPresenter, so this must keep
     * returning that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return new ReaderPresenter<>();
    }

    /**
     * Handles a failed book load: it shows a network-error toast, hides the spinner, records error
     * code 20001 and shows the error panel with the network-error image.
     */
    @Override
    public void hideLoading() {
        doToast(AppManager.instance.application.getResources().getString(R.string.toast_network_error));
        hideProgress();
        errorCode = 20001;
        showErrorView(ReadResultCode.ERROR_NETWORK.code);
    }

    /**
     * Takes the shelf flag from the presenter and starts loading the book with it; bookInfoBean
     * must already be set, because loadBookData reads its id.
     */
    @Override
    public void setLoading(boolean loading) {
        this.collected = loading;
        loadBookData();
    }

    /**
     * Stores the received value in lastChapterId, the field that decides whether a page_finish
     * event closes this screen.
     */
    @Override
    public void showBookId(long bookId) {
        lastChapterId = bookId;
    }

    @Override
    public void showBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    /**
     * Entry point after the book lookup: it stores the shelf flag and the bean, then loadBookData
     * builds the history record and requests the chapters.
     */
    @Override
    public void showBookStatus(boolean collected, BookInfoBean bookInfoBean) {
        this.collected = collected;
        this.bookInfoBean = bookInfoBean;
        loadBookData();
    }

    @Override
    public void showBookList(List<BookInfo> bookList) {
        this.bookList = bookList;
    }

    @Override
    public void showRecommendBooks(List<BookInfo> books) {
        this.recommendBookList = books;
    }

    /**
     * Fills the drawer list and the chapter-count text, and clears any error unless refresh is
     * true. When hasLoadLocalChapter is false, the chapters replace PageView's list and the pages
     * are laid out again. chapterInfoList is then dropped, so the list from the intent is shown
     * only once.
     */
    @Override
    public void showChapterList(List<BookChapterInfoBean> chapters, boolean hasLoadLocalChapter, boolean refresh) {
        tv_chapter_num.setText(chapters.size() + getResources().getString(R.string.details_txt_contents));
        chapterAdapter.setChapters(bookInfoBean, chapters);
        hideProgress();
        if (!refresh) {
            hideErrorView();
            errorCode = -1;
        }
        if (!hasLoadLocalChapter) {
            PageView pageView = this.pageView;
            pageView.chapterList.clear();
            pageView.chapterList.addAll(chapters);
            if (pageView.chapterList == null) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_add_list_null");
            }
            List<BookChapterInfoBean> pageChapters = pageView.chapterList;
            // keep the saved position inside the new chapter list
            if (pageChapters != null && pageView.curChapterPos >= pageChapters.size()) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_add_list_big");
                // Example: with 10 chapters and a saved position of 12, the position becomes 9 and
                // the page 0, so loadPages does not index past the end of the list.
                int lastPos = pageView.curChapterPos = pageView.chapterList.size() - 1;
                pageView.historyRecord.setChapterPos(lastPos);
                pageView.historyRecord.setPagePos(0);
            }
            pageView.loadPages();
        }
        chapterInfoList = null;
    }

    /**
     * Handles a failed content load. A non-zero PageView.startTime marks a first display attempt,
     * which is logged as display_novel_fail and reset; otherwise a foreground load logs
     * display_novel_refresh_fail. The error panel with code 20002 appears only when there is no
     * cache, so a cached chapter stays readable.
     */
    @Override
    public void showChapterContent(String chapterId, boolean isBackgroundUpdate, boolean hasCache) {
        PageView pageView = this.pageView;
        if (pageView.startTime != 0L) {
            pageView.startTime = 0L;
            AgentHelper.getInstance().logSimpleEvent("display_novel_fail");
        } else if (!isBackgroundUpdate) {
            AgentHelper.getInstance().logSimpleEvent("display_novel_refresh_fail");
        }
        hideProgress();
        if (!hasCache) {
            errorCode = 20002;
            showErrorView(ReadResultCode.ERROR_NETWORK.code);
        }
        chapterInfoList = null;
    }

    @Override
    public void showRecommendType(ReadChapterEndRecommendTypeInfo chapterEndRecommendTypeInfo) {
        chapterEndRecommend = chapterEndRecommendTypeInfo;
    }

    /**
     * Lays out the pages again so the new unlock counts show on them at once.
     */
    @Override
    public void showRemainUnlock(BookRemainUnlockInfo info) {
        this.remainUnlockInfo = info;
        pageView.notifyPagesChanged();
    }

    /**
     * Back first closes an open drawer. While chapters are shown (status 2) and a book is loaded,
     * a reader who has not shelved the book, outside comeFrom 10006 and with at least one chapter,
     * gets ConfirmDialog; every other case in that state goes to the exit interstitial. Only
     * without a loaded book or chapters does back finish directly.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        }
        if (bookInfoBean != null && pageView.getChapterList() != null && pageView.status == 2) {
            if (comeFrom != 10006 && !collected && pageView.getChapterList().size() > 0) {
                ConfirmDialog.Params params = new ConfirmDialog.Params();
                params.cancelable = false;
                params.addText = getResources().getString(R.string.read_txt_window_add);
                params.copyText = getResources().getString(R.string.read_txt_window_copy);
                params.noText = getResources().getString(R.string.read_txt_window_no);
                // Declining goes on to the exit ad without touching the shelf.
                params.actionCallback = new ConfirmDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        showOutInsertAd();
                    }
                };
                // Adds this one book with operateShelf type 1 and sets collected without waiting
                // for ShelfAddCallback, so a later finish posts the new shelf state.
                params.loginActionCallback = new ConfirmDialog.LoginActionCallback() {
                    @Override
                    public void onAction() {
                        ReaderPresenter presenter = (ReaderPresenter) ReadActivity.this.presenter;
                        BookInfoBean bookInfoBean = ReadActivity.this.bookInfoBean;
                        List<BookChapterInfoBean> chapterList = pageView.getChapterList();
                        ArrayList<Long> bookIds = new ArrayList<>();
                        bookIds.add(Long.valueOf(bookInfoBean.getBookId()));
                        AppHelper.getSingleton().getBookApi().operateShelf(1, bookIds,
                                new ShelfAddCallback(presenter, bookInfoBean, chapterList));
                        //手动修改 是否加入书架的状态
                        collected = true;
                        showOutInsertAd();
                    }
                };
                BaseDialog dialog = new ConfirmDialog(this, params);
                // ConfirmDialog is a view set as the content of a plain Dialog with the centered
                // style; setDialog gives the view a handle to the dialog that hosts it.
                final Dialog myDialog = new Dialog(this, R.style.CenterDialogStyle);
                myDialog.setContentView(dialog);
                dialog.setDialog(myDialog);
                Window dialogWindow = myDialog.getWindow();
                if (dialogWindow != null) {
                    // 20dp of side padding on a window as wide as the screen leaves a 20dp margin
                    // on each side of the dialog.
                    dialogWindow.getDecorView().setPadding(DeviceUtils.dip2px(this, 20), 0, DeviceUtils.dip2px(this, 20), 0);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = getResources().getDisplayMetrics().widthPixels;
                    dialogWindow.setAttributes(lp);
                }
                // The dialog is not shown while the activity is finishing or while isStateEnable
                // returns false.
                if (!isFinishing() && isStateEnable()) {
                    myDialog.show();
                }
            } else {
                showOutInsertAd();
            }
            return;
        }
        finish();
    }

    public void showProgress() {
        ll_progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        ll_progress.setVisibility(View.GONE);
    }

    /**
     * Back to the reading screen after a chapter load or an order: the loading view that
     * PageView.notifyReader showed is closed.
     */
    public void showMenu() {
        ll_progress.setVisibility(View.GONE);
    }

    /**
     * Prepares PageView for the book and starts the network loads. It copies the bean, shelf flag
     * and requested chapter to PageView and finds or creates the history record. It then requests
     * chapters, the book link, two recommendation lists and the unlock count. bookInfoBean must be
     * non-null.
     */
    public final void loadBookData() {
        PageView pageView = this.pageView;
        pageView.bookInfoBean = bookInfoBean;
        pageView.isCollected = collected;
        pageView.intentChapterPos = chapterPos;
        pageView.historyRecord = NovelRepository.getInstance()
                .getHistoryRecord(UserInfoHelper.INSTANCE.getUserId(), pageView.bookInfoBean.getBookId());
        // A reader with no history gets a record keyed by user id and book id joined as strings,
        // for example user 12 and book 345 give "12345", starting at chapter 0, page 0.
        if (pageView.historyRecord == null) {
            pageView.historyRecord = new BookHistoryRecordBean();
            pageView.historyRecord.setUserBookId(String.valueOf(AppHelper.getSingleton().getUserManager().getUserId())
                    + String.valueOf(pageView.bookInfoBean.bookId));
            pageView.historyRecord.setChapterPos(0);
            pageView.historyRecord.setPagePos(0);
        }
        int intentChapterPos = pageView.intentChapterPos;
        // An explicit chapter overrides the history, and the page is reset only when the chapter
        // differs. Example: history at chapter 5, page 3 with intent chapter 5 keeps page 3;
        // intent chapter 7 gives chapter 7, page 0.
        if (intentChapterPos > -1) {
            BookHistoryRecordBean record = pageView.historyRecord;
            if (intentChapterPos != record.chapterPos) {
                record.setChapterPos(intentChapterPos);
                pageView.historyRecord.setPagePos(0);
            }
        }
        // pageView.curChapterPos must be set before loadChapters(), because showChapterList() clamps
        // against it.
        pageView.curChapterPos = pageView.historyRecord.getChapterPos();
        loadChapters(false, false);

        ReaderPresenter presenter = (ReaderPresenter) this.presenter;
        BookShelfRepository bookApi = AppHelper.getSingleton().getBookApi();
        BookLinkCallback linkCallback = new BookLinkCallback(presenter);
        HashMap<String, Object> linkParams = new HashMap<>();
        linkParams.put("book_id", bookId);
        NovelHttpClient.getInstance().post("/book/linkBook", linkParams, new app.book.data.BookLinkCallback(bookApi, linkCallback));

        // The two recommendation requests ask for 20 books each and differ only in their callback.
        AppHelper.getSingleton().getBookApi().getRecommendBooks(new RecommendListCallback(presenter), 20, -1L, bookId);
        presenter.fetchUnlockCount(3, bookId);

        BookInfo info = AppHelper.toBookInfo(this.bookInfoBean);
        AppHelper.getSingleton().getBookApi().getRecommendBooks(new ReadRetentionCallback(presenter), 20, -1L,
                info.book_id);
        // A new push record starts each time a book loads, stamped with the current time; onPause
        // fills in the next chapter.
        nextChapterPushInfo = new LocalNextChapterPushInfo();
        nextChapterPushInfo.readTime = System.currentTimeMillis();
        nextChapterPushInfo.bookId = bookId;
    }

    /**
     * Chooses where chapters come from. With direct, it asks the presenter at once, as
     * page_refresh and the VIP event do. Otherwise, a chapter list from the intent or saved state
     * is shown and then reloaded by the presenter. A shelved book queries the local database in an
     * async DAO transaction that reports to ChapterCountCallback, and any other book asks the
     * presenter with the shelf flag false.
     */
    public void loadChapters(boolean background, boolean direct) {
        ReaderPresenter presenter = (ReaderPresenter) this.presenter;
        BookInfoBean bookInfoBean = this.bookInfoBean;
        List<BookChapterInfo> chapterInfoList = this.chapterInfoList;
        boolean collected = this.collected;
        int chapterPos = this.chapterPos;
        if (direct) {
            presenter.loadChapters(0, bookInfoBean, collected, false, background, chapterPos);
        } else if (chapterInfoList != null && chapterInfoList.size() > 0) {
            // Only logged; the requested position may lie past the passed list, and
            // showChapterList later clamps PageView's position.
            if (chapterInfoList.size() <= chapterPos) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_chapter_size_s1");
            }
            // show the chapters passed in right away, then refresh them from the presenter
            WeakReference viewRef = presenter.view;
            // The presenter holds its view weakly. If the view is gone, the immediate display is
            // skipped, but the chapter request below still goes out.
            if (viewRef != null && viewRef.get() != null) {
                ((ReadEndView) presenter.view.get()).showChapterList(
                        AppHelper.toBookChapterBeanList(bookInfoBean.bookId, chapterInfoList), false, background);
            }
            // Unlike the other branches, this passes true as the fourth argument, after the list
            // has already been shown locally.
            presenter.loadChapters(0, bookInfoBean, collected, true, background, chapterPos);
        } else if (collected) {
            NovelRepository repository = NovelRepository.getInstance();
            long userId = UserInfoHelper.INSTANCE.getUserId();
            long bookId = bookInfoBean.getBookId();
            ChapterCountCallback callback = new ChapterCountCallback(presenter, chapterPos, background, bookInfoBean);
            DaoSessionHolder.instance.daoSession.startAsyncSession()
                    .runInTx(new QueryChapterListTask(repository, userId, bookId, callback));
        } else {
            presenter.loadChapters(0, bookInfoBean, false, false, background, chapterPos);
        }
    }

    public final void hideErrorView() {
        rl_error.setVisibility(View.GONE);
    }

    /**
     * Receives UserInfoHelper's LiveData, observed from onCreate until onDestroy; any non-null
     * update lays out the pages again.
     */
    @Override
    public void onChanged(Object o) {
        if (o == null) {
            return;
        }
        pageView.notifyPagesChanged();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_read;
    }

    /**
     * Order matters: orientation and immersive mode are set before super.onCreate, and ButterKnife
     * binds after it. A user without a token or with an id of 0 or less is sent to login, and the
     * screen closes before EventBus registration, ad setup and data loading.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!ReadSettings.getInstance().isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        DeviceUtils.setImmersiveMode(this, false, false);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and keeps the window's content out of non-secure displays
        // and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ButterKnife.bind(this, getWindow().getDecorView());
        UserInfoHelper userInfoHelper = UserInfoHelper.INSTANCE;
        if (!userInfoHelper.hasToken()) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_no_login1");
        }
        if (userInfoHelper.getUserId() <= 0) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_no_login2");
        }
        if (!userInfoHelper.hasToken()
                || userInfoHelper.getUserId() <= 0) {
            jumpActivity(LoginActivity.class, false);
            finish();
            return;
        }
        AgentHelper.getInstance().logEvent("Sum_Read");
        EventBus.getInstance().register(this);
        if (AppHelper.getSingleton().getConfigManager().getConfig() != null
                && AppHelper.getSingleton().getConfigManager().getConfig().read_detail_type == 1) {
            detailMode = true;
        }
        AppHelper.getSingleton().getReadState().readerOpened = true;
        // When isFreeExpired is false, tapping the left side to go to the next page and turning
        // pages with the volume keys are both switched off.
        if (!userInfoHelper.isFreeExpired()) {
            if (ReadSettings.getInstance().isClickLeftToNext()) {
                ReadSettings.getInstance().setClickLeftToNext(false);
            }
            if (ReadSettings.getInstance().isVolumeTurn()) {
                ReadSettings.getInstance().setVolumeTurn(false);
            }
        }
        mDlSlide.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        DeviceUtils.setKeepScreenOn(this, ReadSettings.getInstance().isLongBrightness());
        int progress = ReadSettings.getInstance().getBrightness();
        // A stored -1 means follow the system: a window screenBrightness below 0 gives up the
        // override and uses the system level.
        if (ReadSettings.getInstance().getBrightness() == -1) {
            try {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = -1f;
                getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DeviceUtils.setScreenBrightness(this, progress);
        }
        // Eye mode is kept only when isFreeExpired is true; otherwise the setting is switched off
        // and the overlay stays as laid out.
        if (ReadSettings.getInstance().isEyeMode()) {
            if (userInfoHelper.isFreeExpired()) {
                view_eye.setBackgroundColor(DeviceUtils.buildColorForLevel(40));
                view_eye.setVisibility(View.VISIBLE);
            } else {
                ReadSettings.getInstance().setEyeMode(false);
            }
        } else {
            view_eye.setVisibility(View.GONE);
        }

        chapterAdapter = new ChapterListAdapter();
        mLvChapter.setAdapter(chapterAdapter);
        iv_sort.setImageDrawable(DeviceUtils.getTintedDrawable(this, R.drawable.ic_svg_sort
                , getResources().getColor(R.color.color_icon_i1)));
        iv_sort.setBackgroundResource(R.drawable.selector_read_contents_positive_bg);
        // The floating window for location 2 is shown only until its end_time. With show_rule 2, a
        // window whose id matches the stored first-click id is not shown again. The targets "1001"
        // and "1002" first look for an unread book off the main thread, and any other target is
        // shown at once.
        WindowInfo windowInfo = AppHelper.getSingleton().getConfigManager().getWindowByLocation(2);
        if (windowInfo != null && System.currentTimeMillis() <= windowInfo.end_time) {
            PrefStore prefStore = PrefStore.getInstance();
            // PrefStore caches the first-click id; -1 means it has not yet been read from
            // SharedPreferences.
            if (prefStore.floatFirstClick == -1) {
                prefStore.floatFirstClick = SharedPrefsHelper.getInstance(this).prefs
                        .getInt("READ_FLOATVIEW_FIRST_CLIXK_ONE", -1);
            }
            int floatFirstClick = prefStore.floatFirstClick;
            if (windowInfo.show_rule == 2 && windowInfo.id == floatFirstClick) {
                //不显示
            } else {
                if (windowInfo.target_url.equals("1001") || windowInfo.target_url.equals("1002")) {
                    if (windowInfo.books != null && windowInfo.books.size() > 0) {
                        RxUtils.runAsync(new FirstUnreadBookFinder(this, windowInfo), new BookInfoLoadCallback(this, windowInfo));
                    }
                } else {
                    showFloatView(windowInfo);
                }
            }
        }
        // The flag is read from MMKV only while it is false, so once it is true it stays true for
        // the process; when it is true, the red dot is hidden.
        if (!AdPushManager.isPushEnabled) {
            AdPushManager.isPushEnabled = MmkvUtil.getBoolean("save_top_right_gift_has_click", false);
        }
        if (AdPushManager.isPushEnabled) {
            iv_lottery_red_dot.setVisibility(View.GONE);
        } else {
            iv_lottery_red_dot.setVisibility(View.VISIBLE);
        }
        if (!AdPushManager.isNextChapterPushShown) {
            // True when the stored click time falls on today's date by DateUtils.dateFormat; while
            // it is false, the lottery icon shakes.
            AdPushManager.isNextChapterPushShown = DateUtils.formatDate(MmkvUtil.getLong("save_current_day_is_click_read_page_top_ad", 0L), DateUtils.dateFormat)
                    .equals(DateUtils.formatDate(System.currentTimeMillis(), DateUtils.dateFormat));
        }

        if (!AdPushManager.isNextChapterPushShown) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
            this.lav_lottery.startAnimation(shakeAnimation);
        }
        lav_lottery.setOnClickListener(new LotteryClickListener(this));
        // extra_book_id takes priority over any book object in the intent. Each break out of the
        // labelled block skips ads and the tracker, but the listeners below are still attached.
        long bookId = getIntent().getLongExtra("extra_book_id", -1L);
        loadBook:
        {
            if (bookId != -1L) {
                this.bookId = bookId;
                this.chapterPos = getIntent().getIntExtra("extra_chapter_pos", -1);
                this.comeFrom = getIntent().getIntExtra("extra_come_from", -1);
                this.sourceBookId = getIntent().getLongExtra("extra_source_book_id", -1L);
                showProgress();
                ReaderPresenter presenter = (ReaderPresenter) this.presenter;
                NovelRepository.getInstance().queryBookInfo(UserInfoHelper.INSTANCE.getUserId(), bookId,
                        new BookInfoLoader(presenter, bookId));
            } else {
                // A BookInfoBean extra is used as it is; otherwise a BookInfo extra is converted
                // for the current user.
                this.bookInfoBean = getIntent().getParcelableExtra("extra_book_info_bean");
                if (bookInfoBean == null) {
                    BookInfo bookInfo = getIntent().getParcelableExtra("extra_book_info");
                    if (bookInfo == null) {
                        ToastUtils.showText(getResources().getString(R.string.img_nodata), 1);
                        this.finish();
                        break loadBook;
                    }
                    this.bookInfoBean = AppHelper.toBookInfoBean(UserInfoHelper.INSTANCE.getUserId(), bookInfo);
                }
                this.chapterPos = getIntent().getIntExtra("extra_chapter_pos", -1);
                this.comeFrom = getIntent().getIntExtra("extra_come_from", -1);
                this.chapterInfoList = getIntent().getParcelableArrayListExtra("extra_book_chapter_info");

                // When the activity is recreated, the saved chapter list replaces the intent's
                // list; it is written by onSaveInstanceState.
                if (savedInstanceState != null) {
                    List<BookChapterInfo> chapterInfoList = savedInstanceState
                            .getParcelableArrayList("instance_book_chapter_info");
                    if (chapterInfoList != null) {
                        this.chapterInfoList = chapterInfoList;
                    }
                }

                if (this.bookInfoBean == null) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_bookinfobean_null");
                    ToastUtils.showText(getResources().getString(R.string.img_nodata), 1);
                    this.finish();
                    break loadBook;
                }

                this.bookId = bookInfoBean.getBookId();
                showProgress();
                ReaderPresenter presenter = (ReaderPresenter) this.presenter;
                NovelRepository.getInstance().queryBookInfo(UserInfoHelper.INSTANCE.getUserId(), this.bookId,
                        new LoadStateCallback(presenter));
            }
            // Ads and the two-day tracker are set up only after a book has been found.
            initAds();

            ReaderPresenter presenter = (ReaderPresenter) this.presenter;
            io.reactivex.Single.create(ReadTwoDaysTracker.INSTANCE).compose(RxUtils::applySchedulers)
                    .subscribe(new ReaderObserver(presenter));
        }
        mLvChapter.setOnItemClickListener(new ChapterListItemClickListener(this));
        iv_sort.setOnClickListener(new ReadSortClickListener(this));
        iv_first_error_back.setOnClickListener(new ReadBackClickListener(this));
        viewNoData.setOnClickRefresh(new ReadStateRunnable(this));
        pageView.setPageViewOnListener(new ReadPageListener(this));
        // observeForever is not tied to the lifecycle, so onDestroy must remove this observer.
        UserInfoHelper.INSTANCE.getUserInfoLiveData().observeForever(this);
    }

    /**
     * The native ad shows only when shouldShowAd(TRUE). IntConstants.value caches the ad channel
     * per process: 0 means unset, so it is taken from the config's
     * freepackage_intermediary_switch, or set to 2 when that value is 0 or missing. Value 1
     * preloads a native ad through AdManager. When ads are hidden, only the first matching check
     * is logged, and the in-read interstitial is requested in both cases.
     */
    public void initAds() {
        UserInfoHelper userInfoHelper = UserInfoHelper.INSTANCE;
        if (userInfoHelper.shouldShowAd(Boolean.TRUE)) {
            if (IntConstants.value == 0) {
                if (AppHelper.getSingleton().getConfigManager().getConfig() != null
                        && AppHelper.getSingleton().getConfigManager().getConfig().freepackage_intermediary_switch != 0) {
                    IntConstants.value = AppHelper.getSingleton().getConfigManager().getConfig().freepackage_intermediary_switch;
                } else {
                    IntConstants.value = 2;
                }
            }
            if (IntConstants.value == 1) {
                new AdManager().prepareAd(this,
                        AdManager.AdUnitIds.getNativeUnitId(0));
            } else {
                // the TopOn unit id is only looked up here, nothing is preloaded
                String unitId = App.getApp().getResources().getString(R.string.ad_native_topon_big);
            }
            ad_small_native.setVisibility(View.VISIBLE);
            ad_small_native.loadAd(this, AdSource.READ_BOTTOM_AD);
        } else {
            AgentHelper.getInstance().logSubEvent("Native_scene", "ad_placement", "ReadBottom");
            ad_small_native.setVisibility(View.GONE);
            if (!userInfoHelper.isFreeActive()) {
                AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "VIP");
            } else if (userInfoHelper.isNoReadAdPeriod()) {
                AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "ReadM");
            } else if (userInfoHelper.isVip()) {
                AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "Lucky");
            }
        }
        AdShowHelper.showInterAd(this, InterstitialPlacement.READ_IN_INSERT, null);
    }

    /**
     * Adds a 76x38dp floating banner at the top end with 20dp margins over the reading content and
     * logs a show event. On API 28 and above, a layout listener moves it down when a display
     * cutout is in the way.
     */
    public void showFloatView(WindowInfo windowInfo) {
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.dp_76),
                        getResources().getDimensionPixelSize(R.dimen.dp_38));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.rightMargin =
                getResources().getDimensionPixelSize(R.dimen.dp_20);
        layoutParams.topMargin =
                getResources().getDimensionPixelSize(R.dimen.dp_20);
        ModuleActionEvent actionEvent = new ModuleActionEvent();
        actionEvent.moduleType = "floatingLayer";
        actionEvent.moduleId = String.valueOf(windowInfo.id);
        actionEvent.category = "image";
        actionEvent.title = windowInfo.name;
        actionEvent.path = windowInfo.target_url;
        actionEvent.action = "show";
        AgentHelper.getInstance().logIggEvent(actionEvent);
        View floatView = new FloatView(this, windowInfo);
        rl_content.addView(floatView, layoutParams);
        CutoutSide cutoutSide = CutoutSide.MOVE_TO_DOWN;
        if (Build.VERSION.SDK_INT >= 28) {
            floatView.getViewTreeObserver().addOnGlobalLayoutListener(new CutoutLayoutListener(floatView, 0, cutoutSide));
        }
        AgentHelper.getInstance().logSimpleEvent("read_float_show");
    }

    /**
     * Stops PageView's background work: the scroll and horizontal views' timers, their id and name
     * lists, and the chapter loader's disposables, then marks PageView released. It also stops
     * auto-read and text-to-speech, clears the chapter content cache, and removes the LiveData
     * observer added in onCreate.
     */
    @Override
    public void onDestroy() {
        lav_lottery.clearAnimation();
        super.onDestroy();
        PageView pageView = this.pageView;
        ReadScrollView scrollView = pageView.v_scroll;
        if (scrollView.timerDisposable != null && !scrollView.timerDisposable.isDisposed()) {
            scrollView.timerDisposable.dispose();
        }
        if (scrollView.chapterNames != null) {
            scrollView.chapterNames.clear();
            scrollView.chapterNames = null;
        }
        if (scrollView.chapterIds != null) {
            scrollView.chapterIds.clear();
            scrollView.chapterIds = null;
        }
        ReadHorView horView = pageView.v_hor;
        if (horView.timerDisposable != null && !horView.timerDisposable.isDisposed()) {
            horView.timerDisposable.dispose();
        }
        if (horView.chapterIds != null) {
            horView.chapterIds.clear();
            horView.chapterIds = null;
        }
        if (horView.loadedIds != null) {
            horView.loadedIds.clear();
            horView.loadedIds = null;
        }
        ChapterLoader chapterLoader = pageView.controller;
        if (chapterLoader.disposables != null && !chapterLoader.disposables.isDisposed()) {
            chapterLoader.disposables.dispose();
        }
        pageView.released = true;
        pageView.startTime = 0L;
        EventBus.getInstance().unregister(this);
        stopAutoRead();
        stopTts();
        // The content cache belongs to the AppHelper singleton, so clearing it here drops its
        // entries for the whole process.
        Map<String, Long> map = AppHelper.getSingleton().getChapterCache().contentCache;
        if (map != null) {
            map.clear();
        }
        UserInfoHelper.INSTANCE.getUserInfoLiveData().removeObserver(this);
    }

    /**
     * Fully stops text-to-speech: it disposes the subscription, resets the page, paragraph and
     * index positions, shuts down and clears the shared engine and voice lists, and marks
     * VoiceManager not ready so that handleNextPage stops. Listening time is logged and
     * listenStartTime set to 0, so a second call logs nothing.
     */
    public void stopTts() {
        if (ttsDisposable != null && !ttsDisposable.isDisposed()) {
            ttsDisposable.dispose();
        }
        pageView.ttsChapterId = null;
        pageView.ttsPagePos = 0;
        pageView.ttsParaPos = 0;
        ttsIndex = 0;
        ttsPaused = false;
        ttsStartIndex = 0;
        if (VoiceManager.tts != null) {
            VoiceManager.tts.stop();
            VoiceManager.tts.shutdown();
            VoiceManager.tts = null;
        }
        if (VoiceManager.voices != null) {
            VoiceManager.voices.clear();
            VoiceManager.voices = null;
        }
        if (VoiceManager.localVoices != null) {
            VoiceManager.localVoices.clear();
            VoiceManager.localVoices = null;
        }
        VoiceManager.ready = false;
        VoiceManager.readerCallback = null;
        if (restorePageMode) {
            pageView.setPageMode(PageMode.SCROLL);
            restorePageMode = false;
        }
        if (listenStartTime > 0) {
            ModuleTimeEvent event = new ModuleTimeEvent();
            event.duration = System.currentTimeMillis() - listenStartTime;
            event.module = "listen_book_time";
            if (bookInfoBean != null) {
                event.bookId = bookInfoBean.bookId;
            }
            AgentHelper.getInstance().logIggEvent(event);
            listenStartTime = 0;
        }
        ttsRunning = false;
    }

    /**
     * Does nothing when no chapters are loaded, since the steps below index the chapter list at
     * the current position. Otherwise it stops the ticker but keeps autoReading so onResume
     * restarts it, logs read_time since the last resume, records a reading span, posts the batched
     * events and the current position, and saves the history.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pageView.getChapterList() == null || pageView.getChapterList().isEmpty()) {
            return;
        }
        if (autoReadDisposable != null && !autoReadDisposable.isDisposed()) {
            autoReadDisposable.dispose();
        }

        if (resumeTime != 0) {
            long duration = SystemClock.elapsedRealtime() - resumeTime;
            ModuleTimeEvent event = new ModuleTimeEvent();
            event.duration = duration;
            event.module = "read_time";
            event.bookId = bookInfoBean.bookId;
            AgentHelper.getInstance().logIggEvent(event);
        }
        // A span is recorded only while pages are shown, from pageStartTime to now, for the
        // current chapter; pageStartTime then restarts so spans do not overlap.
        if (pageView.status == 2) {
            if (readEvents == null) {
                readEvents = new ArrayList<>();
            }
            ReadEventEntity readEventEntity = new ReadEventEntity();
            readEventEntity.book_id = pageView.getChapterList().get(pageView.getCurChapterPos()).getBookId();
            readEventEntity.chapter_id = pageView.getChapterList().get(pageView.getCurChapterPos()).getChapterId();
            readEventEntity.start_time = pageStartTime;
            readEventEntity.length = System.currentTimeMillis() - pageStartTime;
            readEvents.add(readEventEntity);
            pageStartTime = System.currentTimeMillis();
            if (null != nextChapterPushInfo) {
                // Example: with 10 chapters at position 8, chapter 9's title and opening text
                // become the push; at position 9 there is no next chapter, so the stored push is
                // cleared.
                if (pageView.getCurChapterPos() < pageView.getChapterList().size() - 1) {
                    nextChapterPushInfo.nextChapterPos = pageView.getCurChapterPos() + 1;
                    nextChapterPushInfo.nextChapterContent = pageView.getChapterList().get(pageView.getCurChapterPos() + 1).getChapterPart();
                    nextChapterPushInfo.bookCoverThumb = bookInfoBean.bookCoverThumb;
                    nextChapterPushInfo.bookName = bookInfoBean.bookName;
                    nextChapterPushInfo.nextChapterName = pageView.getChapterList().get(pageView.getCurChapterPos() + 1).getChapterTitle();
                    AdPushManager.nextChapterPushInfo = nextChapterPushInfo;
                    if (null == AdPushManager.nextChapterPushInfo) {
                        MmkvUtil.putString("saveCurDayLastReadInfo", "");
                    } else {
                        String info = GsonHolder.gson.toJson(nextChapterPushInfo);
                        MmkvUtil.putString("saveCurDayLastReadInfo", info);
                    }
                } else {
                    AdPushManager.nextChapterPushInfo = null;
                    MmkvUtil.putString("saveCurDayLastReadInfo", "");
                }
            }
        }
        if (pageStartTime != 0 && readEvents != null && readEvents.size() > 0) {
            // The events are copied before posting and the field is cleared at once, so events
            // added on a later pause are not mixed into this request.
            ArrayList<ReadEventEntity> events = new ArrayList<>(readEvents);
            BookShelfRepository bookApi = AppHelper.getSingleton().getBookApi();
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("events", events);
            NovelHttpClient.getInstance().post("/bookHistory/multi_reading_length_event", eventParams,
                    new VoidResultCallback(bookApi, null));
            readEvents.clear();
        }
        pageView.saveHistory();
        // page_number counts from 1: the current page's chapterIndex plus one, or 1 when there is
        // no current page.
        int pagePosition = 0;
        if (null != pageView.getCurPage()) {
            pagePosition = pageView.getCurPage().chapterIndex;
        }
        BookInfoBean bookInfoBean = this.bookInfoBean;
        if (bookInfoBean != null) {
            String chapterId = pageView.getChapterList().get(pageView.getCurChapterPos()).getChapterId();
            BookShelfRepository bookApi = AppHelper.getSingleton().getBookApi();
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("book_id", bookInfoBean.bookId);
            eventParams.put("chapter_id", chapterId);
            eventParams.put("page_number", pagePosition + 1);
            NovelHttpClient.getInstance().post("/bookHistory/reading_event", eventParams,
                    new VoidResultCallback(bookApi, null));
            // The update flag is cleared and saved once, so the next open does not flag the book
            // again.
            if (bookInfoBean.hasUpdate) {
                bookInfoBean.hasUpdate = false;
                NovelRepository.getInstance().saveBookInfo(bookInfoBean);
            }
        }
    }

    /**
     * Starts timing for read_time and the next reading span, and restarts auto-read when it was
     * running before the pause, continuing from autoReadProgress.
     */
    @Override
    public void onResume() {
        resumeTime = SystemClock.elapsedRealtime();
        pageStartTime = System.currentTimeMillis();
        if (autoReading && !isAutoReading()) {
            startAutoRead();
        }
        super.onResume();
    }

    /**
     * The volume keys turn pages only when that setting is on, and they are consumed so the volume
     * does not change; other keys, or the setting off, fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!ReadSettings.getInstance().isVolumeTurn()) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                pageView.turnPage(Direction.PRE);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                pageView.turnPage(Direction.NEXT);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On a page_refresh event while pages are shown, it reloads the chapters straight from the
     * presenter with the spinner visible.
     */
    @Subscribe("page_refresh")
    public void pageRefresh(String msg) {
        if (pageView.status == 2) {
            showProgress();
            loadChapters(false, true);
        }
    }

    /**
     * page_finish closes the screen only when showBookId gave a positive value and comeFrom is not
     * 10006.
     */
    @Subscribe("page_finish")
    public void pageFinish(String msg) {
        if (lastChapterId > 0 && comeFrom != 10006) {
            this.finish();
        }
    }

    /**
     * A VIP subscription reloads the chapters directly from the presenter.
     */
    @Subscribe("EVENT_SUBSCRIBE_VIP")
    public void subscribeVip(String msg) {
        loadChapters(false, true);
    }

    /**
     * Checks the bottom native ad again after an ad-removal event; it does nothing once the
     * activity is finishing or destroyed.
     */
    @Subscribe("EVENT_REMOVE_AD")
    public void removeAd(String msg) {
        if (!isFinishing() && !isDestroyed()) {
            if (UserInfoHelper.INSTANCE.shouldShowAd(Boolean.TRUE)) {
                ad_small_native.setVisibility(View.VISIBLE);
            } else {
                ad_small_native.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With a book and chapters on screen, it updates the close counter: reaching chapter index 4
     * or higher resets it to 0, and otherwise it counts up and wraps, so 0 becomes 1, 1 becomes 2
     * and 2 becomes 1. Launches from 10001 or 10002 post the chapter list and shelf flag, and
     * 10003 posts the chapter list under a transition event.
     */
    @Override
    public void finish() {
        if (bookInfoBean != null && pageView.getChapterList() != null && pageView.status == 2) {
            int closeCount = PrefStore.getInstance().getCloseReadPageCount(this);
            if (pageView.getCurChapterPos() >= 4) {
                PrefStore.getInstance().setCloseReadPageCount(this, 0);
            } else if (closeCount < 2) {
                PrefStore.getInstance().setCloseReadPageCount(this, ++closeCount);
            } else {
                PrefStore.getInstance().setCloseReadPageCount(this, 1);
            }
            if ((comeFrom == 10001 || comeFrom == 10002) && bookInfoBean != null
                    && pageView.getChapterList() != null && !pageView.getChapterList().isEmpty()) {
                EventBus.getInstance().post(pageView.getChapterList(), "EVENT_UPDATE_CHAPTER_INFO");
                EventBus.getInstance().post(collected, "EVENT_UPDATE_COLLECT");
                RxReadHistoryEvent event = new RxReadHistoryEvent();
                event.bookId = bookId;
                event.chapterPos = pageView.getCurChapterPos();
            }

            if (comeFrom == 10003
                    && bookInfoBean != null && pageView.getChapterList() != null
                    && !pageView.getChapterList().isEmpty()) {
                EventBus.getInstance().post(pageView.getChapterList(), "EVENT_TRANSITION_UPDATE_CHAPTER_INFO");
            }
        } else {
            super.finish();
        }
        super.finish();
    }

    /**
     * After request 10000 returns, the reading settings are applied again. Portrait sets the
     * orientation and may open the auto-read dialog; landscape stops auto-read first.
     * Keep-screen-on and the eye overlay follow the current settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            if (ReadSettings.getInstance().isPortrait()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // The auto-read dialog opens only when PageView can turn forward and the result
                // carries extra_auto_read true.
                if (pageView.canTurn(true) && data != null
                        && data.getBooleanExtra("extra_auto_read", false)) {
                    showAutoReadDialog();
                }
            } else {
                stopAutoRead();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            DeviceUtils.setKeepScreenOn(this, ReadSettings.getInstance().isLongBrightness());
            if (ReadSettings.getInstance().isEyeMode()) {
                view_eye.setBackgroundColor(DeviceUtils.buildColorForLevel(40));
                view_eye.setVisibility(View.VISIBLE);
            } else {
                view_eye.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ticks every 50 ms, starting from autoReadProgress with no initial delay. Each tick moves the
     * progress bar, and a tick passes the filter when its elapsed time, tick × 50 ms, is a whole
     * multiple of the interval; the page then turns. The ticks are produced on the computation
     * scheduler and handled on the main thread, so the view calls here run on the UI thread.
     */
    public void startAutoRead() {
        autoReadIntervalSec = ReadSettings.getInstance().getAutoReadTime();
        autoReading = true;
        rpv_progress.setVisibility(View.VISIBLE);
        Flowable<Long> ticks = Flowable.intervalRange(autoReadProgress, Integer.MAX_VALUE, 0, 50, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // a tick passes once every autoReadIntervalSec seconds, the progress bar moves on every tick
        Predicate<Long> pageTurnFilter = new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                autoReadProgress = aLong;
                int tick = aLong.intValue();
                // Example: with a 5 s interval there are 100 ticks per page. Tick 99 shows 100%,
                // tick 100 turns the page and shows 101 % 100 = 1%, and tick 150 shows 51%.
                float percent = (tick + 1) / (autoReadIntervalSec * 1000 / 50.0f) * 100.0f;
                rpv_progress.setProgress(percent > 100 ? percent % 100 : percent);
                return aLong * 50 % (autoReadIntervalSec * 1000) == 0;
            }
        };
        autoReadDisposable = ticks.filter(pageTurnFilter).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Tick 0 passes the filter too, but it is ignored so that a fresh start does not
                // turn the page at once.
                if (aLong > 0) {
                    pageView.turnPage(Direction.NEXT);
                }
            }
        });
    }

    /**
     * Resets the progress so the next start counts a full interval again, and hides the bar.
     */
    public void stopAutoRead() {
        if (autoReadDisposable != null && !autoReadDisposable.isDisposed()) {
            autoReadDisposable.dispose();
        }
        autoReadProgress = 0;
        autoReading = false;
        rpv_progress.setVisibility(View.GONE);
    }

    /**
     * Reports only whether the ticker is live; unlike autoReading, it is false while the screen is
     * paused.
     */
    public boolean isAutoReading() {
        return autoReadDisposable != null && !autoReadDisposable.isDisposed();
    }

    /**
     * Turns PageView's chapter beans back into BookChapterInfo so onCreate can restore them; the
     * result is cast to ArrayList for the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (pageView.getChapterList() != null) {
            savedInstanceState
                    .putParcelableArrayList("instance_book_chapter_info",
                            (ArrayList) AppHelper.toBookChapterInfoList(pageView.getChapterList()));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies immersive mode again each time the window regains focus, for example after a
        // dialog closes.
        if (hasFocus) {
            DeviceUtils.setImmersiveMode(this, false, false);
        }
    }

    /**
     * Leaves through the recommendation dialog when bookList has entries and the time stored under
     * SAVE_READ_PAGE_BACK_RECOMMEND_TIME is old enough. The new time is saved before the dialog
     * shows, and this path returns without finishing; in every other case finish runs.
     */
    public void finishWithRecommend() {
        if (bookList != null && bookList.size() > 0) {
            // the recommend dialog is shown at most once every 12 hours
            if (System.currentTimeMillis() - SharedPrefsHelper.getInstance(this).prefs
                    .getLong("SAVE_READ_PAGE_BACK_RECOMMEND_TIME", 0L) > 43200000L) {
                SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(this);
                long now = System.currentTimeMillis();
                prefsHelper.prefs.edit().putLong("SAVE_READ_PAGE_BACK_RECOMMEND_TIME", now).apply();
                BackRecommendDialog
                        .showRecommendDialog(this, bookList);
                return;
            }
        }
        finish();
    }

    /**
     * Shows the error panel with the image for the code; the extra back button appears in every
     * page mode except scroll.
     */
    public final void showErrorView(int code) {
        rl_error.setVisibility(View.VISIBLE);
        viewNoData.setImage(code);
        if (pageView.pageConfig.pageMode == PageMode.SCROLL) {
            ll_first_error_back.setVisibility(View.GONE);
        } else {
            ll_first_error_back.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops auto-read first, so the ticker is off while settings are chosen. The dialog fills the
     * width and the screen height minus the status bar, anchored at the bottom, and its listener
     * is attached after show.
     */
    public final void showAutoReadDialog() {
        stopAutoRead();
        AutoReadDialog autoReadDialog = new AutoReadDialog(this);
        autoReadDialog.setCancelable(true);
        autoReadDialog.setCanceledOnTouchOutside(true);
        autoReadDialog.show();
        Window dialogWindow = autoReadDialog.getWindow();
        WindowManager.LayoutParams lp = null;
        if (dialogWindow != null) {
            lp = dialogWindow.getAttributes();
        }
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (lp != null) {
            lp.height = DeviceUtils.getScreenHeight(this) - DeviceUtils.getStatusBarHeight(this);
        }
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM;
        }
        if (dialogWindow != null) {
            dialogWindow.setAttributes(lp);
        }
        AutoReadDialog.AutoReadListener onAutoReadDialogListener = new AutoReadCallback(this);
        autoReadDialog.listener = onAutoReadDialogListener;
    }

    /**
     * Exit interstitial: failure, skip and close each lead to finishWithRecommend. The rewarded
     * and shown callbacks do nothing, so leaving waits for the ad to close.
     */
    public void showOutInsertAd() {
        AdShowHelper.showInterAd(ReadActivity.this, InterstitialPlacement.READ_OUT_INSERT
                , new AdShowHelper.AdCallback() {
                    @Override
                    public void onAdFail() {
                        finishWithRecommend();
                    }

                    @Override
                    public void onAdRewarded() {
                    }

                    @Override
                    public void onAdShown(AdShowHelper.AdType adType) {
                    }

                    @Override
                    public void onAdSkipped() {
                        finishWithRecommend();
                    }

                    @Override
                    public void onAdClosed() {
                        finishWithRecommend();
                    }
                });
    }

    /**
     * An empty page is turned instead of read. Otherwise the lines are grouped into paragraphs,
     * the first ttsStartIndex paragraphs are skipped, and each remaining paragraph is queued on
     * the engine.
     */
    public void readAloud() {
        if (pageView.getCurPage().lines.size() <= 0) {
            pageView.turnPage(Direction.NEXT);
            return;
        }
        // join the page lines into paragraphs, splitting at line breaks, the title end and the last line
        List<String> textArr = new ArrayList<>();
        StringBuilder txt = new StringBuilder();
        for (int index = 0; index < pageView.getCurPage().lines.size(); index++) {
            String stepTxt = pageView.getCurPage().lines.get(index);
            // A paragraph ends at a line ending in "\n", at the last line, or at index pageCount -
            // 1. Example: the lines "a", "b\n", "c" give the paragraphs "ab\n" and "c".
            if (stepTxt.endsWith("\n") || index == pageView.getCurPage().lines.size() - 1
                    || index == pageView.getCurPage().pageCount - 1) {
                txt.append(stepTxt);
                textArr.add(txt.toString());
                txt.delete(0, txt.length());
            } else {
                txt.append(stepTxt);
            }
        }

        if (ttsStartIndex > 0) {
            // Example: with 3 paragraphs and ttsStartIndex 5, the index is clamped to 3, which
            // leaves an empty list, so nothing is queued and no out-of-range error occurs.
            if (ttsStartIndex > textArr.size()) {
                ttsStartIndex = textArr.size();
            }
            textArr = textArr.subList(ttsStartIndex, textArr.size());
        }
        // QUEUE_ADD appends after any speech already queued; the utterance ids count from 0 within
        // the remaining list, not from the start of the page.
        if (VoiceManager.tts != null) {
            for (int index = 0; index < textArr.size(); index++) {
                VoiceManager.tts.speak(textArr.get(index),
                        TextToSpeech.QUEUE_ADD, null,
                        String.valueOf(index));
            }
        }
    }

    /**
     * Listener given to AutoReadDialog in showAutoReadDialog; it keeps the activity it acts on.
     */
    public static class AutoReadCallback implements AutoReadDialog.AutoReadListener {
        public final ReadActivity activity;

        public AutoReadCallback(ReadActivity activity) {
            this.activity = activity;
        }
    }
}
