/*
 * Reward-ad callback for the gift dialog. When the ad grants its reward, it closes the dialog,
 * logs completion events and posts a one-count request for the selected gift to the reward
 * endpoint. It then remembers that a request went out, so the following ad close can show a
 * success toast.
 */
package app.novel.book.comment;

import java.util.Map;

import com.cylerix.android.novel.free.R;

import app.util2.ToastUtils;
import app.analytics.event.ExcitationVideoEvent;
import app.novel.reader.core.data.remote.api.RequestCallback;
import app.novel.reader.core.data.remote.api.ResultParser;
import app.novel.http.NovelHttpClient;
import app.analytics.AgentHelper;
import ads.splash.AdShowHelper;
import app.novel.detail.presenter.GiftRankLoader;
import app.novel.detail.presenter.GiftSendCallback;

public class GiftAdCallback implements AdShowHelper.AdCallback { 
    public final GiftDialog giftDialog;
    /**
     * Set only after the gift request is posted; onAdClosed clears it, so each reward yields at
     * most one toast.
     */
    private boolean rewardSent;

    public GiftAdCallback(GiftDialog dialog) {
        this.giftDialog = dialog;
    }

    @Override
    public void onAdShown(AdShowHelper.AdType type) {
        ExcitationVideoEvent.reportExcitationVideo("reward", "play");
    }

    @Override
    public void onAdRewarded() {
        // The dialog closes even when no gift is selected, in which case no request or analytics
        // follow.
        giftDialog.dialog.dismiss();
        if (giftDialog.selectedGift == null) {
            return;
        }
        AgentHelper.getInstance().logSimpleEvent("gift_clickad_over");
        ExcitationVideoEvent.reportExcitationVideo("reward", "finish");
        ExcitationVideoEvent.reportExcitationVideo("reward", "reward");
        GiftRankLoader presenter = giftDialog.presenter;
        Map<String, Object> params = giftDialog.params;
        long giftId = giftDialog.selectedGift.getId();
        ResultParser parser = new ResultParser();
        GiftSendCallback sendCallback = new GiftSendCallback(presenter);
        // This writes into the dialog's own params map, so these two keys stay set for later
        // requests that reuse it.
        params.put("count", 1);
        params.put("gift_id", giftId);
        NovelHttpClient.getInstance().post("/free/gift/reward", params, new RequestCallback(parser, sendCallback));
        rewardSent = true;
    }

    @Override
    public void onAdFail() {
        // no action
    }

    @Override
    public void onAdSkipped() {
        // no action
    }

    @Override
    public void onAdClosed() {
        // Runs on every close; the toast shows only when a gift request was sent.
        if (!rewardSent) {
            return;
        }
        rewardSent = false;
        ToastUtils.showText(giftDialog.getResources().getString(R.string.gift_toast_successful), 1);
    }
}
