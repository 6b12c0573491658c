/*
 * Keeps the reader in step with a vertical page list. On each scroll it takes the last visible
 * page, updates the title and page counter, and moves the reader's current page list, position and
 * page to it, preloading the next chapter when moving forward. With a positive configured time it
 * may stop scrolling and start the view's timer on some fully visible pages. When scrolling
 * settles and drag loading is off, it loads a chapter at whichever list edge is reached.
 */
package app.read.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AgentHelper;
import app.read.model.ChapterData;
import app.util.AppHelper;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadScrollView;

import java.util.Locale;

public class ReadScrollListener extends RecyclerView.OnScrollListener {

    public final ReadScrollView readScrollView;

    public ReadScrollListener(ReadScrollView readScrollView) {
        this.readScrollView = readScrollView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (readScrollView.adapter.items != null && readScrollView.adapter.items.size() > 0) {
            // Despite its name this holds the last visible position; it is clamped into 0..size-1,
            // and NO_POSITION (-1) also ends up at 0.
            int first = readScrollView.layoutManager.findLastVisibleItemPosition();
            if (first >= readScrollView.adapter.items.size()) {
                first = readScrollView.adapter.items.size() - 1;
            }
            if (first <= 0) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_index_small1");
                first = 0;
            }

            ChapterData page = readScrollView.adapter.items.get(first);
            // chapterIndex acts as the page's position within itemMap.get(content), so the book
            // name stands in as the title at position 0.
            if (page.chapterIndex == 0) {
                readScrollView.titleText.setText(readScrollView.reader.getBookInfoBean().bookName);
            } else {
                readScrollView.titleText.setText(page.chapterName);
            }
            //更新页码
            if (page.startIndex == 0 && ((PageView) readScrollView.reader).isNewBook()) {
                // Start-of-book case: positions 0 and 1 show no counter, and later ones drop
                // initialPage from both numbers, e.g. initialPage 2, 12 pages and position 2 give
                // 1/10.
                if (page.chapterIndex < 2) {
                    readScrollView.pageIndexText.setText("");
                } else {
                    readScrollView.pageIndexText.setText(String.format(Locale.ENGLISH, "%d/%d", (page.chapterIndex + 1 - readScrollView.reader.getPageConfig().initialPage), readScrollView.adapter.itemMap.get(page.content).size() - readScrollView.reader.getPageConfig().initialPage));
                }
            } else {
                // Plain counter, e.g. position 4 of a 20-page list shows 5/20.
                readScrollView.pageIndexText.setText(String.format(Locale.ENGLISH, "%d/%d", page.chapterIndex + 1, readScrollView.adapter.itemMap.get(page.content).size()));
            }
            // Captured before the update below so the forward check compares against the old
            // position.
            int prevStartIndex = readScrollView.reader.getCurChapterPos();
            if (readScrollView.reader.getCurChapterPos() != page.startIndex) {
                readScrollView.reader.setCurPageList(readScrollView.adapter.itemMap.get(page.content));
                readScrollView.reader.setCurChapterPos(page.startIndex);
                readScrollView.reader.setCurPage(page);
                // Preload only when the new start index is larger, i.e. the reader moved forward.
                if (page.startIndex > prevStartIndex) {
                    readScrollView.chapterLoader.preloadNextChapter();
                }
            } else {
                // Same start index: the page is set only when none is set or the position changed,
                // which skips redundant updates.
                boolean should = (readScrollView.reader.getCurPage() == null || readScrollView.reader.getCurPage().chapterIndex != page.chapterIndex);

                if (should) {
                    readScrollView.reader.setCurPage(page);
                }
            }

            // Missing config or an unparsable value, null included, leaves 0 and turns off the
            // block below.
            int secondShowAdTime = 0;
            try {
                if (AppHelper.getSingleton().getConfigModel().getConfig() != null) {
                    secondShowAdTime = Integer.parseInt(AppHelper.getSingleton().getConfigModel().getConfig().freepackage_native_time);
                }
            } catch (Exception e) {
                e.printStackTrace();
                secondShowAdTime = 0;
            }

            if (secondShowAdTime > 0) {
                // First completely visible position, not the last visible one used above; 0 and -1
                // are skipped.
                int prevFirst = readScrollView.layoutManager.findFirstCompletelyVisibleItemPosition();
                if (prevFirst > 0) {
                    ChapterData prevPage = readScrollView.adapter.items.get(prevFirst);
                    // retryCount 3 is handled per content+position key: a 3-in-10 roll
                    // (nextInt(10) giving 0, 1 or 2) stops scrolling and starts the timer, and the
                    // key is recorded either way, so the page is not rolled again while the key
                    // stays.
                    if (prevPage.retryCount == 3 && !readScrollView.chapterNames.contains(prevPage.content + prevPage.chapterIndex)) {
                        int i = readScrollView.random.nextInt(10);
                        if (i <= 2) {
                            readScrollView.timerEnabled = false;
                            readScrollView.recyclerView.stopScroll();
                            readScrollView.chapterNames.add(prevPage.content + prevPage.chapterIndex);
                            readScrollView.startTimer(prevFirst);
                        } else {
                            readScrollView.chapterNames.add(prevPage.content + prevPage.chapterIndex);
                        }

                    } else if (prevPage.retryCount == 8 && !readScrollView.chapterIds.contains(prevPage.content)) {
                        // retryCount 8 is keyed by content alone, so it fires once per content and
                        // always stops scrolling.
                        readScrollView.timerEnabled = false;
                        readScrollView.recyclerView.stopScroll();
                        readScrollView.chapterIds.add(prevPage.content);
                        readScrollView.startTimer(prevFirst);
                    } else {
                        // Also reached when the page's key was already recorded.
                        readScrollView.timerEnabled = true;
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only on idle and only when drag loading is off: the bottom edge appends, otherwise the
        // top edge prepends; a list that cannot scroll either way only appends.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!readScrollView.canLoadNext) {
                if (!readScrollView.recyclerView.canScrollVertically(1)) {
                    readScrollView.appendNextChapter();
                } else if (!readScrollView.recyclerView.canScrollVertically(-1)) {
                    readScrollView.prependPreviousChapter();
                }
            }
        }
        ((PageView) readScrollView.reader).onScrollStateChanged(newState);
    }
}
