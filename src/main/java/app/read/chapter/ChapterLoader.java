/*
 * Splits chapter text into screen pages and fetches, purchases and downloads chapters for one
 * reader view. loadChapterPages first tries getChapterPages, which paginates text already held in
 * the view's chapter list through paginate. When that yields nothing, it runs a background
 * ChapterLoadTask through loadChapterList and hands the outcome to PageLoadCallback.
 * purchaseChapters sends chapter ids to the book service, marks unlocked chapters as paid, and
 * passes each returned PayChapterInfo to downloadChapter, which writes the chapter file through
 * DownloadManager. All of these read and change state held by the shared view, such as its chapter
 * list, current position and status.
 */
package app.read.chapter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookRemainUnlockInfo;
import com.cylerix.android.novelcore.book.entity.PayChapterInfo;
import com.cylerix.android.novelcore.book.entity.PurchaseInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;

import app.read.model.BookFileStore;
import app.read.model.ChapterData;
import app.read.ui.ReadPageListener;
import app.read.ui.ReadView;
import app.core.AppManager;
import app.ui.login.UserInfoHelper;
import app.novel.config.PrefStore;
import app.analytics.AgentHelper;
import app.util.AppHelper;
import app.novel.task.NovelRepository;
import app.novel.task.SaveChapterTask;
import app.novel.task.DeleteUnlockChapterTask;
import g.g.a.e.db.DaoSessionHolder;
import app.cache.http.download.DownloadManager;
import app.ui.callback.Callback2;
import app.reader.chapter.ReaderPresenter;
import app.util2.rx.RxUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 章节加载
 */
public class ChapterLoader {
    /**
     * The reader view this loader works for; most methods cast it to PageView, so it must be a
     * PageView at runtime.
     */
    public ReadView view;
    /**
     * Collects each subscription made by loadChapterList so that all pending background loads
     * share one point of disposal.
     */
    public CompositeDisposable disposables;

    public ChapterLoader(ReadView view) {
        this.view = view;

        disposables = new CompositeDisposable();
    }


