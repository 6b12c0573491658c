/*
 * On click, logs an event and shows the turntable dialog on the menu's activity. Once it appears,
 * the settings menu is dismissed and, with an eye toggle listener set, the reading activity sets
 * up ads and reloads the current chapter's pages; closing the turntable does nothing.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;

import app.analytics.AgentHelper;
import app.novel.turntable.TurntableDialog;

public class RewardClickListener implements View.OnClickListener {
    public final ReadSettingDialog2 readMenu;

    public RewardClickListener(ReadSettingDialog2 readMenu) {
        this.readMenu = readMenu;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("read_reward_click");
        TurntableDialog.Companion.showIn(this.readMenu.activity).setResultListener(new TurntableDialog.ResultListener() {
            @Override
            public void onDismissed() {
            }

            @Override
            public void onShown() {
                RewardClickListener.this.readMenu.dismiss();
                if (RewardClickListener.this.readMenu.eyeToggleListener != null) {
                    EyeToggleListener handler = (EyeToggleListener) RewardClickListener.this.readMenu.eyeToggleListener;
                    handler.activity.initAds();
                    PageView pageView = handler.activity.pageView;
                    // The chapter index is read once and used for both the load and the
                    // ChapterLoadCallback, tying the callback to the requested chapter.
                    pageView.controller.loadChapterPages(pageView.curChapterPos, new ChapterLoadCallback(pageView, pageView.curChapterPos));
                }
            }
        });
    }
}
