/*
 * Loader that chooses which book of a WindowInfo to present. It picks the first book with no
 * reading-history record for the current user, or the last book when every earlier one has a
 * record.
 */
package app.home.card;

import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.WindowInfo;

import app.novel.task.NovelRepository;
import app.ui.login.UserInfoHelper;
import app.util2.async.DataLoader;

import java.util.List;

public final class FirstUnreadBookSupplier implements DataLoader {

    public final WindowInfo windowInfo;

    @Override
    public final Object apply() {
        WindowInfo windowInfo = this.windowInfo;
        List<BookSimpleInfo> books = windowInfo.books;
        // The books list must be non-empty, or get(0) throws. For a non-empty list, the loop
        // always reaches an assignment, so this initial value is replaced.
        BookSimpleInfo bookSimpleInfo = books.get(0);
        int size = windowInfo.books.size();
        int i = 0;
        // Picks the first book without a reading record, or the last one
        while (true) {
            if (i >= size) {
                break;
            } else if (NovelRepository.getInstance().getHistoryRecord(UserInfoHelper.INSTANCE.getUserId(), windowInfo.books
                    .get(i).book_id) == null || i >= windowInfo.books.size() - 1) {
                bookSimpleInfo = windowInfo.books.get(i);
                break;
            } else {
                i++;
            }
        }
        return bookSimpleInfo;
    }

    public FirstUnreadBookSupplier(WindowInfo windowInfo) {
        this.windowInfo = windowInfo;
    }
}
