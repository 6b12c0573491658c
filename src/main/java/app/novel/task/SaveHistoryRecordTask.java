/*
 * Writes one reading-history record; a record with an existing key replaces the previous row
 * instead of adding another. No transaction wrapper or callback is used.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;

public class SaveHistoryRecordTask implements Runnable {
    public final BookHistoryRecordBean history;

    public SaveHistoryRecordTask(NovelRepository repo, BookHistoryRecordBean record) {
        this.history = record;
    }

    @Override
    public void run() {
        DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao()
                .insertOrReplace(history);
    }
}
