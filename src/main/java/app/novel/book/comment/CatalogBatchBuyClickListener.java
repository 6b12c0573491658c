/*
 * Starts a batch download of the catalog's readable chapters, guarded by the activity's
 * isAscending flag: a click while it is false only shows a toast. An allowed click clears the flag
 * and converts the activity's bookInfo and readableChapters into database beans for the current
 * user. It then hands them to BatchBuyActivity.DownloadHelper with a CatalogDownloadListener bound
 * to the activity.
 */
package app.novel.book.comment;

import android.view.View;

import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import app.util2.ToastUtils;
import com.cylerix.android.novel.book.bookPay.BatchBuyActivity;
import com.cylerix.android.novel.book.bookdetails.view.CatalogNewVersionActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import java.util.List;

/**
 * 批量购买
 */
public final class CatalogBatchBuyClickListener implements View.OnClickListener {
  public final CatalogNewVersionActivity activity;

  @Override
  public final void onClick(View it) {
    if (!(this.activity.isAscending)) {
      ToastUtils.showText(this.activity.getResources().getString(R.string.contents_toast_ing), 1);
    } else {
      // The flag is cleared before the book check, so a click with no bookInfo still blocks later
      // clicks until the flag is set back to true.
      this.activity.isAscending = false;
      BookInfo bookInfo = this.activity.bookInfo;
      if (bookInfo != null) {
        long userId = UserInfoHelper.INSTANCE.getUserId();
        BookInfoBean bookInfoBean = AppHelper.toBookInfoBean(userId, this.activity.bookInfo);
        List<BookChapterInfoBean> chapterBeans = AppHelper.toBookChapterBeanList(bookInfo.book_id, this.activity.readableChapters);
        BatchBuyActivity.DownloadHelper.downloadChapters(bookInfoBean, chapterBeans, new CatalogDownloadListener(this.activity));
      }

    }
  }

  public CatalogBatchBuyClickListener(CatalogNewVersionActivity activity) {
    this.activity = activity;
  }
}
