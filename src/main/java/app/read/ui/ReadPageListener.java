/*
 * Reacts to chapter switches and page displays in the reader's PageView for one ReadActivity,
 * reading and writing that activity's fields directly. onChapterSwitched updates the chapter list
 * highlight and logs analytics, with the read-page entry event sent once per book-chapter per day.
 * It also records time spent in the chapter just left, saves history and requests the chapter-end
 * recommendation. onPageShown logs ad-placement scenes and per-chapter start, finish and unlock
 * events, deduplicated through stored ReportReadChapterInfoBean rows. It also logs cover and
 * content impressions, prefetches next-book data, and stops auto-read or drives text-to-speech
 * paging.
 */
package app.read.ui;

import android.annotation.SuppressLint;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import app.analytics.AgentHelper;
import app.analytics.event.BookChangeEvent;
import app.analytics.event.IntoReadPageEvent;
import app.analytics.event.ReadEvent;
import app.analytics.event.ReadToLockChapterEvent;
import app.analytics.event.RelatedBooksLastPageEvent;
import app.util.StringHelper;
import app.book.data.BookShelfRepository;
import app.net.download.bus.EventBus;
import app.novel.http.NovelHttpClient;
import app.novel.config.ApiConfig;
import app.novel.config.PrefStore;
import app.novel.config.StringListMapType;
import g.g.a.e.db.DaoSessionHolder;
import app.read.model.ChapterData;
import app.read.model.VoiceManager;
import app.reader.chapter.NextBookCallback;
import app.reader.chapter.ReaderPresenter;
import app.reader.chapter.RecommendTypeCallback;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import app.util2.DateUtils;
import app.util2.GsonHolder;
import app.util2.SharedPrefsHelper;

