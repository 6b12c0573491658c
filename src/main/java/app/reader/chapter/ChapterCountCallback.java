/*
 * Handles the locally stored chapter list of a book and decides how ReaderPresenter.loadChapters
 * refreshes it. With more than minChapterCount local chapters, the list is shown at once and
 * reloaded silently. With fewer, or on failure, the network load runs visibly. Every path asks
 * loadChapters to save the book and passes the refresh flag and the bean through unchanged.
 */
package app.reader.chapter;

import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.analytics.AgentHelper;
import app.novel.task.QueryCallback;
import app.read.ui.ReadEndView;

import java.util.List;

public class ChapterCountCallback implements QueryCallback {
    public ChapterCountCallback(ReaderPresenter presenter, int minChapterCount, boolean refresh, BookInfoBean bookInfoBean) {
        this.presenter = presenter;
        this.minChapterCount = minChapterCount;
        this.refresh = refresh;
        this.bookInfoBean = bookInfoBean;
    }

    public final ReaderPresenter presenter;
    public final int minChapterCount;
    public final boolean refresh;
    public final BookInfoBean bookInfoBean;

    @Override
    public void onFailure() {
        presenter.loadChapters(0, bookInfoBean, true, false, refresh, minChapterCount);
    }

    @Override
    public void onSuccess(Object data) {
        List chapters = (List) data;
        // Logs an analytics event when the local list is too short, e.g. 3 chapters against a
        // minimum of 5.
        if (chapters.size() <= minChapterCount) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_chapter_size_s2");
        }
        if (chapters.size() > 0 && chapters.size() > minChapterCount) {
            if (presenter.view != null && presenter.view.get() != null) {
                ((ReadEndView) presenter.view.get()).showChapterList(chapters, false, refresh);
            }
            // The local list is already on screen, so the network reload is silent and only
            // updates storage.
            presenter.loadChapters(0, bookInfoBean, true, true, refresh, minChapterCount);
        } else {
            // Too few local chapters, e.g. 3 against 5, lead to a visible network load, which
            // shows its own list or an error text.
            presenter.loadChapters(0, bookInfoBean, true, false, refresh, minChapterCount);
        }
    }
}
