/*
 * Retry action for the reader's error state, chosen by activity.errorCode. Code 20001 shows
 * progress and reloads book info, with the result going to the presenter through BookInfoLoader.
 * Code 20002 shows progress and reloads chapters. Any other code only asks the PageView to load
 * its pages again.
 */
package app.read.ui;

import app.novel.task.NovelRepository;
import app.reader.chapter.BookInfoLoader;
import app.reader.chapter.ReaderPresenter;
import app.ui.login.UserInfoHelper;

import com.cylerix.android.novel.read.view.ReadActivity;

public class ReadStateRunnable implements Runnable {

    public final ReadActivity activity;

    public ReadStateRunnable(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReadActivity activity0 = activity;
        if (activity0.errorCode == 20001) {
            activity0.showProgress();
            ReaderPresenter presenter = (ReaderPresenter) activity.presenter;
            long bookId = activity.bookId;
            // The query pairs the current user id with the activity's book id.
            NovelRepository.getInstance().queryBookInfo(UserInfoHelper.INSTANCE.getUserId(), bookId,
                    new BookInfoLoader(presenter, bookId));
        } else if (activity0.errorCode == 20002) {
            activity0.showProgress();
            activity.loadChapters(false, false);
        } else {
            activity0.pageView.loadPages();
        }
    }
}
