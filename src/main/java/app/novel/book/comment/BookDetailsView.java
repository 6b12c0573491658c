/*
 * Callback contract through which a book details screen receives loaded book data, recommendations
 * and images; the like, image, background and chapter callbacks also carry the id of the book they
 * concern.
 */
package app.novel.book.comment;

import android.graphics.drawable.Drawable;

import app.ui.adapter.ProgressView;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

/**
 * 书详情
 */
public interface BookDetailsView extends ProgressView {

    void showLikeState(int state, long bookId);

    void showBookInfo(BookInfo bookInfo);

    void showRecommendBooks(List<BookInfo> books);

    void showBookImage(Drawable image, long bookId);

    void showBookBackground(Drawable background, long bookId);

    void showChapters(List<BookChapterInfo> chapters, long bookId);
}
