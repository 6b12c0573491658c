/*
 * Observes decrypted chapters on the transition screen. Each update makes the tip, text and
 * read-now views visible. The chapter text is shown only if the chapter's book id matches the
 * activity's nextBook, and any exception while doing so is ignored.
 */
package app.read.ui;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.reader.chapter.ReaderViewModel;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

public final class TtsStatusObserver implements Observer {
    public final TransitionActivity activity;

    public TtsStatusObserver(TransitionActivity transitionActivity) {
        this.activity = transitionActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TransitionActivity activity = this.activity;
        ReaderViewModel.DecryptedChapter chapter = (ReaderViewModel.DecryptedChapter) obj;
        TextView view = (TextView) activity._$_findCachedViewById(R.id.tv_read_tip);
        // The three views become visible even when the chapter belongs to another book, so the
        // text view may keep earlier content.
        view.setVisibility(View.VISIBLE);
        ((TextView) activity._$_findCachedViewById(R.id.tv_read)).setVisibility(View.VISIBLE);
        ((TextView) activity._$_findCachedViewById(R.id.tv_read_now)).setVisibility(View.VISIBLE);
        try {
            BookInfo book = activity.nextBook;
            // 只显示当前选中书籍的内容
            if (book != null && chapter.getBookId() == book.book_id) {
                ((TextView) activity._$_findCachedViewById(R.id.tv_read)).setText(chapter.getContent());
            }
        } catch (Exception e) {}
    }
}
