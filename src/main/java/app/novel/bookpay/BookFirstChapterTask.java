/*
 * Runnable that decrypts the first chapter of a book: run takes the book id from the captured
 * BookInfo and the chapter id from element 0 of the chapter list, then calls
 * ReaderViewModel.decryptChapter with both.
 */
package app.novel.bookpay;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public final class BookFirstChapterTask implements Runnable {
    public final ReaderViewModel owner;
    public final BookInfo bookInfo;
    public final List chapterInfos;

    @Override
    public final void run() {
        ReaderViewModel owner = this.owner;
        BookInfo bookInfo = this.bookInfo;
        List chapterInfos = this.chapterInfos;
        long bookId = bookInfo.book_id;
        // An empty chapterInfos list makes get(0) throw IndexOutOfBoundsException, and because the
        // list is raw its elements must be BookChapterInfo or the cast fails.
        String chapterId = ((BookChapterInfo)chapterInfos.get(0)).chapter_id;
        owner.decryptChapter(bookId, chapterId);
    }

    public BookFirstChapterTask(ReaderViewModel owner, BookInfo bookInfo, List chapterInfos) {
        this.owner = owner;
        this.bookInfo = bookInfo;
        this.chapterInfos = chapterInfos;
    }
}