    /**
     * Runs ChapterLoadTask through RxUtils::ioToMain and reports to listCallback. Callers pass
     * type 1 for a first load and 2 for a reload after a purchase. A null callback means the
     * result is dropped.
     */
    public void loadChapterList(int type, int chapterPos, ChapterListLoadCallback listCallback) {
        Single.<List<ChapterData>>create(new ChapterLoadTask(this, chapterPos, type))
                .compose(RxUtils::ioToMain)
                .subscribe(new SingleObserver<List<ChapterData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets disposing the composite cancel a load
                        // that has not finished.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<ChapterData> chapterList) {

                        if (listCallback != null) {
                            listCallback.onSuccess2(chapterList);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (listCallback != null) {
                            // Every failure, whatever its cause, reaches the caller as
                            // ERROR_NETWORK.
                            listCallback.onError2(ReadResultCode.ERROR_NETWORK.code, ReadResultCode.ERROR_NETWORK.msg);
                        }
                    }
                });
    }


    /**
     * 分页
     */
    public final List<ChapterData> paginate(BookChapterInfoBean chapterInfo, String[] chapterLines, int chapterPos, boolean needOverCut, List<Integer> nativeAdPage) {
        // Lays out the title and then each body line by height, and flushes a page whenever the
        // next row no longer fits. Extra pages are then added or cut according to needOverCut,
        // nativeAdPage, ad settings and the new-book state. Any exception returns null, which
        // callers treat as no pages.
        List<ChapterData> chapterPages = new ArrayList<ChapterData>();
        List<String> lines = new ArrayList<String>();
        // rHeight is the vertical space still free on the page being filled; it is reset to the
        // full content height at each new page.
        int rHeight = view.getPageConfig().contentHeight;
        // The first pass of the outer loop lays out the chapter title; later passes replace
        // paragraph with body lines.
        String paragraph = chapterInfo.getChapterTitle();

        try {
            if (null != chapterLines) {
                float titletextSize = view.getPageConfig().titlePaint.getTextSize();
                float textSize = view.getPageConfig().contentPaint.getTextSize();
                int pageIndex = 0;
                int titleLines = 0;
                // isTitle is true only on the first outer pass, so the title is laid out even when
                // chapterLines is empty; t indexes chapterLines.
                boolean isTitle = true;
                int t = 0;

                while (isTitle || t < chapterLines.length) {
                    if (isTitle) {
                        // 标题行
                        pageIndex += 1;
                        // Title paragraph spacing is taken once before the title rows and once
                        // more after them, where rowSpacingAlt is given back.
                        rHeight -= view.getPageConfig().titleParaSpacing;
                    } else {
                        // 普通行
                        paragraph = chapterLines[t];

                        // Whitespace-only lines are skipped without using height or counting
                        // toward pageIndex.
                        if (paragraph.trim().equals("")) {
                            t++;
                            continue;
                        } else {
                            // The trailing newline makes the final chunk of a paragraph a lone
                            // newline, which is merged into the previous stored line below.
                            paragraph += "\n";
                            // pageIndex counts the paragraphs begun on the current page, with the
                            // title counting as one; it feeds endIndex.
                            pageIndex += 1;
                        }
                    }

                    // isOver stays true until the first row of this paragraph is placed. If the
                    // page overflows before that, the paragraph belongs wholly to the next page
                    // and endIndex leaves it out.
                    boolean isOver = true;
                    while (paragraph.length() > 0) {
                        // The row height is subtracted before the fit check, so a row that does
                        // not fit forces a flush and is then measured again on the new page.
                        rHeight -= (isTitle ? titletextSize : textSize);
                        // Example, ignoring title and paragraph spacing: with content height 1000,
                        // text size 40 and row spacing 20, each body row uses 60. After 16 rows 40
                        // is left; the 17th row brings it to 0 and starts a new page.
                        if (rHeight <= 0) {
                            ChapterData page = new ChapterData();
                            page.chapterIndex = chapterPages.size();
                            page.chapterName = chapterInfo.getChapterTitle();
                            // content holds the chapter id, not the text.
                            page.content = chapterInfo.getChapterId();
                            page.lines = new ArrayList<>(lines);
                            page.startIndex = chapterPos;
                            // pageCount holds the number of title rows on this page.
                            page.pageCount = titleLines;
                            if (isOver) {
                                page.endIndex = pageIndex - 1;
                            } else {
                                page.endIndex = pageIndex;
                            }
                            if (isTitle) {
                                // Used height is the content height minus what is left, with the
                                // overflowing row's size added back because it was subtracted
                                // before the check.
                                page.paragraphCount = (int) (view.getPageConfig().contentHeight - (rHeight + titletextSize));
                            } else {
                                page.paragraphCount = (int) (view.getPageConfig().contentHeight - (rHeight + textSize));
                            }
                            chapterPages.add(page);
                            lines.clear();
                            rHeight = view.getPageConfig().contentHeight;
                            // pageIndex restarts at 1 because the paragraph in progress carries
                            // over to the new page.
                            pageIndex = 1;
                            titleLines = 0;
                            // Going back to the inner loop keeps the same remaining paragraph
                            // text, so no text is lost at the page break.
                            continue;
                        }

                        // breakText gives how many leading characters fit in the content width
                        // with the matching paint.
                        int breakIndex;
                        if (isTitle) {
                            breakIndex = view.getPageConfig().titlePaint.breakText(paragraph, true, view.getPageConfig().contentWidth, null);
                        } else {
                            breakIndex = view.getPageConfig().contentPaint.breakText(paragraph, true, view.getPageConfig().contentWidth, null);
                        }

                        String subStr = paragraph.substring(0, breakIndex);
                        // Word wrapping: when the chunk is not a lone separator and the character
                        // after it is not one either, the break falls inside a word, so it moves
                        // back to just after the chunk's last space. Example: for "hello world"
                        // where "hello wo" fits, the next character "r" is no separator, so
                        // lastIndexOf(" ") is 5, breakIndex becomes 6, "hello " is placed and
                        // "world" carries over. A chunk with no space stays split mid-word.
                        if (!subStr.equals("\\u0020") && !subStr.equals("\u3000") && !subStr.equals(" ") && !subStr.equals("\n") && !subStr.equals("\r") && !subStr.equals(".") && !subStr.equals(",") && !subStr.equals("!") && !subStr.equals(";") && !subStr.equals("-") && !subStr.equals("，")) {
                            // The look-ahead needs a character after the break; at the paragraph's
                            // end no adjustment is made.
                            if (paragraph.length() >= breakIndex + 1) {
                                String nextStr = paragraph.substring(breakIndex, breakIndex + 1);
                                if (!subStr.equals("\\u0020") && !subStr.equals("\u3000") && !nextStr.equals(" ") && !nextStr.equals("\n") && !nextStr.equals("\r") && !nextStr.equals(".") && !nextStr.equals(",") && !nextStr.equals("!") && !nextStr.equals(";") && !nextStr.equals("-") && !nextStr.equals("，")) {
                                    int i = subStr.lastIndexOf(" ");
                                    if (i != -1) {
                                        breakIndex = i + 1;
                                        subStr = subStr.substring(0, breakIndex);
                                    }
                                }
                            }
                        }

                        // A lone newline chunk is not a new row, so no row spacing is taken for
                        // it; it is appended to the last stored row to mark the paragraph end.
                        if (!subStr.equals("\n")) {
                            lines.add(subStr);

                            if (isTitle) {
                                rHeight -= view.getPageConfig().rowSpacingAlt;
                                // titleLines counts title rows on the current page and is stored
                                // as pageCount when the page is flushed.
                                titleLines = titleLines + 1;
                            } else {
                                rHeight -= view.getPageConfig().rowSpacing;
                            }
                        } else if (lines.size() > 0) {
                            // If the page has no rows yet, for example just after a flush, the
                            // newline is dropped.
                            String s = lines.get(lines.size() - 1) + "\n";
                            lines.remove(lines.size() - 1);
                            lines.add(s);
                        }

                        // The placed chunk is cut off and the rest is laid out on the next inner
                        // pass.
                        paragraph = paragraph.substring(breakIndex);
                        isOver = false;
                    }

                    if (!isTitle) {
                        if (lines.size() != 0) {
                            // Between body paragraphs the last row spacing is replaced by
                            // paragraph spacing; this is skipped on an empty page so it does not
                            // begin with a gap.
                            rHeight = rHeight - view.getPageConfig().textParaSpacing + view.getPageConfig().rowSpacing;
                        }
                        t = t + 1;
                    }

                    if (isTitle) {
                        // After the title the second titleParaSpacing is taken and one
                        // rowSpacingAlt is given back, and the loop then switches to body lines.
                        rHeight = rHeight - view.getPageConfig().titleParaSpacing + view.getPageConfig().rowSpacingAlt;
                        isTitle = false;
                    }
                }

                // Rows left over make the final page; no size is added back here because no row is
                // pending.
                if (lines.size() != 0) {
                    ChapterData page = new ChapterData();
                    page.chapterIndex = chapterPages.size();
                    page.chapterName = chapterInfo.getChapterTitle();
                    page.content = chapterInfo.getChapterId();
                    page.startIndex = chapterPos;
                    page.lines = new ArrayList<>(lines);
                    page.pageCount = titleLines;
                    page.endIndex = pageIndex;
                    page.paragraphCount = (view.getPageConfig().contentHeight - rHeight);
                    chapterPages.add(page);
                    lines.clear();
                }
            }


            // lists refers to chapterPages itself or a view of it, so later insertions change the
            // same backing list.
            List<ChapterData> lists;
            // needOverCut keeps only the first page, marked retryCount 1 and given full height.
            // With no pages at all, a blank page with an empty name and content is built, so the
            // caller still gets one page.
            if (needOverCut) {
                if (chapterPages.size() > 0) {
                    // subList returns a view backed by chapterPages holding only its first
                    // element.
                    lists = chapterPages.subList(0, 1);
                    ChapterData page = lists.get(0);
                    page.retryCount = 1;
                    page.paragraphCount = view.getPageConfig().contentHeight;
                } else {
                    ChapterData page = new ChapterData();
                    page.lines = new ArrayList<>();
                    page.pageCount = 0;
                    page.chapterIndex = 0;
                    page.chapterName = "";
                    page.content = "";
                    page.startIndex = chapterPos;
                    page.retryCount = 1;
                    page.paragraphCount = view.getPageConfig().contentHeight;
                    chapterPages.add(page);
                    lists = chapterPages;
                }
            } else {
                // Each entry of nativeAdPage adds a block to the end of the chapter. Codes 1, 2, 4
                // and 5 each pick a configured height and set one flag; any other code takes
                // height 0 and sets no flag, but its page is still marked retryCount 2.
                lists = chapterPages;
                if (chapterPages.size() > 0) {
                    if (null != nativeAdPage && nativeAdPage.size() > 0) {
                        for (int n = 0; n < nativeAdPage.size(); n++) {
                            final int page = nativeAdPage.get(n);
                            int i = 0;
                            if (page == 1) {
                                i = view.getPageConfig().authorWordHeight;
                            } else if (page == 2) {
                                i = view.getPageConfig().authorWordHeightBig;
                            } else if (page == 4) {
                                i = view.getPageConfig().recommendViewHeight;
                            } else if (page == 5) {
                                i = view.getPageConfig().chapterEndCommentHeight;
                            }

                            // A block that fits in the space left goes on the last page; otherwise
                            // a new empty page holds it. Example: content height 1000, 300 left
                            // and authorWordHeight 200 for code 1. The block fits, fontLevel
                            // becomes 700, 100 is left and paragraphCount becomes 900.
                            if (rHeight >= i) {
                                ChapterData chapterData = chapterPages.get(chapterPages.size() - 1);
                                if (n == 0) {
                                    // fontLevel records where the first block starts on the last
                                    // text page.
                                    chapterData.fontLevel = view.getPageConfig().contentHeight - rHeight;
                                }
                                chapterData.retryCount = 2;

                                if (page == 1) {
                                    chapterData.isLoaded = true;
                                } else if (page == 2) {
                                    chapterData.isFree = true;
                                } else if (page == 4) {
                                    chapterData.isLocked = true;
                                } else if (page == 5) {
                                    chapterData.isDownloaded = true;
                                }

                                rHeight -= i;
                                if (n == nativeAdPage.size() - 1) {
                                    chapterData.paragraphCount = view.getPageConfig().contentHeight - rHeight;
                                }
                            } else {
                                // Before a new page begins, the previous page's used height is
                                // updated to include the blocks already placed on it.
                                if (n > 0) {
                                    lists.get(lists.size() - 1).paragraphCount = (view.getPageConfig().contentHeight - rHeight);
                                }
                                rHeight = view.getPageConfig().contentHeight;
                                ChapterData chapterData = new ChapterData();
                                chapterData.lines = new ArrayList<>();
                                chapterData.pageCount = 0;
                                chapterData.chapterIndex = lists.size();
                                chapterData.startIndex = chapterPos;
                                chapterData.chapterName = chapterInfo.getChapterTitle();
                                chapterData.content = chapterInfo.getChapterId();
                                chapterData.retryCount = 2;
                                chapterData.fontLevel = 0;
                                if (page == 1) {
                                    chapterData.isLoaded = true;
                                } else if (page == 2) {
                                    chapterData.isFree = true;
                                } else if (page == 4) {
                                    chapterData.isLocked = true;
                                } else if (page == 5) {
                                    chapterData.isDownloaded = true;
                                }
                                // The new page's used height is counted from the full content
                                // height minus this block.
                                rHeight -= i;
                                if (n == nativeAdPage.size() - 1) {
                                    chapterData.paragraphCount = view.getPageConfig().contentHeight - rHeight;
                                }

                                lists.add(chapterData);
                            }
                        }
                    }

                    // 广告间隔
                    int adFreeInterval;
                    // A missing config or a value of 0 gives 5 pages between inline ad pages; a
                    // negative value is kept and then fails the greater-than-zero check below.
                    if (AppHelper.getSingleton().getConfig().getConfig() == null || AppHelper.getSingleton().getConfig().getConfig().free_read_native_ad_interval_page == 0) {
                        adFreeInterval = 5;
                    } else {
                        adFreeInterval = AppHelper.getSingleton().getConfig().getConfig().free_read_native_ad_interval_page;
                    }
                    if (UserInfoHelper.INSTANCE.shouldShowAd(true) && adFreeInterval > 0) {
                        List<Integer> integers = new ArrayList<>();
                        int src = lists.size();
                        // Works out the insert positions: the first at the interval, then every
                        // interval plus one so the inserted page itself is skipped. src grows per
                        // planned insert so later positions allow for the shift, and no position
                        // may reach src minus 2. Example: 20 pages with interval 5 give 5, 11 and
                        // 17, leaving 5 text pages between ads; 10 pages give only 5.
                        for (int g = 0; g < src - 2; ) {
                            if (g > 0) {
                                g++;
                            }
                            g += adFreeInterval;
                            if (g < src - 2) {
                                integers.add(g);
                                src++;
                            }
                        }
                        // 设置章节广告位
                        for (int k = 0; k < integers.size(); k++) {
                            ChapterData page = new ChapterData();
                            page.lines = new ArrayList<>();
                            page.pageCount = 0;
                            // This chapterIndex is only temporary; the renumbering loop below
                            // replaces it.
                            page.chapterIndex = lists.size() / 2;
                            page.startIndex = chapterPos;
                            page.chapterName = chapterInfo.getChapterTitle();
                            page.content = chapterInfo.getChapterId();
                            // Inline ad pages use the content height less the dp_66 dimension.
                            page.paragraphCount = view.getPageConfig().contentHeight - view.getContext().getResources().getDimensionPixelSize(R.dimen.dp_66);
                            page.retryCount = 3;
                            lists.add(integers.get(k), page);
                        }
                        // 重新设置角标
                        for (int h = 0; h < lists.size(); h++) {
                            // Renumbering makes each chapterIndex equal its position after the
                            // insertions.
                            lists.get(h).chapterIndex = h;
                        }
                    }

                    // 默认每 3 章插入一页，配置小于 0 时不插入
                    int adChapterInterval;
                    // A missing config or 0 gives an interval of 3, and a negative value gives 0,
                    // which turns the page off. With interval 3 the page is added to chapters at
                    // positions 2, 5, 8 and so on, and only when the chapter has more than one
                    // page.
                    if (AppHelper.getSingleton().getConfig().getConfig() == null || AppHelper.getSingleton().getConfig().getConfig().free_read_inter_ad_interval_chapter == 0) {
                        adChapterInterval = 3;
                    } else {
                        if (AppHelper.getSingleton().getConfig().getConfig().free_read_inter_ad_interval_chapter < 0) {
                            adChapterInterval = 0;
                        } else {
                            adChapterInterval = AppHelper.getSingleton().getConfig().getConfig().free_read_inter_ad_interval_chapter;
                        }
                    }
                    if (adChapterInterval > 0 && UserInfoHelper.INSTANCE.shouldShowAd(true) && (chapterPos + 1) % adChapterInterval == 0 && lists.size() > 1) {
                        ChapterData page = new ChapterData();
                        page.lines = new ArrayList<>();
                        page.pageCount = 0;
                        page.chapterIndex = lists.size();
                        page.chapterName = chapterInfo.getChapterTitle();
                        page.content = chapterInfo.getChapterId();
                        page.startIndex = chapterPos;
                        // retryCount 8 marks this appended chapter-end page and keeps it out of
                        // the extra height added below.
                        page.retryCount = 8;
                        page.paragraphCount = view.getPageConfig().contentHeight - view.getContext().getResources().getDimensionPixelSize(R.dimen.dp_100);
                        lists.add(page);
                    }


                    ChapterData chapterData = lists.get(lists.size() - 1);
                    if (chapterData.retryCount != 8) {
                        // Any other last page has the dp_60 dimension added to its used height.
                        chapterData.paragraphCount = chapterData.paragraphCount + view.getContext().getResources().getDimensionPixelSize(R.dimen.dp_60);
                    }
                }
            }

            // For the first chapter of a new book, two full-height pages marked retryCount 6 and 7
            // are put in front. Every page after them has initialPage added to its chapterIndex.
            if (chapterPos == 0 && lists.size() > 0 && ((PageView) view).isNewBook()) {
                ChapterData page = new ChapterData();
                page.retryCount = 6;
                page.lines = new ArrayList<>();
                page.pageCount = 0;
                page.chapterIndex = 0;
                page.startIndex = chapterPos;
                page.chapterName = chapterInfo.getChapterTitle();
                page.content = chapterInfo.getChapterId();
                page.paragraphCount = view.getPageConfig().contentHeight;
                lists.add(0, page);

                ChapterData nextPage = new ChapterData();
                nextPage.retryCount = 7;
                nextPage.lines = new ArrayList<>();
                nextPage.pageCount = 0;
                nextPage.chapterIndex = 1;
                nextPage.startIndex = chapterPos;
                nextPage.chapterName = chapterInfo.getChapterTitle();
                nextPage.content = chapterInfo.getChapterId();
                nextPage.paragraphCount = view.getPageConfig().contentHeight;
                lists.add(1, nextPage);

                for (int i = nextPage.chapterIndex + 1; i < lists.size(); i++) {
                    lists.get(i).chapterIndex += view.getPageConfig().initialPage;
                }
            }

            return lists;
        } catch (Exception e) {
            // Any failure during layout is logged as an analytics event and the method returns
            // null.
            e.printStackTrace();
            AgentHelper.getInstance().logFirebaseEvent("lmr_parseChapterTxtPage_exception");
        }
        return null;
    }


    /**
     * 加载章节分页，本地无法分页时通过任务重新加载
     */
    public void loadChapterPages(int chapterPos, ChapterContentCallback contentCallback) {
        // Status 1 is set before the attempt and status 2 once pages exist.
        this.view.setStatus(1);

        final List<ChapterData> list = getChapterPages(chapterPos);
        if (list != null && list.size() > 0) {
            this.view.setStatus(2);

            // Pages built from text already in the chapter list are returned at once, with no
            // background work.
            contentCallback.onSuccess(list);
            return;
        }
        ((PageView) this.view).notifyReader();
        // If this background load fails, PageLoadCallback goes on to purchase and download the
        // chapter.
        loadChapterList(1, chapterPos, new PageLoadCallback(this, contentCallback, chapterPos));
    }


    /**
     * Returns preview pages only when the free period has not expired and the chapter is unpaid
     * (getPaid() == 0), paginating its chapter part text with needOverCut; in every other case it
     * returns null.
     */
    public List<ChapterData> getChapterPages(int chapterPos) {
        BookChapterInfoBean chapterInfo = null;
        if (((PageView) view).chapterList != null && !((PageView) view).chapterList.isEmpty()) {
            int pos = chapterPos;
            // A position past the end is clamped to the last chapter and written back to
            // curChapterPos.
            if (chapterPos >= ((PageView) view).chapterList.size()) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_get_be_pos_big");
                pos = ((PageView) view).chapterList.size() - 1;
                ((PageView) view).curChapterPos = pos;
            }

            chapterInfo = ((PageView) view).chapterList.get(pos);
        } else {
            AgentHelper.getInstance().logFirebaseEvent("lmr_get_be_pos_null");
        }

        if (!UserInfoHelper.INSTANCE.isFreeExpired() && chapterInfo != null && chapterInfo.getPaid() == 0) {
            // start is the time in milliseconds since install. One event is logged between one
            // hour and one day after install, and another at any time within the first day.
            long start = System.currentTimeMillis() - PrefStore.getInstance().getInstallTime(view.getContext());
            if (start > 1000 * 60 * 60 && start < 1000 * 60 * 60 * 24) {
                AgentHelper.getInstance().logFirebaseEventWithBundle("CHAPTER_READ_CHARGE", null);
            }
            if (start < 1000 * 60 * 60 * 24) {
                AgentHelper.getInstance().logAppsFlyerEvent("CHAPTER_READ_CHARGE", null);
            }

            String string = chapterInfo.getChapterPart();
            // Null or empty text becomes a single blank line, which is skipped, so only the title
            // is laid out.
            final String[] split = (TextUtils.isEmpty(string) ? "" : string).split("\n");
            return paginate(chapterInfo, split, chapterPos, true, null);
        }
        return null;
    }


    /**
     * A chapter counts as cached when a book file exists for the current user id, the book id and
     * the chapter id.
     */
    public boolean isChapterCached(BookChapterInfoBean chapterInfo) {
        return BookFileStore.getInstance().hasBookFile(String.valueOf(UserInfoHelper.INSTANCE.getUserId()), String.valueOf(view.getBookInfoBean().getBookId()), chapterInfo.getChapterId());
    }


    /**
     * 获取并下载单个章节
     */
    public void purchaseChapter(int chapterPos, ChapterDownloadCallback downloadCallback) {
        // A single position is wrapped in a list and purchased with retryCount 0 and the view's
        // collected flag.
        List<Integer> chapterPoses = new ArrayList<>();
        chapterPoses.add(chapterPos);
        purchaseChapters(chapterPoses, 0, view.getIsCollected(), downloadCallback);
    }

    /**
     * Asks the book service to unlock the chapters at chapterPoses, then updates paid state and
     * downloads each one. Only the first chapter's download reports to downloadCallback. Failures
     * are retried until retryCount reaches 2, so there are at most three attempts.
     */
    public void purchaseChapters(final List<Integer> chapterPoses, final int retryCount, final boolean isCollect, final ChapterDownloadCallback downloadCallback) {
        final long bookId = view.getBookInfoBean().bookId;
        long startTime = 0;
        // A start time is taken only when the view has a nonzero start time; otherwise 0 is passed
        // on to the downloads.
        if (view.getStartTime() != 0) {
            startTime = SystemClock.elapsedRealtime();
        }

        final long finalStartTime = startTime;
        List<String> chapterIdList = new ArrayList<>();
        for (int i = 0; i < chapterPoses.size(); i++) {
            // Every position must be a valid index into the view's chapter list.
            chapterIdList.add(view.getChapterList().get(chapterPoses.get(i)).getChapterId());
        }

        if (bookId == 0) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_book_id_zero_read");
        }


        AppHelper.getSingleton().getBookService().purchaseChapters(bookId, chapterIdList, new Callback2<PurchaseInfo>() {

            @Override
            public void onSuccess(PurchaseInfo result) {
                // unlockNow makes the remaining-unlock counter drop once per response, even when
                // several chapters are unlocked.
                boolean unlockNow = false;

                for (int i = 0; i < chapterPoses.size(); i++) {
                    BookChapterInfoBean chapterInfo = view.getChapterList().get(chapterPoses.get(i));
                    PayChapterInfo next = null;
                    // Linear search for the entry whose chapter_id matches, which is left in next
                    // after the break. If the first requested chapter has no match, the callback
                    // gets a network error and no further chapters are handled. With an empty
                    // chapters list the search does not run and the empty-response branch below
                    // applies.
                    for (int k = 0; k < result.chapters.size(); k++) {
                        next = result.chapters.get(k);
                        if (chapterInfo.getChapterId().equals(next.chapter_id)) {
                            break;
                        }
                        if (i == 0 && k == result.chapters.size() - 1) {
                            if (downloadCallback != null) {
                                downloadCallback.onError(ReadResultCode.ERROR_NETWORK.code, ReadResultCode.ERROR_NETWORK.msg);
                            }
                            return;
                        }
                    }


                    // An unpaid chapter read during the free period is treated as a fresh unlock.
                    if (chapterInfo.getPaid() == 0 && !UserInfoHelper.INSTANCE.isFreeExpired()) {
                        // With isCollect the paid flag is also saved to the database through an
                        // async SaveChapterTask.
                        if (isCollect) {
                            chapterInfo.setPaid(1);
                            NovelRepository repository = NovelRepository.getInstance();
                            DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new SaveChapterTask(repository, chapterInfo));
                        }

                        long l = System.currentTimeMillis() - PrefStore.getInstance().getInstallTime(AppManager.instance.application);
                        if (l < 1000 * 60 * 60 * 24) {
                            AgentHelper.getInstance().logAppsFlyerEvent("CHAPTER_UNLOCK", null);
                        }
                        AgentHelper.getInstance().logSimpleEvent("read_unlock_chapter_succ");
                        NovelRepository repository = NovelRepository.getInstance();
                        // Removes the pending unlock record that the failure paths store through
                        // saveUnlockChapter.
                        DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new DeleteUnlockChapterTask(repository, UserInfoHelper.INSTANCE.getUserId(), bookId, chapterInfo.getChapterId()));
                        // The matching entry in the view's list is marked paid, and the whole list
                        // is sent to the presenter when the view has a listener.
                        for (int j = 0; j < view.getChapterList().size(); j++) {
                            BookChapterInfoBean bookChapterInfoBean = view.getChapterList().get(j);
                            if (bookChapterInfoBean.getChapterId().equals(chapterInfo.getChapterId())) {
                                bookChapterInfoBean.setPaid(1);
                                List<BookChapterInfoBean> chapterList = view.getChapterList();
                                if (((PageView) view).listener != null) {
                                    ReadActivity activity = ((ReadPageListener) ((PageView) view).listener).activity;
                                    ((ReaderPresenter) activity.presenter).updateChapterList(activity.bookId, chapterList);
                                }
                                break;
                            }
                        }

                        if (!unlockNow) {
                            BookRemainUnlockInfo remainUnlockInfo = ((ReadPageListener) ((PageView) view).listener).activity.remainUnlockInfo;
                            if (remainUnlockInfo != null) {
                                remainUnlockInfo.remain_unlock_num -= 1;
                            }
                            unlockNow = true;
                        }
                    }


                    if (result.chapters != null && result.chapters.size() > 0) {
                        if (UserInfoHelper.INSTANCE.getUserId() < 10L) {
                            AgentHelper.getInstance().logFirebaseEvent("lmr_in_pi_small_a");
                        }
                        // The pay info is saved for the current user before the download starts.
                        AppHelper.getSingleton().getBookService().savePayChapterInfo(UserInfoHelper.INSTANCE.getUserId(), next);

                        // Only the first chapter's download gets the caller's callback; later
                        // chapters download with none.
                        if (i == 0) {
                            downloadChapter(ChapterLoader.this, finalStartTime, 0, next, bookId, chapterInfo.getChapterId(), chapterPoses.get(i), downloadCallback);
                        } else {
                            downloadChapter(ChapterLoader.this, finalStartTime, 0, next, bookId, chapterInfo.getChapterId(), chapterPoses.get(i), null);
                        }
                    } else {
                        // An empty response stores a pending unlock record and reports a network
                        // error.
                        AgentHelper.getInstance().logFirebaseEvent("lmr_pay_chapters_null");
                        NovelRepository.getInstance().saveUnlockChapter(UserInfoHelper.INSTANCE.getUserId(), bookId, chapterInfo.getChapterId());
                        if (downloadCallback != null) {
                            downloadCallback.onError(ReadResultCode.ERROR_NETWORK.code, ReadResultCode.ERROR_NETWORK.msg);
                        }
                    }

                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // retryCount goes 0, 1, 2; only the failure at 2 is reported.
                if (retryCount < 2) {
                    purchaseChapters(chapterPoses, retryCount + 1, isCollect, downloadCallback);
                } else {
                    if (view.getStartTime() > 0) {
                        // The event name carries the error code, with a separate name when the
                        // view has a start time.
                        AgentHelper.getInstance().logFirebaseEvent("lmr_pay_error_fail_first_" + code);
                    } else {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_pay_error_fail_" + code);
                    }

                    // Every requested chapter gets a pending unlock record.
                    for (int i = 0; i < chapterPoses.size(); i++) {
                        BookChapterInfoBean chapterInfo = view.getChapterList().get(chapterPoses.get(i));
                        NovelRepository.getInstance().saveUnlockChapter(UserInfoHelper.INSTANCE.getUserId(), bookId, chapterInfo.getChapterId());
                    }

                    if (downloadCallback != null) {
                        downloadCallback.onError(code, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Builds the chapter URL and downloads it into the book file for the current user, the pay
     * info's book id and the chapter id; DownloadChapterRequest receives the result with the same
     * arguments. retryCount 1 selects a fixed alternate host, and any other value uses
     * ApiConfig.fileUrl.
     */
    public static void downloadChapter(ChapterLoader loader, final long finalStartTime, int retryCount, PayChapterInfo chapterInfo, final long bookId, final String chapterId, final int chapterPos, final ChapterDownloadCallback downloadCallback) {
        // Without a loaded config the download fails at once with a network error.
        if (AppHelper.getSingleton().getConfig().getConfig() == null) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_down_configInfo_null");
            if (downloadCallback != null) {
                downloadCallback.onError(ReadResultCode.ERROR_NETWORK.code, ReadResultCode.ERROR_NETWORK.msg);
            }
            return;
        }

        String domainUrl;
        if (retryCount == 1) {
            domainUrl = "https://storage.googleapis.com/sample-files/";
        } else {
            domainUrl = app.novel.config.ApiConfig.fileUrl;
        }

        if (TextUtils.isEmpty(domainUrl)) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_down_domain_null");
            if (downloadCallback != null) {
                // An empty host is reported with code -1003.
                downloadCallback.onError(-1003, "Network connection timeout, please try again later");
            }
            return;
        }

        // A trailing separator is added so the chapter path can be appended directly.
        if (!domainUrl.endsWith(File.separator)) {
            domainUrl += File.separator;
        }

        if (loader.view.getStartTime() != 0) {
            AgentHelper.getInstance().logSimpleEvent("download_novel");
        }

        String url = domainUrl;
        // Without a chapter_url the event is logged and the bare host is downloaded anyway.
        if (TextUtils.isEmpty(chapterInfo.chapter_url)) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_chapter_url_null_" + bookId);
        } else {
            url = domainUrl + chapterInfo.chapter_url;
        }

        DownloadManager.getInstance().download(BookFileStore.getInstance().getBookFile(String.valueOf(UserInfoHelper.INSTANCE.getUserId()), String.valueOf(chapterInfo.book_id), chapterInfo.chapter_id), url, new DownloadChapterRequest(loader, finalStartTime, chapterInfo, downloadCallback, bookId, chapterId, chapterPos, url, retryCount));
    }

    /**
     * Purchases and downloads the chapter after the current one with no callback. It does nothing
     * when the current chapter is the last, the next chapter is already cached, or the next
     * chapter is unpaid while the free period is still active.
     */
    public void preloadNextChapter() {
        if (view.getCurChapterPos() >= view.getChapterList().size() - 1) {
            return;
        }

        int chapterPos = view.getCurChapterPos() + 1;
        BookChapterInfoBean chapterInfo = view.getChapterList().get(chapterPos);
        if (isChapterCached(chapterInfo)) {
            return;
        }

        // An unpaid chapter is skipped only while the free period lasts; after expiry it is
        // purchased like a paid one.
        if (chapterInfo.getPaid() == 0) {
            if (!UserInfoHelper.INSTANCE.isFreeExpired()) {
                return;
            }
        }

        purchaseChapter(chapterPos, null);
    }

    /**
     * 解锁当前章节，isCollect 为 true 时连同后续若干章节一起解锁
     */
    public static void purchaseFreeChapters(final ChapterLoader loader, int currentChapterPos, boolean isCollect) {
        ((PageView) loader.view).notifyReader();
        // Status 1 stays until ChapterPayCallback reports the outcome.
        loader.view.setStatus(1);

        List<Integer> chapterPoses = new ArrayList<>();
        chapterPoses.add(currentChapterPos);

        // isCollect adds the chapters that follow, so the total including the current one is
        // unlockNumber: 3 by default, or the config value when it is positive. Positions past the
        // end are dropped; for example, current 10 with 3 to unlock and 12 chapters gives [10,
        // 11].
        if (isCollect) {
            int unlockNumber = 3;
            if (AppHelper.getSingleton().getConfig().getConfig() != null && AppHelper.getSingleton().getConfig().getConfig().freepackage_unlock_chapter > 0) {
                unlockNumber = AppHelper.getSingleton().getConfig().getConfig().freepackage_unlock_chapter;
            }

            for (int i = 1; i < unlockNumber; i++) {
                int chapterPos = currentChapterPos + i;
                if (loader.view.getChapterList().size() > chapterPos) {
                    chapterPoses.add(chapterPos);
                }
            }
        }

        ChapterPayCallback chapterPayCallback = new ChapterPayCallback(loader, currentChapterPos);
        // The isCollect argument only decides how many positions are requested; whether the paid
        // flag is saved follows view.getIsCollected().
        loader.purchaseChapters(chapterPoses, 0, loader.view.getIsCollected(), chapterPayCallback);
    }


}
