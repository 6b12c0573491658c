/*
 * Drives the horizontal reader from ViewPager2 callbacks. It stores the scroll state on the
 * ReadHorView and forwards it to the page view. When the last page of the last chapter is dragged,
 * it opens the reader. On page selection it either moves the reader's current chapter and page or,
 * for pages whose retryCount is 4 or 5, asks the view to load the previous or next chapter. It
 * then may lock paging and start a countdown, based on a remote config value.
 */
package app.read.ui;

import androidx.viewpager2.widget.ViewPager2;

import app.read.model.ChapterData;
import app.util.AppHelper;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadHorView;

public class ReadHorPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ReadHorView readView;

    public ReadHorPageChangeCallback(ReadHorView readView) {
        super();
        this.readView = readView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // pageCount holds the raw scroll state, not a count; onPageScrolled compares it with 1,
        // which is ViewPager2.SCROLL_STATE_DRAGGING.
        readView.pageCount = state;
        ((PageView) readView.reader).onScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ChapterData page = readView.adapter.items.get(position);
        if (readView.pageCount == 1) { // scrolling
            // openReader runs only when both tests hold: the page's startIndex is the last index
            // of the chapter list and its chapterIndex is the last index of the current page list.
            if (page.startIndex == readView.reader.getChapterList().size() - 1) {
                if (page.chapterIndex == readView.reader.getCurPageList().size() - 1) {
                    ((PageView) readView.reader).openReader();
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        ChapterData page = readView.adapter.items.get(position);

        int currChapterPos = readView.reader.getCurChapterPos();
        // Pages with retryCount 4 or 5 skip the position update and only trigger chapter loading
        // below; every other page updates the reader's current state.
        if (!(page.retryCount == 5 || page.retryCount == 4)) {
            // 滑动到了新的章节
            if (readView.reader.getCurChapterPos() != page.startIndex) {
                // The adapter's itemMap is keyed by the page's content, so the page list of the
                // newly reached chapter is swapped in before its position and page are set.
                readView.reader.setCurPageList(readView.adapter.itemMap.get(page.content));
                readView.reader.setCurChapterPos(page.startIndex);
                readView.reader.setCurPage(page);
                // 往后翻页加载
                if (page.startIndex > currChapterPos) {
                    readView.chapterLoader.preloadNextChapter();
                }
            } else if (readView.reader.getCurPage() == null || readView.reader.getCurPage().chapterIndex != page.chapterIndex) {
                readView.reader.setCurPage(page);
            }
        } else {
            if (page.retryCount == 4) {
                // 加载前一个章节
                ReadHorView.loadPreviousChapter(readView);
            } else if (page.retryCount == 5) {
                // 加载下一个章节
                ReadHorView.loadNextChapter(readView);
            }
        }
        // 读取倒计时配置
        int position1 = 0;
        // If the config is null or the value does not parse, position1 stays 0 and the whole lock
        // and countdown block below is skipped, leaving input as it was.
        try {
            if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
                String freepackage_native_time = AppHelper.getSingleton().getConfigManager().getConfig().freepackage_native_time;
                position1 = Integer.parseInt(freepackage_native_time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 章节阅读时间
        if (position1 > 0) {
            // A retryCount 3 page is considered once per content plus chapterIndex key.
            // nextInt(10) <= 2 matches 0, 1 or 2, so about 3 in 10 first visits lock paging, and
            // the key is recorded either way.
            if (page.retryCount == 3) {
                // A null chapterIds set disables this branch entirely, and a page already seen
                // leaves the input state untouched.
                if (readView.chapterIds != null && !readView.chapterIds.contains(page.content + page.chapterIndex)) {
                    if (readView.random.nextInt(10) <= 2) {
                        // 刚翻到这一页，禁止翻页，启动计时器
                        readView.viewPager.setUserInputEnabled(false);
                        readView.canScroll = false;
                        readView.chapterIds.add(page.content + page.chapterIndex);
                        readView.startCountdown(position);
                    } else {
                        readView.chapterIds.add(page.content + page.chapterIndex);
                    }
                }
            } else if (page.retryCount == 8) {
                // A retryCount 8 page always locks paging, but only the first time its content is
                // seen.
                if (!readView.loadedIds.contains(page.content)) {
                    // 刚翻到这一页，禁止翻页，启动计时器
                    readView.viewPager.setUserInputEnabled(false);
                    readView.canScroll = false;
                    readView.loadedIds.add(page.content);
                    readView.startCountdown(position);
                }
            } else { // 其他页，允许翻页
                // Any other page re-enables swiping, which releases a lock left by an earlier
                // page.
                readView.viewPager.setUserInputEnabled(true);
                readView.canScroll = true;
            }
        }
    }
}
