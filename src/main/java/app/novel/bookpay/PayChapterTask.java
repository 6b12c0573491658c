/*
 * Runnable that decrypts the chapter named by a PayChapterInfo: run reads its book id and chapter
 * id and passes them to ReaderViewModel.decryptChapter. A null payChapterInfo makes run throw
 * NullPointerException when it reads book_id.
 */
package app.novel.bookpay;

import com.cylerix.android.novelcore.book.entity.PayChapterInfo;

public final class PayChapterTask implements Runnable {
    public final ReaderViewModel owner;
    public final PayChapterInfo payChapterInfo;

    @Override
    public final void run() {
        ReaderViewModel owner = this.owner;
        PayChapterInfo payChapterInfo = this.payChapterInfo;
        long bookId = payChapterInfo.book_id;
        String chapterId = payChapterInfo.chapter_id;
        owner.decryptChapter(bookId, chapterId);
    }

    public PayChapterTask(ReaderViewModel owner, PayChapterInfo payChapterInfo) {
        this.owner = owner;
        this.payChapterInfo = payChapterInfo;
    }
}
