/*
 * Callback for a view that shows loaded chapter, book and version data, adding these three display
 * hooks to ProgressView.
 */
package app.launch;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.VersionInfo;

import app.ui.adapter.ProgressView;

public interface BookDataCallback extends ProgressView {

    //显示章节数据
    void showChapter(BookChapterInfo info);

    //显示图书数据
    void showBook(BookInfo info);

    void showVersion(VersionInfo info);
}
