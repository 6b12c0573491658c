/*
 * Runnable that loads, through ReaderViewModel.loadChapter, the chapter named by a pay-chapter
 * record, taking both the book id and the chapter id from that record.
 */
package app.reader.chapter;

import com.cylerix.android.novelcore.book.entity.PayChapterInfo;

public final class PayChapterLoadTask implements Runnable {
    public PayChapterLoadTask(ReaderViewModel owner, PayChapterInfo payChapterInfo) {
        this.owner = owner;
        this.payChapterInfo = payChapterInfo;
    }

    public final ReaderViewModel owner;
    public final PayChapterInfo payChapterInfo;

    @Override
    public final void run() {
        long bookId = payChapterInfo.book_id;
        String chapterId = payChapterInfo.chapter_id;
        owner.loadChapter(bookId, chapterId);
    }
}
