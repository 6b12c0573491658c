/*
 * Runnable that decrypts a book's first chapter when only the book id is known: run takes the
 * chapter id from element 0 of the captured list and calls ReaderViewModel.decryptChapter.
 */
package app.novel.bookpay;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.List;

public final class FirstChapterByIdTask implements Runnable {
    public final ReaderViewModel owner;
    public final long bookId;
    public final List chapterInfos;

    @Override
    public final void run() {
        ReaderViewModel owner = this.owner;
        long bookId = this.bookId;
        List chapterInfos = this.chapterInfos;
        // An empty list makes get(0) throw IndexOutOfBoundsException, and non-BookChapterInfo
        // elements fail the cast.
        String chapterId = ((BookChapterInfo)chapterInfos.get(0)).chapter_id;
        owner.decryptChapter(bookId, chapterId);
    }

    public FirstChapterByIdTask(ReaderViewModel owner, long bookId, List chapterInfos) {
        this.owner = owner;
        this.bookId = bookId;
        this.chapterInfos = chapterInfos;
    }
}
