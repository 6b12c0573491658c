/*
 * Callback contract for a comment and book details screen. It receives several kinds of book
 * lists, first-level comments, chapters and gift rankings, plus the rating prompt data. It also
 * gets signals for the loading, refreshing, empty, error and login-required states.
 * Implementations decide how each is shown.
 */
package app.novel.book.comment;

import app.ui.adapter.ProgressView;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.GiftRankInfo;

import java.util.List;

public interface CommentDetailsView extends ProgressView {

    void showSameBooks(List<BookInfo> books, long bookId);

    void showComments(List<FirstLevelBean> comments);

    void showScoreInfo(boolean needScore, float starCount, String firstComment, String topTitle);

    void showEmpty();

    void hideNoData();

    void showRefreshing();

    void hideLoading();

    void showErrorCode(int code);

    void showStatusCode(int code);

    void showLoginRequired();

    void showBookList(List<BookInfo> books, long bookId);

    void showChapterPage(List<BookChapterInfo> chapters);

    void showRankBooks(List<BookInfo> books);

    void showGiftRank(List<GiftRankInfo> giftRankList);
}
