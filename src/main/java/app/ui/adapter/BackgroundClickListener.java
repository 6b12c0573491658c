/*
 * Handles a tap on one reading-background item. If the adapter has a listener and the reader
 * config reports status 2, it logs an analytics event and applies the chosen ReadBackground. For
 * positions 2 to 4 it may then start a product query or revert the choice. It then always runs the
 * delegate's onViewReady hook. If the selection moved, it updates the PageStyleAdapter's selected
 * index and plays a scale animation on the tapped item.
 */
package app.ui.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cylerix.android.novel.free.R;

import app.account.ui.PayManager;
import app.account.ui.PayScene;
import app.analytics.AgentHelper;
import app.core.AppManager;
import app.read.model.ReadBackground;
import app.read.ui.HideAnimationListener;
import app.read.ui.MoreToolCallback;
import app.read.ui.MoreToolHolderListener;
import app.read.ui.PageStyleAdapter;
import app.read.ui.ReadSettingDialog;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import app.util2.ToastUtils;

/**
 * Position is captured when the listener is created, and that stored value is the one used on
 * every tap.
 */
public final class BackgroundClickListener implements View.OnClickListener {

    public final BaseAdapter2 adapter;
    public final int position;
    public final ViewDelegate callback;

    public BackgroundClickListener(BaseAdapter2 adapter, int position, ViewDelegate callback) {
        this.adapter = adapter;
        this.position = position;
        this.callback = callback;
    }
    @Override
    public final void onClick(View view) {
        BaseAdapter2 adapter = this.adapter;
        int position = this.position;
        ViewDelegate callback = this.callback;
        // With no listener, the theme logic is skipped, but the selection update below still runs.
        BaseAdapter2.ItemListener itemListener = adapter.itemListener;
        if (itemListener != null) {
            // The listener must be a MoreToolHolderListener; any other ItemListener type throws
            // ClassCastException here.
            MoreToolHolderListener readSettingMoreHolder = (MoreToolHolderListener) itemListener;
            if (readSettingMoreHolder.moreToolDialog.readConfig.getStatus() == 2) {
                // Event names use position + 1, so position 0 logs read_background1. Positions
                // above 13 log nothing but still apply a theme.
                if (position == 0) {
                    AgentHelper.getInstance().logSimpleEvent("read_background1");
                } else if (position == 1) {
                    AgentHelper.getInstance().logSimpleEvent("read_background2");
                } else if (position == 2) {
                    AgentHelper.getInstance().logSimpleEvent("read_background3");
                } else if (position == 3) {
                    AgentHelper.getInstance().logSimpleEvent("read_background4");
                } else if (position == 4) {
                    AgentHelper.getInstance().logSimpleEvent("read_background5");
                } else if (position == 5) {
                    AgentHelper.getInstance().logSimpleEvent("read_background6");
                } else if (position == 6) {
                    AgentHelper.getInstance().logSimpleEvent("read_background7");
                } else if (position == 7) {
                    AgentHelper.getInstance().logSimpleEvent("read_background8");
                } else if (position == 8) {
                    AgentHelper.getInstance().logSimpleEvent("read_background9");
                } else if (position == 9) {
                    AgentHelper.getInstance().logSimpleEvent("read_background10");
                } else if (position == 10) {
                    AgentHelper.getInstance().logSimpleEvent("read_background11");
                } else if (position == 11) {
                    AgentHelper.getInstance().logSimpleEvent("read_background12");
                } else if (position == 12) {
                    AgentHelper.getInstance().logSimpleEvent("read_background13");
                } else if (position == 13) {
                    AgentHelper.getInstance().logSimpleEvent("read_background14");
                }
                // Position indexes ReadBackground.values() directly, so it must be below the
                // enum's size or ArrayIndexOutOfBoundsException is thrown. The theme is applied
                // before the checks below.
                readSettingMoreHolder.moreToolDialog.bgTheme = ReadBackground.values()[position];
                readSettingMoreHolder.moreToolDialog.readConfig.setPageStyle(readSettingMoreHolder.moreToolDialog.bgTheme);
                // Positions other than 2, 3 and 4 are saved into tempBgTheme as the fallback.
                // Those three are applied but not saved, so tapping 1 then 3 leaves tempBgTheme at
                // index 1.
                if (position != 2 && position != 3 && position != 4) {
                    readSettingMoreHolder.moreToolDialog.tempBgTheme = ReadBackground.values()[position];
                } else if (!UserInfoHelper.INSTANCE.isFreeExpired()) {
                    AgentHelper.getInstance().logSimpleEvent("read_experience_bg_clickvip");
                    ReadSettingDialog dialog = readSettingMoreHolder.moreToolDialog;
                    if (!PayManager.INSTANCE.isGooglePlayEnabled()) {
                        // Without Google Play billing, the preview is undone by restoring
                        // tempBgTheme and reapplying it before the toast.
                        dialog.bgTheme = dialog.tempBgTheme;
                        dialog.readConfig.setPageStyle(dialog.bgTheme);
                        ToastUtils.showResource(R.string.google_txt_pay_install);
                    } else {
                        // The progress dialog opens before the product query, and MoreToolCallback
                        // receives the dialog so it can act on the result.
                        dialog.activity.showProgressDialog();
                        AppHelper.queryProducts(dialog.activity, PayScene.READ_SETTING_DIALOG_TWO_BG, new MoreToolCallback(dialog));
                    }
                }
            }
        }
        // Runs on every tap, whichever branch above was taken.
        callback.onViewReady();
        // The adapter must be a PageStyleAdapter or this cast throws.
        PageStyleAdapter adapter1 = (PageStyleAdapter)adapter;
        int last = adapter1.pageStyleIndex;
        if (last != position) {
            adapter1.pageStyleIndex = position;
            // Only the previously selected row is rebound here. The tapped row is animated
            // instead, and HideAnimationListener is given the adapter and that row's centerView.
            adapter1.notifyItemChanged(last);
            View centerView = view.findViewById(R.id.centerView);
            // Loaded with the application context from AppManager, so no activity reference is
            // needed.
            Animation animation = AnimationUtils.loadAnimation(AppManager.instance.application, R.anim.scale_anim_menu);
            animation.setAnimationListener(new HideAnimationListener(adapter1, centerView));
            centerView.startAnimation(animation);
        }
    }
}
