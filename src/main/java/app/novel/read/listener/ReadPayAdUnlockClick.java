/*
 * Handles a tap on the watch-ad unlock button of a locked chapter. When the book's unlock
 * allowance is used up it logs and shows a toast; otherwise it logs the ad click and queues a
 * LoadUnlockChapterTask in an async database transaction, which reports to an
 * UnlockChapterCallback built from the chapter loader, chapter and activity.
 */
package app.novel.read.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.ReadPayHolder;

import app.util2.ToastUtils;
import app.ui.login.UserInfoHelper;
import app.read.chapter.ChapterLoader;
import app.read.chapter.UnlockChapterCallback;
import app.read.model.ChapterData;
import app.read.ui.ReadView;
import app.analytics.AgentHelper;
import app.analytics.event.ExcitationVideoEvent;
import app.novel.task.LoadUnlockChapterTask;
import app.novel.task.NovelRepository;
import g.g.a.e.db.DaoSessionHolder;
import app.ui.base.BaseActivity;

public class ReadPayAdUnlockClick implements View.OnClickListener {
    public final ReadPayHolder holder;
    public final ChapterData chapterData;

    public ReadPayAdUnlockClick(ReadPayHolder readPayHolder, ChapterData chapterData) {
        this.holder = readPayHolder;
        this.chapterData = chapterData;
    }

    @Override
    public void onClick(View view) {
        // The limit applies only when the reader and its remaining-unlock info both exist; a
        // remaining count of zero or below blocks the unlock, while missing unlock info lets the
        // click fall through to the unlock path.
        if (this.holder.readerContext.reader != null && this.holder.readerContext.reader.getBookRemainUnlockInfo() != null && this.holder.readerContext.reader.getBookRemainUnlockInfo().remain_unlock_num <= 0) {
            AgentHelper.getInstance().logSimpleEvent("read_upperlimit_clickbtn");
            ToastUtils.showResource(R.string.today_unlock_over);
        } else if (this.holder.readerContext.reader != null) {
            AgentHelper.getInstance().logSimpleEvent("read_unlock_clickad");
            ExcitationVideoEvent.reportExcitationVideo("free_unlock", "click");
            ReadView readView = this.holder.readerContext.reader;
            ChapterData chapterData = this.chapterData;
            LinearLayout llPayAd = this.holder.ll_pay_ad;
            PageView pageView = (PageView) readView;
            ChapterLoader chapterLoader = pageView.controller;
            BaseActivity baseActivity = (BaseActivity) pageView.getActivity();
            // The task is queued only when the loader's view has a non-empty chapter list;
            // otherwise the two analytics events are already sent but nothing else happens.
            if (chapterLoader.view.getChapterList() != null && chapterLoader.view.getChapterList().size() != 0) {
                NovelRepository instance = NovelRepository.getInstance();
                long userId = UserInfoHelper.INSTANCE.getUserId();
                long j = chapterLoader.view.getBookInfoBean().bookId;
                String str = chapterData.content;
                UnlockChapterCallback unlockChapterCallback = new UnlockChapterCallback(chapterLoader, chapterData, baseActivity);
                DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new LoadUnlockChapterTask(instance, userId, j, str, unlockChapterCallback));
            }
        }
    }
}
