/*
 * A reading widget that hosts two renderers, a vertical RecyclerView scroll view and a horizontal
 * ViewPager2 pager, shows one of them according to the page mode, and feeds both the paginated
 * chapter data built by one shared ChapterLoader. Settings from ReadSettings become a PageConfig
 * of paints, margins and spacings, and the content area is computed once the view has a size.
 * Loading starts only after both a size and a call to loadPages. Each load stores the pages in
 * curPageList, picks curPage, reports to the listener and hands the list to the visible renderer.
 * Text size, row spacing, style and mode changes are saved to preferences, and the first two
 * re-paginate the current chapter once status is finished.
 */
package com.cylerix.android.novel.read.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.entity.Direction;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookRemainUnlockInfo;
import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.ui.base.BaseActivity;
import app.novel.task.NovelRepository;
import app.novel.task.UpdateBookFromHistoryTask;
import g.g.a.e.db.DaoSessionHolder;
import app.analytics.AgentHelper;
import app.analytics.event.ModuleTimeEvent;
import app.analytics.event.PageTimeoutEvent;
import app.account.ui.PayManager;
import app.account.ui.PayScene;
import app.read.chapter.ChapterContentCallback;
import app.read.chapter.ChapterLoader;
import app.read.chapter.PageConfig;
import app.read.chapter.PurchaseDialogCallback;
import app.read.model.ChapterData;
import app.read.model.PageMode;
import app.read.model.ReadBackground;
import app.read.model.ReadSettings;
import app.read.model.RowDistance;
import app.read.model.TextSize;
import app.read.ui.ReadHorPageChangeCallback;
import app.read.ui.ReadHorViewCallback;
import app.read.ui.ReadPageListener;
import app.read.ui.ReadScrollClickListener;
import app.read.ui.ReadScrollListener;
import app.read.ui.ReadTouchListener;
import app.read.ui.ReadView;
import app.read.ui.ScrollViewLinearLayoutManager;
import app.novel.read.listener.ReadPageAdapter;
import app.ui.login.UserInfoHelper;
import app.util2.ToastUtils;
import app.device.util.DeviceUtils;
import app.util.AppHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements ReadView so that the loader and both renderers, which hold this object as their
 * reader, can read the chapter list, positions, page config and activity data through the getters
 * below. Every listener access casts to ReadPageListener, so the listener set must be of that
 * type.
 */
public class PageView extends LinearLayout implements ReadView {

    public ReadScrollView v_scroll;
    public ReadHorView v_hor;
    /**
     * Built during field initialisation with this view as its reader, and shared by both renderers
     * in the constructor, so both paginate and purchase through the same loader.
     */
    public ChapterLoader controller = new ChapterLoader(this);

    // 页面配置
    public PageConfig pageConfig;

    /**
     * Set only in onSizeChanged; until then loadPages returns early because the content width and
     * height are still unset.
     */
    public boolean sizeReady;
    public ReadSettings settings;
    public PageListener listener;
    // 加载状态，1：加载中，4：章节列表为空
    public volatile int status = STATUS_LOADING;
    /**
     * canTurn refuses any turn while status is loading, error or fail, and the settings
     * re-pagination in setRowSpace, setTextSize and onSizeChanged runs only when it is finished.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_ERROR = 4;
    public BookInfoBean bookInfoBean;
    public List<BookChapterInfoBean> chapterList = new ArrayList<>();
    public BookHistoryRecordBean historyRecord;
    public ChapterData curPage;
    /**
     * Replaced by every load. getPageAt indexes into it, so it must hold at least one page before
     * curPage is chosen.
     */
    public volatile List<ChapterData> curPageList;
    /**
     * When true, refreshPages and the load success callback return before touching curPage or the
     * renderers.
     */
    public boolean released = false;
    /**
     * Separates the first load, which hides the progress view and restores the history page, from
     * later loads; onSizeChanged also uses it to choose between starting the first load and
     * re-paginating.
     */
    public boolean firstLoaded;
    /**
     * Stays true until loadPages is called. onSizeChanged starts the first load only when it is
     * false, so a load requested before layout is deferred until sizing instead of being dropped.
     */
    public boolean loadPending = true;
    public int curChapterPos = 0;
    public int intentChapterPos = -1;
    /**
     * Holds -1 until setCurChapterPos moves to a different chapter; it is then the chapter left
     * behind.
     */
    public int lastChapterPos = -1;
    public int lastPagePos = -1;

    public boolean isCollected; //是否已收藏

