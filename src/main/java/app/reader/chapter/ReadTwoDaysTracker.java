/*
 * Single source that logs an analytics event when the reading history holds at least two books
 * during the third day after install, then emits true. Its shared INSTANCE holds no state, so it
 * can be subscribed any number of times.
 */
package app.reader.chapter;

import app.novel.config.PrefStore;
import app.analytics.AgentHelper;
import app.novel.task.NovelRepository;
import g.g.a.e.db.DaoSessionHolder;
import app.core.AppManager;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * 安装后第三天读过两本书时上报
 */
public final class ReadTwoDaysTracker implements SingleOnSubscribe {
    public static final ReadTwoDaysTracker INSTANCE = new ReadTwoDaysTracker();

    @Override
    public final void subscribe(SingleEmitter emitter) {
        long installTime = PrefStore.getInstance().getInstallTime(AppManager.instance.application);
        // The window is strictly between 172800000 ms (48 hours) and 259200000 ms (72 hours); an
        // install 50 hours ago gives 180000000, which is inside.
        if (System.currentTimeMillis() - installTime > 172800000 && System.currentTimeMillis() - installTime < 259200000) {
            // 第三天
            NovelRepository.getInstance();
            long count = DaoSessionHolder.instance.daoSession.getBookHistoryRecordBeanDao().count();
            if (count >= 2) {
                AgentHelper.getInstance().logAppsFlyerEvent("BOOK_READ_TWO", null);
            }
        }

        SingleEmitter emitter2 = emitter;
        // Emitting is skipped on a disposed emitter, so a cancelled subscription gets no result.
        if (!emitter2.isDisposed()) {
            emitter2.onSuccess(true);
        }
    }
}
