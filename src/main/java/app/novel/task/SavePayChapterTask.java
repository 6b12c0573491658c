/*
 * Persists one paid-chapter bean with insert-or-replace, and no callback reports completion;
 * NovelRepository.getPayChapterInfo later reads it synchronously by primary key.
 */
package app.novel.task;

import g.g.a.e.db.DaoSessionHolder;
import com.cylerix.android.novelcore.db.bean.PayChapterInfoBean;

public class SavePayChapterTask implements Runnable {
    public final PayChapterInfoBean payChapter;

    public SavePayChapterTask(NovelRepository repo, PayChapterInfoBean pay) {
        this.payChapter = pay;
    }

    @Override
    public void run() {
        DaoSessionHolder.instance.daoSession.getPayChapterInfoBeanDao()
                .insertOrReplace(payChapter);
    }
}
