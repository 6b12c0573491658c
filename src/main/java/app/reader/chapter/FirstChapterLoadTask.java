/*
 * Runnable that asks ReaderViewModel to load the first chapter of a list for an explicitly given
 * book id. An empty list makes get(0) throw, and the first item must be a BookChapterInfo.
 */
package app.reader.chapter;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.List;

public final class FirstChapterLoadTask implements Runnable {
    public FirstChapterLoadTask(ReaderViewModel owner, long bookId, List chapterInfos) {
        this.owner = owner;
        this.bookId = bookId;
        this.chapterInfos = chapterInfos;
    }

    public final ReaderViewModel owner;
    public final long bookId;
    public final List chapterInfos;

    @Override
    public final void run() {
        String chapterId = ((BookChapterInfo) chapterInfos.get(0)).chapter_id;
        owner.loadChapter(bookId, chapterId);
    }
}
