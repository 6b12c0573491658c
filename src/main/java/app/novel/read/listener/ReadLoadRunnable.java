/*
 * Runs the load step for a loading page, asking the horizontal reader view to fetch either the
 * previous or the next chapter.
 */
package app.novel.read.listener;

import com.cylerix.android.novel.read.view.ReadHorView;
import com.cylerix.android.novel.read.view.adapter.ReadLoadHolder;

import app.read.model.ChapterData;
import app.read.ui.ReadHorViewCallback;

public class ReadLoadRunnable implements Runnable {
    public final ReadLoadHolder holder;
    public final ChapterData chapterData;

    public ReadLoadRunnable(ReadLoadHolder readLoadHolder, ChapterData chapterData) {
        this.holder = readLoadHolder;
        this.chapterData = chapterData;
    }

    @Override
    public void run() {
        // Nothing happens with no listener; otherwise it must be a ReadHorViewCallback or the cast
        // throws.
        if (this.holder.readerContext.listener != null) {
            // Only a retryCount of exactly 4 loads the previous chapter; every other value, 5
            // included, loads the next.
            if (this.chapterData.retryCount == 4) {
                ReadHorView.loadPreviousChapter(((ReadHorViewCallback) this.holder.readerContext.listener).view);
            } else {
                ReadHorView.loadNextChapter(((ReadHorViewCallback) this.holder.readerContext.listener).view);
            }
        }
    }
}