    /**
     * A nonzero value means the first load is still being timed. It is zeroed after the time is
     * reported, on a load error, or when the chapter list is empty, so later loads log refresh
     * events instead.
     */
    public long startTime = SystemClock.elapsedRealtime(); // 用来统计加载速度
    public String ttsChapterId;
    public int ttsPagePos;
    public int ttsParaPos;

    /**
     * Inflates the layout holding both renderers and wires each by hand: shared loader, this view
     * as reader, new lists and Random, an adapter, the list layout manager or pager orientation,
     * and scroll, touch, click and page-change listeners. The two adapters are built with
     * different codes, 10001 and 10002. It then fills PageConfig from saved settings and dimension
     * resources and creates the paints.
     */
    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_page_view, null);
        v_scroll = root.findViewById(R.id.rs_view);
        v_scroll.chapterLoader = controller;
        v_scroll.reader = this;
        v_scroll.random = new Random();
        v_scroll.chapterNames = new ArrayList<>();
        v_scroll.chapterIds = new ArrayList<>();
        v_scroll.rootView = LayoutInflater.from(v_scroll.getContext()).inflate(R.layout.widget_scroll_read, null);
        v_scroll.recyclerView = v_scroll.rootView.findViewById(R.id.rv_content);
        v_scroll.titleText = v_scroll.rootView.findViewById(R.id.tv_chapter_title);
        v_scroll.pageIndexText = v_scroll.rootView.findViewById(R.id.tv_page);
        v_scroll.pageInfoLayout = v_scroll.rootView.findViewById(R.id.ll_back);
        v_scroll.adapter = new ReadPageAdapter(10001);
        v_scroll.layoutManager = new ScrollViewLinearLayoutManager(v_scroll, v_scroll.getContext());
        v_scroll.recyclerView.setLayoutManager(v_scroll.layoutManager);
        v_scroll.layoutManager.setOrientation(RecyclerView.VERTICAL);
        v_scroll.adapter.reader = this;
        v_scroll.recyclerView.setAdapter(v_scroll.adapter);
        v_scroll.addView(v_scroll.rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        v_scroll.recyclerView.addOnScrollListener(new ReadScrollListener(v_scroll));
        v_scroll.recyclerView.addOnItemTouchListener(new ReadTouchListener(v_scroll));
        v_scroll.pageInfoLayout.setOnClickListener(new ReadScrollClickListener(v_scroll));
        v_hor = root.findViewById(R.id.rh_view);
        v_hor.chapterLoader = controller;
        v_hor.reader = this;
        v_hor.random = new Random();
        v_hor.chapterIds = new ArrayList<>();
        v_hor.loadedIds = new ArrayList<>();
        v_hor.rootView = LayoutInflater.from(v_hor.getContext()).inflate(R.layout.widget_hor_read, null);
        v_hor.viewPager = v_hor.rootView.findViewById(R.id.view_pager);
        v_hor.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        v_hor.adapter = new ReadPageAdapter(10002);
        v_hor.adapter.reader = this;
        v_hor.viewPager.setPageTransformer(v_hor.pageTransformer);
        v_hor.viewPager.setAdapter(v_hor.adapter);
        v_hor.addView(v_hor.rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        v_hor.viewPager.registerOnPageChangeCallback(new ReadHorPageChangeCallback(v_hor));
        v_hor.adapter.listener = new ReadHorViewCallback(v_hor);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pageConfig = new PageConfig();
        // 新书从第一章打开时的起始页
        pageConfig.initialPage = 2;
        settings = ReadSettings.getInstance();
        pageConfig.pageMode = settings.getPageMode();
        pageConfig.readBackground = settings.getBackground();
        final UserInfoHelper userInfoHelper = UserInfoHelper.INSTANCE;
        // When isFreeExpired returns false, backgrounds at ordinals 2, 3 and 4 are replaced by the
        // first ReadBackground constant, and that choice is written back to settings so the reset
        // persists.
        if (!userInfoHelper.isFreeExpired() && (pageConfig.readBackground.ordinal() == 2 || pageConfig.readBackground.ordinal() == 3 || pageConfig.readBackground.ordinal() == 4)) {
            pageConfig.readBackground = ReadBackground.values()[0];
            settings.setBackground(pageConfig.readBackground);
        }
        pageConfig.textSize = settings.getTextSize();
        pageConfig.marginWidth = (int) getResources().getDimension(R.dimen.read_margin_width);
        pageConfig.bottomHeight = (int) getResources().getDimension(R.dimen.read_bottom_height);
        pageConfig.topHeight = (int) getResources().getDimension(R.dimen.read_top_height);
        // Both row spacings start equal to the saved row distance; setRowSpace keeps them equal as
        // well.
        pageConfig.rowSpacing = settings.getRowDistance().sizePx;
        pageConfig.rowSpacingAlt = settings.getRowDistance().sizePx;
        pageConfig.textParaSpacing = (int) getResources().getDimension(R.dimen.read_text_para);
        pageConfig.titleParaSpacing = (int) getResources().getDimension(R.dimen.read_title_para);
        getResources().getDimension(R.dimen.read_reward_view_height);
        pageConfig.recommendViewHeight = (int) getResources().getDimension(R.dimen.read_recommend_view_height);
        pageConfig.chapterEndCommentHeight = (int) getResources().getDimension(R.dimen.read_chapter_end_comment_height);
        pageConfig.authorWordHeight = (int) getResources().getDimension(R.dimen.read_author_word_height);
        pageConfig.authorWordHeightBig = (int) getResources().getDimension(R.dimen.read_author_word_height_big);

        // Only one renderer is visible; setPageMode swaps them later.
        if (pageConfig.pageMode == PageMode.SCROLL) {
            v_scroll.setVisibility(VISIBLE);
            v_hor.setVisibility(GONE);
        } else {
            v_scroll.setVisibility(GONE);
            v_hor.setVisibility(VISIBLE);
        }
        v_scroll.setBgColor(pageConfig.readBackground.backgroundRes);
        v_hor.setBgColor(pageConfig.readBackground.backgroundRes);
        pageConfig.tipPaint = new Paint();
        pageConfig.tipPaint.setTextAlign(Paint.Align.LEFT);
        pageConfig.tipPaint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        pageConfig.tipPaint.setStyle(Paint.Style.FILL);
        pageConfig.tipPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_text_t3));
        pageConfig.tipPaint.setAntiAlias(true);
        pageConfig.tipPaint.setSubpixelText(true);
        pageConfig.contentPaint = new TextPaint();
        pageConfig.contentPaint.setColor(ContextCompat.getColor(getContext(), pageConfig.readBackground.textColorRes));
        pageConfig.contentPaint.setTextSize(pageConfig.textSize.fontSizePx);
        pageConfig.contentPaint.setAntiAlias(true);
        pageConfig.contentPaint.setStyle(Paint.Style.FILL);
        pageConfig.contentPaint.setSubpixelText(true);
        pageConfig.titlePaint = new TextPaint();
        pageConfig.titlePaint.setColor(ContextCompat.getColor(getContext(), pageConfig.readBackground.textColorRes));
        // The title paint takes its size from lineSpacingPx while the content paint uses
        // fontSizePx; setTextSize updates both the same way.
        pageConfig.titlePaint.setTextSize(pageConfig.textSize.lineSpacingPx);
        pageConfig.titlePaint.setStyle(Paint.Style.FILL);
        pageConfig.titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        pageConfig.titlePaint.setSubpixelText(true);
        pageConfig.titlePaint.setAntiAlias(true);
        pageConfig.bgPaint = new Paint();
        pageConfig.bgPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_bg_c5_2));
        pageConfig.bgPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Does nothing without a listener.
     */
    public void goBack() {
        if (listener != null) {
            ((ReadPageListener) listener).activity.onBackPressed();
        }
    }

    /**
     * Refuses when there are no chapters, no current page, or status is loading, error or fail.
     * chapterIndex is the page index within the current chapter, so a forward turn is blocked only
     * on the last page of the last chapter: with 10 chapters, curChapterPos 9 and
     * curPage.chapterIndex equal to curPageList.size() - 1, next gives false. A backward turn is
     * blocked only on page 0 of chapter 0.
     */
    public boolean canTurn(boolean next) {
        if (chapterList == null || chapterList.isEmpty() || curPage == null || status == STATUS_LOADING || status == STATUS_ERROR || status == STATUS_FAIL) {
            return false;
        }
        if (next) {
            if (curPage.chapterIndex == curPageList.size() - 1 && curChapterPos + 1 >= chapterList.size()) {
                return false;
            }
        } else {
            if (curPage.chapterIndex == 0 && curChapterPos - 1 < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the next reading destination from the activity's state, ignoring clicks that come
     * within one second of the last accepted one.
     */
    public void openReader() {
        if (listener == null) {
            return;
        }
        ReadPageListener readListener = (ReadPageListener) listener;
        long now = System.currentTimeMillis();
        boolean fastClick;
        // 1 秒内的重复点击不处理
        if (now - DeviceUtils.lastClickTime < 1000L) {
            fastClick = true;
        } else {
            // The stamp is updated only for accepted clicks, so the window runs from the last
            // accepted click: clicks at 0, 600 and 1100 ms accept the first and third and drop the
            // second.
            DeviceUtils.lastClickTime = now;
            fastClick = false;
        }
        if (fastClick) {
            return;
        }
        ReadActivity activity = readListener.activity;
        // With a positive lastChapterId, getBookInfo is called with a null callback, then a new
        // ReadActivity starts with that id as extra_book_id, the current bookId as
        // extra_source_book_id and come-from code 10006.
        if (activity.lastChapterId > 0L) {
            AppHelper.getSingleton().getBookService().getBookInfo(readListener.activity.lastChapterId, null);
            ReadActivity current = readListener.activity;
            long nextBookId = current.lastChapterId;
            long sourceBookId = current.bookId;
            current.startActivity(new Intent(current, ReadActivity.class).putExtra("extra_book_id", nextBookId)
                    .putExtra("extra_come_from", 10006).putExtra("extra_source_book_id", sourceBookId));
        } else {
            BookInfoBean bean = activity.bookInfoBean;
            // Otherwise only a loaded book whose source is not 3 opens TransitionActivity, started
            // in a new task with the converted BookInfo.
            if (bean != null && bean.source != 3) {
                BookInfo info = AppHelper.toBookInfo(bean);
                Intent intent = new Intent(activity, TransitionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("book_info", info);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 刷新内容
     *
     * @param refreshPager 刷新类型，0：重新定位到起始页，1：保持当前页码
     */
    public void refreshPages(List<ChapterData> list, int refreshPager) {
        if (released) {
            return;
        }
        firstLoaded = true;
        curPageList = list;
        // Mode 0 or no current page: a new book at chapter 0 opens on pageConfig.initialPage, any
        // other case on page 0. getPageAt clamps, so with initialPage 2 and a two-page chapter
        // curPage becomes page 1.
        if (curPage == null || refreshPager == 0) {
            if (isNewBook() && curChapterPos == 0) {
                curPage = getPageAt(pageConfig.initialPage);
            } else {
                curPage = getPageAt(0);
            }
        } else if (refreshPager == 1) {
            curPage = getPageAt(curPage.chapterIndex);
        }
        if (listener != null) {
            ((ReadPageListener) listener).onPageShown(chapterList.get(curChapterPos), curPageList, curPage, curPage.chapterIndex);
        }
        // Only the visible renderer receives the list; setPageMode passes curPageList to the other
        // one when it becomes visible.
        if (pageConfig.pageMode == PageMode.SCROLL) {
            v_scroll.setPageList(curPageList, curPage.chapterIndex);
        } else {
            v_hor.setPageList(curPageList, curPage.chapterIndex);
        }
    }

    /**
     * Clamps only the upper bound: index 5 in a 3-page list returns page 2.
     */
    public final ChapterData getPageAt(int index) {
        int accIndex = index;
        if (index > curPageList.size() - 1) {
            accIndex = curPageList.size() - 1;
        }
        return curPageList.get(accIndex);
    }

    public void showMenu() {
        if (listener != null) {
            ((ReadPageListener) listener).activity.showMenu();
        }
    }

    /**
     * Reads the activity's detailMode flag with no null check, so it needs a listener set.
     */
    public boolean isNewBook() {
        return ((ReadPageListener) listener).activity.detailMode;
    }

    /**
     * Needs a listener set; purchaseChapter casts the result to BaseActivity.
     */
    @Override
    public Activity getActivity() {
        return ((ReadPageListener) listener).activity;
    }

    @Override
    public BookInfoBean getBookInfoBean() {
        return bookInfoBean;
    }

    @Override
    public List<BookInfo> getBookPayRecommendList() {
        return listener != null ? ((ReadPageListener) listener).activity.recommendBookList : null;
    }

    @Override
    public BookRemainUnlockInfo getBookRemainUnlockInfo() {
        return listener != null ? ((ReadPageListener) listener).activity.remainUnlockInfo : null;
    }

    @Override
    public List<BookChapterInfoBean> getChapterList() {
        return chapterList;
    }

    @Override
    public int getCurChapterPos() {
        return curChapterPos;
    }

    @Override
    public ChapterData getCurPage() {
        return curPage;
    }

    @Override
    public List<ChapterData> getCurPageList() {
        return curPageList;
    }

    @Override
    public boolean getIsCollected() {
        return isCollected;
    }

    @Override
    public PageConfig getPageConfig() {
        return pageConfig;
    }

    /**
     * Unlike the neighbouring getters, this reads the activity without checking listener for null,
     * so it needs a listener set.
     */
    @Override
    public ReadChapterEndRecommendTypeInfo getReadChapterEndRecommendTypeInfo() {
        return ((ReadPageListener) listener).activity.chapterEndRecommend;
    }

    @Override
    public BookInfo getRecommendBookInfo() {
        return listener != null ? ((ReadPageListener) listener).activity.bookInfo : null;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getTTSChapterId() {
        return ttsChapterId;
    }

    @Override
    public int getTTSPagePos() {
        return ttsPagePos;
    }

    @Override
    public int getTTSParaPos() {
        return ttsParaPos;
    }

    public void loadPages() {
        // Cleared before the size check so that onSizeChanged can start this load once the view is
        // measured.
        loadPending = false;
        if (!sizeReady) {
            // 等初始化完成才能加载内容
            return;
        }
        // An empty chapter list ends in the error status, and startTime is zeroed so no load time
        // is reported.
        if (chapterList == null || chapterList.isEmpty()) {
            status = STATUS_ERROR;
            startTime = 0;
            AgentHelper.getInstance().logFirebaseEvent("lmr_mChapterList_null");
            return;
        }
        if (curChapterPos >= 1) {
            AgentHelper.getInstance().logSimpleEvent("read_banner_adcondition");
        }
        // Pages the current chapter asynchronously; results come back through the callback below.
        controller.loadChapterPages(curChapterPos, new ChapterContentCallback() {
            @Override
            public void onSuccess(List<ChapterData> pages) {
                // The list is stored even when the view has been released, but nothing else is
                // updated then.
                curPageList = pages;
                if (released) {
                    return;
                }
                if (!firstLoaded) { // 只第一次走
                    if (listener != null) {
                        ((ReadPageListener) listener).activity.hideProgress();
                    }
                    // historyRecord must be set before the first load; its page index is clamped
                    // by getPageAt.
                    curPage = getPageAt(historyRecord.getPagePos());
                    firstLoaded = true;
                } else {
                    // Later loads restore the history page only when the history chapter is the
                    // one just loaded, and start at page 0 otherwise.
                    if (historyRecord.getChapterPos() == curChapterPos) {
                        curPage = getPageAt(historyRecord.getPagePos());
                    } else {
                        curPage = getPageAt(0);
                    }
                }
                if (listener != null) {
                    ((ReadPageListener) listener).onPageShown(chapterList.get(curChapterPos), curPageList, curPage, curPage.chapterIndex);
                }
                if (listener != null) {
                    // True only while the first load is being timed; it goes out as the
                    // bookChanged argument of onChapterSwitched.
                    boolean statis = startTime > 0;
                    BookChapterInfoBean lastChapter = lastChapterPos != -1 ? chapterList.get(lastChapterPos) : null;
                    ((ReadPageListener) listener).onChapterSwitched(statis, chapterList.get(curChapterPos), curChapterPos, lastChapter, lastChapterPos);
                }
                // Preloading starts after the current chapter's position is settled.
                controller.preloadNextChapter();
                if (pageConfig.pageMode == PageMode.SCROLL) {
                    v_scroll.setPageList(curPageList, curPage.chapterIndex);
                } else {
                    v_hor.setPageList(curPageList, curPage.chapterIndex);
                }
                if (startTime != 0) {
                    // With startTime 1000 and an elapsed clock of 4500, dealTime is 3500 ms; it is
                    // logged as read_loading_time and, being over 3000, also reported as a page
                    // timeout.
                    long dealTime = SystemClock.elapsedRealtime() - startTime;
                    ModuleTimeEvent event = new ModuleTimeEvent();
                    event.duration = dealTime;
                    event.module = "read_loading_time";
                    event.bookId = bookInfoBean.bookId;
                    AgentHelper.getInstance().logModuleTimeEvent(event);
                    // 统计加载超时
                    if (dealTime > 3 * 1000) {
                        PageTimeoutEvent.reportPageTimeout("read", dealTime);
                    }
                    startTime = 0;
                    AgentHelper.getInstance().logSimpleEvent("display_novel_succ");
                } else {
                    AgentHelper.getInstance().logSimpleEvent("display_novel_refresh_succ");
                }
            }

            @Override
            public void onError(int errorType, String e) {
                // Only a failed first load shows the error view; later failures are just logged.
                if (startTime != 0) {
                    startTime = 0;
                    if (listener != null) {
                        ((ReadPageListener) listener).activity.showErrorView(errorType);
                    }
                    AgentHelper.getInstance().logSimpleEvent("display_novel_fail");
                } else {
                    AgentHelper.getInstance().logSimpleEvent("display_novel_refresh_fail");
                }
            }
        });
    }

    /**
     * Returns with no chapters, or shows a toast when Google Play payment is not enabled.
     * Otherwise it shows the progress view and queries products, handing the page's startIndex and
     * the activity to PurchaseDialogCallback.
     */
    public void purchaseChapter(ChapterData page, PayScene payScene) {
        ChapterLoader controller = this.controller;
        int startIndex = page.startIndex;
        BaseActivity activity = (BaseActivity) getActivity();
        if (controller.view.getChapterList() == null || controller.view.getChapterList().size() == 0) {
            return;
        }
        if (!PayManager.INSTANCE.isGooglePlayEnabled()) {
            ToastUtils.showResource(R.string.google_txt_pay_install);
            return;
        }
        ((PageView) controller.view).notifyReader();
        AppHelper.queryProducts(activity, payScene, new PurchaseDialogCallback(controller, startIndex, activity));
    }

    /**
     * Redraws only the adapter of the active mode.
     */
    public void notifyPagesChanged() {
        if (pageConfig.pageMode == PageMode.SCROLL) {
            v_scroll.adapter.notifyDataSetChanged();
        } else {
            v_hor.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies book metadata and the current position into historyRecord and stores it.
     * historyRecord must already exist; any exception is caught and logged, so nothing is thrown
     * to the caller.
     */
    public void saveHistory() {
        if (chapterList == null || chapterList.isEmpty() || bookInfoBean == null) {
            return;
        }
        try {
            // The key is the user id followed directly by the book id: user 12 and book 345 give
            // "12345".
            historyRecord.setUserBookId(String.valueOf(UserInfoHelper.INSTANCE.getUserId()) + String.valueOf(bookInfoBean.bookId));
            historyRecord.setUserId(UserInfoHelper.INSTANCE.getUserId());
            historyRecord.setBookId(bookInfoBean.getBookId());
            historyRecord.setBookName(bookInfoBean.getBookName());
            historyRecord.setBookDesc(bookInfoBean.getBookDesc());
            historyRecord.setBookCover(bookInfoBean.getBookCover());
            historyRecord.setBookCoverThumb(bookInfoBean.getBookCoverThumb());
            historyRecord.setChapterCount(bookInfoBean.chapterCount);
            // Keeps a preview of up to the first three lines of the current page, each ending in a
            // newline: lines "a", "b\n", "c", "d" give "a\nb\nc\n".
            String content = "";
            if (curPage != null && curPage.lines != null && curPage.lines.size() > 0) {
                for (int j = 0; j < curPage.lines.size(); j++) {
                    String line = curPage.lines.get(j);
                    if (line.endsWith("\n")) {
                        content += curPage.lines.get(j);
                    } else {
                        content += curPage.lines.get(j) + "\n";
                    }
                    // Stops after the third line, index 2.
                    if (j == 2) {
                        break;
                    }
                }
            }
            historyRecord.setRecentContent(content);
            historyRecord.setChapterTitle(chapterList.get(curChapterPos).getChapterTitle());
            historyRecord.setChapterPos(curChapterPos);
            // With no current page the record points at page 0.
            if (curPage != null) {
                historyRecord.setPagePos(curPage.chapterIndex);
            } else {
                historyRecord.setPagePos(0);
            }
            historyRecord.setUpdateTime(System.currentTimeMillis());
            NovelRepository repository = NovelRepository.getInstance();
            BookHistoryRecordBean record = historyRecord;
            // The record is written at once, then UpdateBookFromHistoryTask runs in a transaction
            // on an async DAO session.
            DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao().insertOrReplace(record);
            DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new UpdateBookFromHistoryTask(repository, record));
        } catch (Exception e) {
            e.printStackTrace();
            AgentHelper.getInstance().logFirebaseEvent("lmr_saveRecord_exception");
        }
    }

    /**
     * Acts only while the activity's autoReading flag is set. A drag or settle cancels the
     * auto-read timer, resets its progress and hides the progress view; going idle restarts auto
     * reading when isAutoReading returns false.
     */
    public void onScrollStateChanged(int newState) {
        ReadPageListener readListener = (ReadPageListener) listener;
        ReadActivity activity = readListener.activity;
        if (!activity.autoReading) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Disposable disposable = activity.autoReadDisposable;
            if (disposable != null && !disposable.isDisposed()) {
                activity.autoReadDisposable.dispose();
            }
            activity.autoReadProgress = 0L;
            activity.rpv_progress.setVisibility(GONE);
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && !activity.isAutoReading()) {
            readListener.activity.startAutoRead();
        }
    }

    public void notifyReader() {
        if (listener != null) {
            ((ReadPageListener) listener).activity.showProgress();
        }
    }

    /**
     * Horizontal mode hands the turn to the pager view; scroll mode moves by one list item.
     */
    public void turnPage(Direction direction) {
        if (pageConfig.pageMode == PageMode.SCROLL) {
            ReadScrollView scrollView = v_scroll;
            // In scroll mode nothing moves unless the reader can turn and the scroll view's timer
            // is enabled. A refused forward turn still reaches appendNextChapter, which opens the
            // reader on the last page of the last chapter.
            if (!((PageView) scrollView.reader).canTurn(direction == Direction.NEXT)) {
                if (direction == Direction.NEXT) {
                    scrollView.appendNextChapter();
                }
                return;
            }
            List<ChapterData> data = scrollView.adapter.items;
            if (data == null || data.isEmpty() || !scrollView.timerEnabled) {
                return;
            }

            if (direction == Direction.NEXT) {
                // findLastVisibleItemPosition gives -1 when nothing is laid out, and then nothing
                // happens.
                int lastVisible = scrollView.layoutManager.findLastVisibleItemPosition();
                if (lastVisible >= 0) {
                    // With 5 items and item 3 as last visible, the list scrolls to item 4; when
                    // item 4 is already visible the next chapter is appended.
                    if (lastVisible < scrollView.adapter.items.size() - 1) {
                        scrollView.recyclerView.smoothScrollToPosition(lastVisible + 1);
                    } else {
                        scrollView.appendNextChapter();
                    }
                }
            } else {
                int firstVisible = scrollView.layoutManager.findFirstVisibleItemPosition();
                if (firstVisible >= 0) {
                    // When item 0 is the first visible, the previous chapter is prepended instead
                    // of scrolling.
                    if (firstVisible > 0) {
                        scrollView.recyclerView.smoothScrollToPosition(firstVisible - 1);
                    } else {
                        scrollView.prependPreviousChapter();
                    }
                }
            }
        } else {
            v_hor.turnPage(direction);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        sizeReady = true;
        // A width of 1080 with marginWidth 48 leaves 984 for text; the height loses the top and
        // bottom bars.
        pageConfig.contentWidth = w - pageConfig.marginWidth * 2;
        pageConfig.contentHeight = h - (pageConfig.bottomHeight + pageConfig.topHeight);
        // Before the first load, loading starts only if loadPages was already called, and the
        // timer restarts from here. After it, a size change re-pages the current chapter when
        // status is finished, keeping the page index, and errors are ignored.
        if (!firstLoaded) {
            if (!loadPending) {
                startTime = SystemClock.elapsedRealtime();
                loadPages();
            }
        } else {
            if (status == STATUS_FINISH) {
                controller.loadChapterPages(curChapterPos, new ChapterContentCallback() {

                    @Override
                    public void onSuccess(List<ChapterData> chapterDatas) {
                        refreshPages(chapterDatas, 1);
                    }

                    @Override
                    public void onError(int errorType, String e) {
                    }
                });
            }
        }
    }

    /**
     * lastChapterPos changes only when the position really changes, so repeating a call keeps the
     * earlier chapter. The listener is always told, with bookChanged false, and the old chapter is
     * passed only if its index is inside the chapter list.
     */
    @Override
    public void setCurChapterPos(int newPos) {
        if (curChapterPos != newPos) {
            lastChapterPos = curChapterPos;
            curChapterPos = newPos;
        }
        if (listener != null) {
            BookChapterInfoBean lastChapter = lastChapterPos >= 0 && lastChapterPos < chapterList.size() ? chapterList.get(lastChapterPos) : null;
            ((ReadPageListener) listener).onChapterSwitched(false, chapterList.get(curChapterPos), curChapterPos, lastChapter, lastChapterPos);
        }
    }

    /**
     * The page's startIndex is used as the chapter index into chapterList; the listener is skipped
     * when it is out of range.
     */
    @Override
    public void setCurPage(ChapterData newPage) {
        curPage = newPage;
        if (listener != null && chapterList.size() > newPage.startIndex) {
            ((ReadPageListener) listener).onPageShown(chapterList.get(newPage.startIndex), curPageList, newPage, newPage.chapterIndex);
        }
    }

    @Override
    public void setCurPageList(List<ChapterData> newPageList) {
        curPageList = newPageList;
    }

    /**
     * Shows the renderer for the new mode and passes it the current pages at the current page
     * index, or 0 with no page.
     */
    @Override
    public void setPageMode(PageMode mode) {
        pageConfig.pageMode = mode;
        int size = curPage != null ? curPage.chapterIndex : 0;
        if (mode == PageMode.SCROLL) {
            v_scroll.setVisibility(VISIBLE);
            v_hor.setVisibility(GONE);
            v_scroll.setPageList(curPageList, size);
        } else {
            // The previous mode is read from settings before it is overwritten below, so this
            // order matters. Moving from scroll swaps the views; moving between two horizontal
            // modes only re-applies the pager transform and redraws.
            if (settings.getPageMode() == PageMode.SCROLL) {
                v_hor.setVisibility(VISIBLE);
                v_scroll.setVisibility(GONE);
                v_hor.setPageList(curPageList, size);
            } else {
                v_hor.viewPager.requestTransform();
                v_hor.adapter.notifyDataSetChanged();
            }
        }
        settings.pageMode = mode;
        // commit writes the mode ordinal synchronously on the calling thread.
        settings.prefs.prefs.edit().putInt("shared_read_mode", mode.ordinal()).commit();
    }

    /**
     * 更新成另外一套显示样式
     */
    @Override
    public void setPageStyle(ReadBackground readBackground) {
        // Recolours the title and content paints and both renderers' backgrounds, saves the
        // choice, then redraws the active adapter without re-paging, since only colours change.
        pageConfig.readBackground = readBackground;
        settings.setBackground(readBackground);
        pageConfig.titlePaint.setColor(ContextCompat.getColor(getContext(), readBackground.textColorRes));
        pageConfig.contentPaint.setColor(ContextCompat.getColor(getContext(), readBackground.textColorRes));
        v_scroll.setBgColor(pageConfig.readBackground.backgroundRes);
        v_hor.setBgColor(pageConfig.readBackground.backgroundRes);

        if (pageConfig.pageMode == PageMode.SCROLL) {
            v_scroll.adapter.notifyDataSetChanged();
        } else {
            v_hor.adapter.notifyDataSetChanged();
        }
    }

    public void setPageViewOnListener(PageListener l) {
        listener = l;
    }

    @Override
    public void setRowSpace(RowDistance newDis) {
        // Sets both spacings, saves the row distance by name, and re-pages the current chapter
        // when it has loaded, keeping the page index. A failed re-page leaves status finished.
        int lineDis = newDis.sizePx;
        pageConfig.rowSpacingAlt = lineDis;
        pageConfig.rowSpacing = lineDis;
        settings.rowDistance = newDis;
        settings.prefs.prefs.edit().putString("SHARED_READ_ROW_DISTANCE", newDis.name()).commit();
        if (!chapterList.isEmpty() && status == STATUS_FINISH) {
            controller.loadChapterPages(curChapterPos, new ChapterContentCallback() {

                @Override
                public void onSuccess(List<ChapterData> chapterDatas) {
                    refreshPages(chapterDatas, 1);
                }

                @Override
                public void onError(int errorType, String e) {
                    setStatus(STATUS_FINISH);
                }
            });
        }
    }

    @Override
    public void setStatus(int newStatus) {
        status = newStatus;
    }

    @Override
    public void setTextSize(TextSize newSize) {
        // Updates both paints, saves the size ordinal, and re-pages as in setRowSpace so that page
        // breaks follow the new text size.
        pageConfig.textSize = newSize;
        pageConfig.contentPaint.setTextSize(newSize.fontSizePx);
        pageConfig.titlePaint.setTextSize(newSize.lineSpacingPx);
        settings.textSize = newSize;
        settings.prefs.prefs.edit().putInt("shared_read_text_size", newSize.ordinal()).commit();
        if (chapterList != null && !chapterList.isEmpty() && status == STATUS_FINISH) {
            controller.loadChapterPages(curChapterPos, new ChapterContentCallback() {
                @Override
                public void onSuccess(List<ChapterData> pages) {
                    refreshPages(pages, 1);
                }

                @Override
                public void onError(int errorType, String e) {
                    setStatus(STATUS_FINISH);
                }
            });
        }
    }

    /**
     * Receives chapter changes and page displays; the view casts it to ReadPageListener, which
     * also carries the activity used throughout.
     */
    public interface PageListener {
        void onChapterSwitched(boolean bookChanged, BookChapterInfoBean newChapter, int chapterIndex, BookChapterInfoBean oldChapter, int oldChapterIndex);

        void onPageShown(BookChapterInfoBean book, List<ChapterData> chapterList, ChapterData chapter, int pageIndex);
    }
}
