/*
 * Runnable that loads the first chapter of the given list, for the book in bookInfo, through
 * ReaderViewModel.loadChapter. The list must be non-empty and start with a BookChapterInfo, since
 * run reads element 0 and casts it.
 */
package app.reader.chapter;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public final class ChapterLoadTask implements Runnable {
    public ChapterLoadTask(ReaderViewModel owner, BookInfo bookInfo, List chapterInfos) {
        this.owner = owner;
        this.bookInfo = bookInfo;
        this.chapterInfos = chapterInfos;
    }

    public final ReaderViewModel owner;
    public final BookInfo bookInfo;
    public final List chapterInfos;

    @Override
    public final void run() {
        long bookId = bookInfo.book_id;
        String chapterId = ((BookChapterInfo) chapterInfos.get(0)).chapter_id;
        owner.loadChapter(bookId, chapterId);
    }
}
