/*
 * Declares the callbacks a reading-end screen implements, on top of ProgressView, to receive the
 * book id, chapter text with next-chapter and VIP flags, chapter lists, book details, shelf
 * status, recommendations, recommendation type, remaining-unlock info and loading changes. The
 * interface holds no state; implementers decide how each result is shown.
 */
package app.read.ui;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookRemainUnlockInfo;
import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.ui.adapter.ProgressView;

import java.util.List;

public interface ReadEndView extends ProgressView {
    void showBookId(long bookId);
    void showChapterContent(String chapterContent, boolean hasNextChapter, boolean isVip);
    void showChapterList(List<BookChapterInfoBean> list, boolean loadMore, boolean isSuccess);
    void showBookInfo(BookInfo bookInfo);
    void showBookStatus(boolean inBookShelf, BookInfoBean fromDB);
    void showRecommendBooks(List<BookInfo> bookList);
    void showBookList(List<BookInfo> bookList);
    void setLoading(boolean loading);
    void showRecommendType(ReadChapterEndRecommendTypeInfo recommendTypeInfo);

    void hideLoading();

    void showRemainUnlock(BookRemainUnlockInfo data);
}
