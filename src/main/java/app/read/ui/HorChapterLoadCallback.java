/*
 * Handles a chapter loaded for the bottom of the horizontal reader: on success it caches and
 * appends the pages and, when the reader's current chapter position differs, makes the new chapter
 * current and may preload the next one; on failure it logs, sets the reader status and passes the
 * error code to the adapter's bottom state.
 */
package app.read.ui;

import app.analytics.AgentHelper;
import app.read.chapter.ChapterContentCallback;
import app.read.model.ChapterData;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadHorView;

import java.util.List;

public class HorChapterLoadCallback implements ChapterContentCallback {
    public final ReadHorView readView;
    public final int chapterIndex;

    public HorChapterLoadCallback(ReadHorView readView, int chapterIndex) {
        this.readView = readView;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onError(int code, String msg) {
        AgentHelper.getInstance().logSimpleEvent("read_chapter_switch_fail");
        readView.reader.setStatus(2);
        if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
            readView.adapter.setBottomState(true, code);
        } else {
            readView.adapter.setBottomState(true, code);
        }
    }

    @Override
    public void onSuccess(final List<ChapterData> pages) {
        // Once the reader is released, nothing is cached, appended or changed.
        if (((PageView) readView.reader).released) {
            return;
        }
        readView.adapter.itemMap.put(pages.get(0).content, pages);

        // Any chapter before the last entry of the reader's chapter list is appended with false;
        // the last one, or any later index, with true.
        if (chapterIndex < readView.reader.getChapterList().size() - 1) {
            readView.adapter.appendPage(pages, false);
        } else {
            readView.adapter.appendPage(pages, true);
        }

        int oldPos = readView.reader.getCurChapterPos();
        ChapterData firstData = pages.get(0);

        // Example: current position 4 and startIndex 5 switch to 5 and preload the next chapter;
        // startIndex 3 switches without preloading.
        if (readView.reader.getCurChapterPos() != firstData.startIndex) {
            readView.reader.setCurPageList(pages);
            readView.reader.setCurChapterPos(firstData.startIndex);
            readView.reader.setCurPage(firstData);
            if (firstData.startIndex > oldPos) {
                readView.chapterLoader.preloadNextChapter();
            }
        } else if (readView.reader.getCurPage() == null ||
                readView.reader.getCurPage().chapterIndex != firstData.chapterIndex) {
            readView.reader.setCurPage(firstData);
        }
    }

}
