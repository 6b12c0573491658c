/*
 * Deletes the reading-history row whose primary key equals the given key; no lookup by user or
 * book happens here.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;

public class DeleteHistoryRecordTask implements Runnable {
    public final String key;

    public DeleteHistoryRecordTask(NovelRepository repo, String key) {
        this.key = key;
    }

    @Override
    public void run() {
        DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao()
                .deleteByKey(key);
    }
}
