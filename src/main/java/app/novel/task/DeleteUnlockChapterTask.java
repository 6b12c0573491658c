/*
 * Deletes one unlock record by its primary key.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;

public class DeleteUnlockChapterTask implements Runnable {
    public final long userId;
    public final long bookId;
    public final String chapterId;

    public DeleteUnlockChapterTask(NovelRepository repo, long userId, long bookId, String chapterId) {
        this.userId = userId;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public void run() {
        // The key is built as in saveUnlockChapter: the two longs are added first and chapterId is
        // then appended, so user 12, book 34, chapter "c" gives "46c".
        DaoSessionHolder.instance.daoSession.getUnlockChapterBeanDao()
                .deleteByKey(userId + bookId + chapterId);
    }
}