import com.cylerix.android.novel.read.entity.Direction;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.ReadEventEntity;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.ReportReadChapterInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ReadPageListener implements PageView.PageListener {

    public final ReadActivity activity;

    public ReadPageListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChapterSwitched(boolean bookChanged, BookChapterInfoBean newChapter, int chapterIndex,
            BookChapterInfoBean oldChapter, int oldChapterIndex) {
        // The adapter can list chapters in reverse, so the highlight index is mirrored then: with
        // 10 entries and chapterIndex 2, reversed gives 10 - 1 - 2 = 7.
        ChapterListAdapter adapter = activity.chapterAdapter;
        adapter.selectedIndex = chapterIndex;
        if (adapter.reversed) {
            adapter.selectedIndex = adapter.getCount() - 1 - adapter.selectedIndex;
        }
        adapter.notifyDataSetChanged();
        AgentHelper.getInstance().logSimpleEvent("read_chapter_switch_success");

        long installTime = PrefStore.getInstance().getInstallTime(activity);
        // Logged on each switch to chapter index 2 or later while less than 1,800,000 ms (30
        // minutes) have passed since the stored install time, not just once.
        if (chapterIndex >= 2) {
            if (System.currentTimeMillis() - installTime < 1800000) { // 30*60*1000
                AgentHelper.getInstance().logAppsFlyerEvent("CHAPTER_READ_THREE", null);
            }
        }

        // 今日是否已记录该章节
        PrefStore prefStore = PrefStore.getInstance();
        long recordTime = System.currentTimeMillis();
        long recordBookId = activity.bookId;
        String recordChapterId = newChapter.getChapterId();
        // Records are grouped under the formatted day string, and each entry is the book id
        // followed by the chapter id as one string, e.g. book 12 with chapter "345" gives "12345".
        String recordDay = DateUtils.formatDate(recordTime, DateUtils.dateFormat);
        String recordJson = SharedPrefsHelper.getInstance(activity).prefs
                .getString("SAVE_INTO_READ_PAGE_TIME_CHAPTERID", "");
        Map recordMap;
        List recordList;
        boolean recordExists;
        // Counts as recorded only if the stored JSON is non-empty, parses to a map, has a list for
        // today, and that list holds the key; any missing piece means not recorded.
        if (!TextUtils.isEmpty(recordJson)
                && (recordMap = (Map) GsonHolder.gson.fromJson(recordJson, new StringListMapType(prefStore).getType())) != null
                && (recordList = (List) recordMap.get(recordDay)) != null && recordList.contains(recordBookId + recordChapterId)) {
            recordExists = true;
        } else {
            recordExists = false;
        }

        if (!recordExists) {
            int recommendType = activity.bookInfoBean.getRecommendType();
            long bookId = activity.bookId;
            String chapterId = newChapter.getChapterId();
            IntoReadPageEvent event = new IntoReadPageEvent();
            // Types 1 and 2 get labels; any other value leaves recommendType unset on the event.
            if (recommendType == 1) {
                event.recommendType = "recommend";
            } else if (recommendType == 2) {
                event.recommendType = "manual_interve";
            }
            event.bookId = bookId;
            event.chapterId = chapterId;
            AgentHelper.getInstance().logIggEvent(event);// 进入阅读页埋点

            // 只保留今日的记录
            PrefStore savePrefStore = PrefStore.getInstance();
            long saveTime = System.currentTimeMillis();
            long saveBookId = activity.bookId;
            String saveChapterId = newChapter.getChapterId();
            String saveDay = DateUtils.formatDate(saveTime, DateUtils.dateFormat);
            String savedJson = SharedPrefsHelper.getInstance(activity).prefs
                    .getString("SAVE_INTO_READ_PAGE_TIME_CHAPTERID", "");
            Map saveMap;
            // Empty or unparsable-to-null JSON falls back to a new map, so the first record of a
            // day still saves.
            if (!TextUtils.isEmpty(savedJson)) {
                saveMap = (Map) GsonHolder.gson.fromJson(savedJson, new StringListMapType(savePrefStore).getType());
            } else {
                saveMap = null;
            }
            if (saveMap == null) {
                saveMap = new HashMap<>();
            }
            List saveList = (List) saveMap.get(saveDay);
            if (saveList == null) {
                saveList = new ArrayList<>();
            }
            saveList.add(saveBookId + saveChapterId);
            // Clearing the map before putting today's list drops every earlier day, so the stored
            // JSON only ever holds one day of keys.
            saveMap.clear();
            saveMap.put(saveDay, saveList);
            SharedPrefsHelper prefsHelper = SharedPrefsHelper.getInstance(activity);
            String saveJson = GsonHolder.gson.toJson(saveMap);
            StringHelper.putString(prefsHelper.prefs, "SAVE_INTO_READ_PAGE_TIME_CHAPTERID", saveJson);
        }

        // Only while the free period is not expired and the chapter's paid flag is 0; that branch
        // also stops auto-reading.
        if (!UserInfoHelper.INSTANCE.isFreeExpired() && newChapter.getPaid() == 0) {
            long bookId = activity.bookInfoBean.bookId;
            String chapterId = newChapter.getChapterId();
            ReadToLockChapterEvent event = new ReadToLockChapterEvent();
            event.bookId = bookId;
            event.chapterId = chapterId;
            AgentHelper.getInstance().logIggEvent(event);
            // 读到需要解锁的章节 - 自动阅读停止
            if (activity.autoReading) {
                activity.stopAutoRead();
            }
        }
        // The book-change event is sent only for the 10006 entry path, pairing sourceBookId with
        // the current bookId and the landing chapter.
        if (bookChanged && activity.comeFrom == 10006) {
            long sourceBid = activity.sourceBookId;
            long targetBid = activity.bookId;
            String chapterId = newChapter.getChapterId();
            BookChangeEvent event = new BookChangeEvent();
            event.sourceBook = sourceBid;
            event.targetBook = targetBid;
            event.targetChapterId = chapterId;
            AgentHelper.getInstance().logIggEvent(event);
        }
        // Closes the timing span of the chapter just left and starts the next one at the same
        // moment, e.g. pageStartTime 1000 and now 61000 give length 60000. On the first load
        // oldChapter is null and no event is added.
        if (oldChapter != null) {
            if (activity.readEvents == null) {
                activity.readEvents = new ArrayList<>();
            }
            ReadEventEntity readEvent = new ReadEventEntity();
            readEvent.book_id = oldChapter.getBookId();
            readEvent.chapter_id = oldChapter.getChapterId();
            readEvent.start_time = activity.pageStartTime;
            readEvent.length = System.currentTimeMillis() - activity.pageStartTime;
            activity.readEvents.add(readEvent);
            activity.pageStartTime = System.currentTimeMillis();
        }
        // History is saved after every switch, including the first load.
        activity.pageView.saveHistory();

        // On the 10006 path, a chapter change inside the same book posts page_finish on the event
        // bus with an empty payload.
        if (!bookChanged && chapterIndex != oldChapterIndex && activity.comeFrom == 10006) {
            EventBus.getInstance().post("", "page_finish");
        }

        if (chapterIndex != oldChapterIndex) {
            // Cleared on every real chapter change; onPageShown's page-index-5 check treats null
            // as "fetch next-book data".
            activity.chapterEndRecommend = null;
            //每次切换章节请求章节推荐状态
            ReaderPresenter presenter = (ReaderPresenter) activity.presenter;
            long bookId = activity.bookId;
            String chapterId = newChapter.getChapterId();
            BookShelfRepository bookApi = AppHelper.getSingleton().getBookApi();
            RecommendTypeCallback callback = new RecommendTypeCallback(presenter);
            String baseUrl = ApiConfig.baseUrl;
            HashMap<String, Object> params = new HashMap<>();
            params.put("book_id", bookId);
            params.put("chapter_id", chapterId);
            // The request carries only book_id and chapter_id; the reply goes to the data-layer
            // RecommendTypeCallback, which wraps the presenter-side callback.
            NovelHttpClient.getInstance().request("/chapter/endRecommend", params, new app.book.data.RecommendTypeCallback(bookApi, callback));
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void onPageShown(BookChapterInfoBean book, List<ChapterData> chapterList, ChapterData chapter, int pageIndex) {
        // Any null argument skips every step below, including auto-read and TTS handling.
        if (book == null || chapter == null || chapterList == null) {
            return;
        }

        if (!UserInfoHelper.INSTANCE.shouldShowAd(true)) {
            // Native ad interval is free_read_native_ad_interval_page, or 5 when config is null or
            // the value is 0. A scene is logged on each nonzero page index divisible by it, e.g.
            // 5, 10, 15; a negative interval fails the > 0 test and logs nothing.
            if (pageIndex > 0
                    && (AppHelper.getSingleton().getConfigManager().getConfig() != null
                    && AppHelper.getSingleton().getConfigManager().getConfig().free_read_native_ad_interval_page != 0
                    ? AppHelper.getSingleton().getConfigManager().getConfig().free_read_native_ad_interval_page : 5) > 0
                    && pageIndex % (AppHelper.getSingleton().getConfigManager().getConfig() != null
                    && AppHelper.getSingleton().getConfigManager().getConfig().free_read_native_ad_interval_page != 0
                    ? AppHelper.getSingleton().getConfigManager().getConfig().free_read_native_ad_interval_page : 5) == 0) {
                AgentHelper.getInstance().logSubEvent("Native_scene", "ad_placement", "Read");
                // At most one no-scene reason is logged, tested in order: not free-active, then
                // no-read-ad period, then VIP.
                if (!UserInfoHelper.INSTANCE.isFreeActive()) {
                    AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "VIP");
                } else if (UserInfoHelper.INSTANCE.isNoReadAdPeriod()) {
                    AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "ReadM");
                } else if (UserInfoHelper.INSTANCE.isVip()) {
                    AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "Lucky");
                }
            }
            // Interstitial interval defaults to 3, a configured 0 keeps 3, and any negative value
            // becomes 0, which turns the check below off.
            int interval = 3;
            if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
                if (AppHelper.getSingleton().getConfigManager().getConfig().free_read_inter_ad_interval_chapter != 0) {
                    if (AppHelper.getSingleton().getConfigManager().getConfig().free_read_inter_ad_interval_chapter < 0) {
                        interval = 0;
                    } else {
                        interval = AppHelper.getSingleton().getConfigManager().getConfig().free_read_inter_ad_interval_chapter;
                    }
                }
            }
            // Matches the last page of a chapter with more than one page when startIndex + 1 is a
            // multiple of the interval, e.g. interval 3 matches startIndex 2, 5, 8.
            if (chapterList.size() > 1 && chapterList.size() == pageIndex + 1 && interval > 0 && (chapter.startIndex + 1) % interval == 0) {
                AgentHelper.getInstance().logSubEvent("Intersitial_scene", "ad_placement", "Read");
                if (!UserInfoHelper.INSTANCE.isFreeActive()) {
                    AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "VIP");
                } else if (UserInfoHelper.INSTANCE.isNoReadAdPeriod()) {
                    AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "ReadM");
                } else if (UserInfoHelper.INSTANCE.isVip()) {
                    AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "Lucky");
                }
            }
        }

        // Only a chapter's first and last pages report; finished is 0 on the first and 1 on the
        // last. A one-page chapter hits index 0 first and so reports only a start.
        if (pageIndex == 0 || pageIndex == chapterList.size() - 1) {
            int finished = pageIndex == 0 ? 0 : 1;
            // 检查阅读事件
            ReportReadChapterInfoBean infoBean = DaoSessionHolder.instance.daoSession.getReportReadChapterInfoBeanDao()
                    .load(book.getBookId() + book.getChapterId());
            boolean reportRead = false;
            // A start is reported once per chapter. A finish is reported only after a start and
            // only once, so a chapter first entered at its last page never reports finished.
            if (finished == 0) {
                if (infoBean == null || !infoBean.startReport) {
                    reportRead = true;
                }
            } else {
                if (infoBean != null && infoBean.startReport && !infoBean.endReport) {
                    reportRead = true;
                }
            }
            if (reportRead) {
                ReadEvent event = new ReadEvent();
                event.bookId = book.bookId;
                event.chapterId = book.getChapterId();
                event.finished = finished;
                event.inBookshelf = activity.collected ? 1 : 0;
                AgentHelper.getInstance().logIggEvent(event);
                // Reusing the loaded row keeps flags already set; only this event's flag is added.
                ReportReadChapterInfoBean infoBeanNew = infoBean == null ? new ReportReadChapterInfoBean() : infoBean;
                infoBeanNew.bookIdChapterId = book.getBookId() + book.getChapterId();
                infoBeanNew.bookId = book.getBookId();
                infoBeanNew.chapterId = book.getChapterId();
                if (finished == 0) {
                    infoBeanNew.startReport = true;
                } else {
                    infoBeanNew.endReport = true;
                }
                infoBean = infoBeanNew;
            }
            boolean unlockReport = false;
            // Paid chapters also log an unlock event with finished = 3, once per chapter, on
            // either its first or last page and regardless of the start and finish flags.
            if (book.getPaid() == 1) {
                if (infoBean == null || !infoBean.unlockReport) {
                    unlockReport = true;
                }
                if (unlockReport) {
                    ReadEvent event = new ReadEvent();
                    event.bookId = book.bookId;
                    event.chapterId = book.getChapterId();
                    event.finished = 3;
                    event.inBookshelf = activity.collected ? 1 : 0;
                    AgentHelper.getInstance().logIggEvent(event);
                    ReportReadChapterInfoBean infoBeanNew = infoBean == null ? new ReportReadChapterInfoBean() : infoBean;
                    infoBeanNew.bookIdChapterId = book.getBookId() + book.getChapterId();
                    infoBeanNew.bookId = book.getBookId();
                    infoBeanNew.chapterId = book.getChapterId();
                    infoBeanNew.unlockReport = true;
                    infoBean = infoBeanNew;
                }
            }

            // The row is written only when a flag was newly set, so repeat visits cause no
            // database write.
            if (reportRead || unlockReport) {
                DaoSessionHolder.instance.daoSession.getReportReadChapterInfoBeanDao().insertOrReplace(infoBean);
            }

            // 检查阅读事件
            ChapterData nowChapter = chapterList.get(pageIndex);
            if (nowChapter.retryCount == 1) {
                AgentHelper.getInstance().logSimpleEvent("read_purchase_show_a");
            }
            if (nowChapter.isDownloaded) {
                AgentHelper.getInstance().logSimpleEvent("read_gift_show");
            }
            if (nowChapter.isLocked) {
                AgentHelper.getInstance().logSimpleEvent("read_highout_display");
            }

        }

        // The cover impression is logged at most once per activity, guarded by pageFinished, in
        // detailMode at startIndex 0 on page index 0 or 1.
        if (!activity.pageFinished && activity.detailMode && chapter.startIndex == 0) {
            if (pageIndex <= 1) {
                AgentHelper.getInstance().logSimpleEvent("read_cover_show");
                activity.pageFinished = true;
            }
        }
        // The content impression is logged once, guarded by chapterLoaded. Outside detailMode it
        // fires on the first page shown. In detailMode it fires only past the cover: any page with
        // startIndex above 0, or page index 2 or later when startIndex is 0.
        if (activity.detailMode || activity.chapterLoaded) {
            if (!activity.chapterLoaded &&
                    activity.detailMode &&
                    (chapter.startIndex > 0 || (chapter.startIndex == 0 && pageIndex > 1))
            ) {
                AgentHelper.getInstance().logSimpleEvent("read_content_show");
                activity.chapterLoaded = true;
            }
        } else {
            AgentHelper.getInstance().logSimpleEvent("read_content_show");
            activity.chapterLoaded = true;
        }
        // 检查关联书籍的最后一页
        if (activity.lastChapterId > 0 && pageIndex == chapterList.size() - 1 && activity.pageView.getChapterList() != null && activity.pageView.getChapterList().size() > 0) {
            if (book.getChapterId().equals(((BookChapterInfoBean) activity.pageView.getChapterList().get(activity.pageView.getChapterList().size() - 1)).getChapterId())) {
                long bookId = activity.bookId;
                String chapterId = book.getChapterId();
                RelatedBooksLastPageEvent event = new RelatedBooksLastPageEvent();
                event.bookId = bookId;
                event.chapterId = chapterId;
                AgentHelper.getInstance().logIggEvent(event);
            }
        }

        // 章节内容浏览至第 6 页，获取【下一本】相关数据
        if (pageIndex == 5) {
            // Requests next-book data when no end recommendation is cached or its recommend_type
            // is 2. This repeats each time page index 5 is shown.
            if (activity.chapterEndRecommend == null || activity.chapterEndRecommend.recommend_type == 2) {
                ReaderPresenter presenter = (ReaderPresenter) activity.presenter;
                long bookId = activity.bookId;
                AppHelper.getSingleton().getBookApi().getRecommendBooks(new NextBookCallback(presenter, bookId), 1, -1L, bookId);
            }
        }

        // 读到最后一页 停止自动阅读
        if (pageIndex >= chapterList.size()) {
            // Clamps an out-of-range index to the last page so the get below stays in bounds.
            pageIndex = chapterList.size() - 1;
        }
        // Auto-read stops when this entry's startIndex is at or past the last PageView chapter and
        // the page is the chapter's last.
        if (chapterList.get(pageIndex).startIndex >= activity.pageView.getChapterList().size() - 1 && pageIndex >= chapterList.size() - 1) {
            activity.stopAutoRead();
        }

        // While TTS runs, it stops entirely if the chapter's retryCount is 1, or if an empty final
        // page of the final chapter is reached.
        if (activity.ttsRunning && (chapter.retryCount == 1 ||
                (chapter.startIndex >= activity.pageView.getChapterList().size() - 1 && chapter.chapterIndex >= chapterList.size() - 1 && chapter.lines.size() == 0))) {
            activity.stopTts();
        } else if (activity.ttsRunning) {
            // A page with no lines has nothing to speak. Speech is paused and stopped, and the
            // page turns after 500 ms on the main thread; the subscription goes to
            // activity.addDisposable.
            if (chapter.lines.size() == 0) {
                activity.ttsPaused = true;
                TextToSpeech tts = VoiceManager.tts;
                if (tts != null) {
                    tts.stop();
                }
                // 500ms 后翻到下一页
                activity.addDisposable(io.reactivex.Flowable.timer(500L, TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> {
                            activity.pageView.turnPage(Direction.NEXT);
                        }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE));
            } else {
                activity.ttsStartIndex = 0;
                if (!activity.ttsPaused) {
                    activity.ttsPaused = true;
                    TextToSpeech tts = VoiceManager.tts;
                    if (tts != null) {
                        tts.stop();
                    }
                    ReadActivity.handleNextPage(activity);
                }
            }
        }
    }
}
