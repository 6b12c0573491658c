/*
 * Continues a chapter unlock after a query. On success it unlocks from the chapter's startIndex at
 * once with the flag false. On failure it offers a rewarded ad and unlocks with the flag true only
 * after the reward is granted.
 */
package app.read.chapter;

import com.cylerix.android.novelcore.db.bean.UnlockChapterBean;

import app.analytics.AgentHelper;
import app.analytics.event.ExcitationVideoEvent;
import app.ui.base.BaseActivity;
import ads.splash.AdShowHelper;
import ads.splash.RewardPlacement;
import app.novel.task.QueryCallback;
import app.read.model.ChapterData;

public class UnlockChapterCallback implements QueryCallback<UnlockChapterBean> {
    public final ChapterLoader reader;
    public final ChapterData chapter;
    public final BaseActivity activity;

    public UnlockChapterCallback(ChapterLoader chapterLoader, ChapterData chapterData, BaseActivity activity) {
        this.reader = chapterLoader;
        this.chapter = chapterData;
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // Skipping, failing or closing the ad leaves the chapter locked, since those handlers are
        // empty.
        AdShowHelper.showRewardWithFallback(this.activity, RewardPlacement.UNLOCK_CHAPTER_REWARD, new AdShowHelper.AdCallback() {
            @Override
            public void onAdSkipped() {
            }

            @Override
            public void onAdFail() {
            }

            @Override
            public void onAdShown(AdShowHelper.AdType adType) {
                // Showing the ad only reports a play event; the unlock waits for onAdRewarded.
                ExcitationVideoEvent.reportExcitationVideo("free_unlock", "play");
            }

            @Override
            public void onAdRewarded() {
                ExcitationVideoEvent.reportExcitationVideo("free_unlock", "finish");
                ExcitationVideoEvent.reportExcitationVideo("free_unlock", "reward");
                AgentHelper.getInstance().logSimpleEvent("read_unlock_clickad_over");
                // The reward path reports finish and reward events before unlocking, using the
                // chapter data captured when this callback was created.
                ChapterLoader.purchaseFreeChapters(UnlockChapterCallback.this.reader, UnlockChapterCallback.this.chapter.startIndex, true);
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public void onSuccess(UnlockChapterBean unlockChapterBean) {
        ChapterLoader.purchaseFreeChapters(this.reader, this.chapter.startIndex, false);
    }
}
