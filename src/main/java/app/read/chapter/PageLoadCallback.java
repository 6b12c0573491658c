/*
 * Receives the result of the background chapter load started by loadChapterPages. On success it
 * sets status 2, shows the menu and passes the pages on. On failure it tries to purchase and
 * download the chapter, handing the outcome to UnlockCallback. Both paths stop at once when the
 * view is null or released.
 */
package app.read.chapter;

import com.cylerix.android.novel.read.view.PageView;

import app.read.model.ChapterData;

import java.util.List;

public class PageLoadCallback implements ChapterListLoadCallback {
    public final ChapterLoader loader;
    public final ChapterContentCallback contentCallback;
    public final int chapterPos;

    public PageLoadCallback(ChapterLoader loader, ChapterContentCallback contentCallback, int chapterPos) {
        this.loader = loader;
        this.contentCallback = contentCallback;
        this.chapterPos = chapterPos;
    }

    @Override
    public void onSuccess2(List<ChapterData> list) {
        if (loader.view == null || ((PageView) loader.view).released) {
            return;
        }
        loader.view.setStatus(2);
        ((PageView) loader.view).showMenu();

        contentCallback.onSuccess(list);
    }

    @Override
    public void onError2(final int code, String errorMsg) {
        if (loader.view == null || ((PageView) loader.view).released) return;

        loader.purchaseChapter(chapterPos, new UnlockCallback(this));
    }
}
