/*
 * Confirm-button handler for the gift dialog. It logs click events and requests a rewarded ad for
 * the gift placement, with a new GiftAdCallback that posts the gift once the reward is granted.
 */
package app.novel.book.comment;

import android.content.Context;
import android.view.View;

import app.ui.base.BaseActivity;
import app.analytics.event.ExcitationVideoEvent;
import app.analytics.AgentHelper;
import ads.splash.AdShowHelper;
import ads.splash.RewardPlacement;

public class GiftRewardClick implements View.OnClickListener { 
    public final GiftDialog giftDialog;
    public final Context context;

    public GiftRewardClick(GiftDialog dialog, Context context) {
        this.giftDialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        GiftDialog giftDialog = this.giftDialog;
        Context context = this.context;
        ExcitationVideoEvent.reportExcitationVideo("reward", "click");
        AgentHelper.getInstance().logSimpleEvent("gift_clickad");
        // The cast throws ClassCastException unless the dialog was built with a BaseActivity
        // context.
        AdShowHelper.showRewardWithFallback((BaseActivity) context, RewardPlacement.GIFT_REWARD, new GiftAdCallback(giftDialog));
    }
}
