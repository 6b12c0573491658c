/*
 * Starts a batch download from the details page for the current book's cached chapter list. A
 * click needs both a current book and a chapterCache entry for its book_id, and otherwise does
 * nothing. The pendingAutoRead flag then acts as a guard: false shows a long toast, while true is
 * cleared and the download starts. The book and chapters are converted for the current user and
 * passed to DownloadHelper with a DownloadCompleteListener.
 */
package app.novel.book.comment;

import android.view.View;
import android.widget.Toast;

import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import app.util2.ToastUtils;
import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

/**
 * 批量购买 (详情页面)
 */
public class NovelBatchBuyClickListener implements View.OnClickListener {

    public final NovelDetailsActivity activity;

    public NovelBatchBuyClickListener(NovelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BookInfo bookInfo = activity.currentBook;
        if (bookInfo == null) return;
        List<BookChapterInfo> readableChapters = activity.chapterCache.get(bookInfo.book_id);
        if (readableChapters == null) return;

        if (!(activity.pendingAutoRead)) {
            ToastUtils.showText(activity.getResources().getString(R.string.contents_toast_ing),
                    Toast.LENGTH_LONG);
        } else {
            // The flag is cleared before the download starts, so repeat taps only show the toast
            // until the flag is set back to true.
            activity.pendingAutoRead = false;
            if (activity.currentBook != null) {
                long userId = UserInfoHelper.INSTANCE.getUserId();
                BatchBuyActivity.DownloadHelper.downloadChapters(
                        AppHelper.toBookInfoBean(userId, activity.currentBook),
                        AppHelper.toBookChapterBeanList(activity.currentBook.book_id, readableChapters),
                        new DownloadCompleteListener(activity));
            }
        }
    }
}
