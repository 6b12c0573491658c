/*
 * Receives a chapter list, sorts it in place by each chapter's sort value, lowest first, and
 * passes it to the presenter's view as a chapter page.
 */
package app.novel.detail.presenter;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import app.novel.book.comment.CommentDetailsView;
import app.ui.callback.Callback2;

import java.util.Collections;
import java.util.List;

public class ChapterListCallback2 implements Callback2 {

    public final CommentListPresenter presenter;

    public ChapterListCallback2(CommentListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object value) {
        List<BookChapterInfo> chapterList = (List<BookChapterInfo>) value;
        if (presenter.view != null && presenter.view.get() != null) {
            // The sort runs only while the view is alive, and it reorders the list object that was
            // passed in rather than a copy.
            Collections.sort(chapterList, new ChapterSortComparator2(this));
            ((CommentDetailsView) presenter.view.get()).showChapterPage(chapterList);
        }
    }

    @Override
    public void onError(int statusCode, String message) {
        // 无弹出提示界面
    }
}
