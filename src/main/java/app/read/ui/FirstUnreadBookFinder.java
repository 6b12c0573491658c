/*
 * Picks the book to show in the window: the first book in windowInfo.books with no history record
 * for the current user, or the last book when every earlier one has a record.
 */
package app.read.ui;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.WindowInfo;

import app.util2.async.DataLoader;
import app.novel.task.NovelRepository;
import app.ui.login.UserInfoHelper;

public class FirstUnreadBookFinder implements DataLoader {


    public final WindowInfo windowInfo;

    public FirstUnreadBookFinder(ReadActivity activity, WindowInfo windowInfo) {

        this.windowInfo = windowInfo;
    }

    @Override
    public Object apply() throws Exception {
        // At least one book is needed; with books A, B and C and records for A and B, the loop
        // stops at C because it is last.
        BookSimpleInfo bookInfo = windowInfo.books.get(0);
        for (int i = 0; i < windowInfo.books.size(); i++) {
            Object record = NovelRepository.getInstance().getHistoryRecord(
                    UserInfoHelper.INSTANCE.getUserId(), windowInfo.books.get(i).book_id);
            if (record == null || i >= windowInfo.books.size() - 1) {
                bookInfo = windowInfo.books.get(i);
                break;
            }
        }
        return bookInfo;
    }
}
