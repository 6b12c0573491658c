/*
 * Shows the ad panel that sits between reading pages, with its remove-ad, watch-video and
 * continue-reading controls. The constructor inflates the panel, wires each button to a listener
 * object, and fills the watch text with the ad-free minutes from config. showRewardAd plays a
 * rewarded ad; on reward it pushes the stored ad-free end time forward and posts EVENT_REMOVE_AD.
 * setContinueReadTime switches the continue button between its countdown look and its ready look.
 * The end time is kept both in AdPushManager.lastPushTime and in MMKV, so the two must be written
 * together.
 */
package com.cylerix.android.novel.read.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylerix.android.novel.common.view.AdNativeMiddlePlaceholderView;
import com.cylerix.android.novel.free.R;

import app.util.AppHelper;

import app.read.ui.ReadAdActivityClickListener;
import app.read.ui.ReadAdClickListener;
import app.read.ui.ReadAdDismissClickListener;
import app.ui.login.UserInfoHelper;
import ads.splash.AdShowHelper;
import ads.splash.RewardPlacement;
import app.novel.config.AdPushManager;
import app.novel.config.MmkvUtil;
import app.ui.base.BaseActivity;
import app.net.download.bus.EventBus;
import app.util2.ToastUtils;

/**
 * 阅读页广告
 */
public class ReadAdView extends LinearLayout {

    /**
     * Stored by setOnViewListener; ViewListener declares no methods.
     */
    public ViewListener listener;
    /**
     * Root of the inflated panel, added as this layout's only child.
     */
    public View adView;
    public AdNativeMiddlePlaceholderView adPlaceholder;
    public TextView removeAdText;
    public LinearLayout seeAdLayout;
    public TextView seeAdTwoText;
    public TextView continueReadTimeText;
    public TextView continueText;

    public ReadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with a null parent, so the panel gets no layout params here; addView below
        // supplies MATCH_PARENT in both directions.
        adView = LayoutInflater.from(getContext()).inflate(R.layout.include_read_ad, null);
        adPlaceholder = adView.findViewById(R.id.view_adm);
        removeAdText = adView.findViewById(R.id.tv_remove_ad);
        seeAdLayout = adView.findViewById(R.id.ll_see_ad);
        seeAdTwoText = adView.findViewById(R.id.tv_see_ad_two);
        continueReadTimeText = adView.findViewById(R.id.tv_continue_read_time);
        continueText = adView.findViewById(R.id.tv_continue);
        LinearLayout adTop = adView.findViewById(R.id.ll_ad_top);
        // Stays null when the view is hosted by any other context, and is passed to the listeners
        // as null in that case.
        ReadActivity activity = null;
        if (context instanceof ReadActivity) {
            activity = (ReadActivity) context;
        }
        addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        removeAdText.setOnClickListener(new ReadAdClickListener(this));
        seeAdLayout.setOnClickListener(new ReadAdActivityClickListener(this, activity));
        seeAdTwoText.setOnClickListener(new ReadAdDismissClickListener(this, activity));

        seeAdLayout.setVisibility(VISIBLE);
        // The minutes shown come from config free_no_ad_time: a missing config or 0 gives "30", a
        // negative value gives "0", otherwise the value itself. For example, 45 gives "45" and -5
        // gives "0". onAdClosed and onAdRewarded use the same rule.
        String videoNum = (AppHelper.getSingleton().getConfigModel().getConfig() == null
            || AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time == 0) ? "30"
            : (AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time < 0 ?
            "0" : AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time + "");
        seeAdTwoText
            .setText(String.format(getContext().getString(R.string.ad_txt_watch), videoNum));
    }

    /**
     * Does nothing unless UserInfoHelper says ads should show. The activity is cast to
     * BaseActivity, so passing any other Activity throws ClassCastException.
     */
    public void showRewardAd(Activity activity) {
        if (!UserInfoHelper.INSTANCE.shouldShowAd(Boolean.TRUE)) {
            return;
        }
        AdShowHelper.showRewardWithFallback((BaseActivity) activity, RewardPlacement.READ_AD_REWARD, new AdShowHelper.AdCallback() {
            @Override
            public void onAdRewarded() {
                // The callback can fire after the screen has gone, so it returns early rather than
                // touching a dead activity.
                if (activity == null || activity.isDestroyed() || activity.isFinishing())
                    return;
                
                // A non-positive in-memory end time means it has not been loaded yet, so it is
                // read back from MMKV before being extended.
                if (AdPushManager.lastPushTime <= 0) {
                    AdPushManager.lastPushTime = MmkvUtil.getLong("save_no_read_ad_end_time", 0L);
                }
                long endTime = AdPushManager.lastPushTime;
                long now = System.currentTimeMillis();
                int i;
                // An expired end time restarts from now, while one still in the future is
                // extended, so rewards stack. With 30 minutes and 10 minutes still left, the new
                // end is 40 minutes from now; if the end has already passed, it is 30 minutes from
                // now.
                if (now > endTime) {
                    i = (AppHelper.getSingleton().getConfigModel().getConfig() == null
                        || AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time == 0) ? 30 :
                        (AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time < 0 ?
                            0 : AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time);
                    AdPushManager.lastPushTime = now + i * 60 * 1000;
                } else {
                    i = (AppHelper.getSingleton().getConfigModel().getConfig() == null
                        || AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time == 0) ? 30 :
                        (AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time < 0 ?
                            0 : AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time);
                    AdPushManager.lastPushTime = endTime + i * 60 * 1000;
                }
                // Persisted so the extended end time survives a restart; the event then tells
                // listeners to drop ads.
                MmkvUtil.putLong("save_no_read_ad_end_time", AdPushManager.lastPushTime);
                EventBus.getInstance().post("", "EVENT_REMOVE_AD");
            }

            @Override
            public void onAdFail() {
                if (activity == null || activity.isDestroyed() || activity.isFinishing())
                    return;
                
                // Shows the bonuscenter_txt_no string as a long toast when the ad fails.
                ToastUtils.showText(activity.getResources().getString(R.string.bonuscenter_txt_no), Toast.LENGTH_LONG);
            }

            @Override
            public void onAdShown(AdShowHelper.AdType type) {
            }

            @Override
            public void onAdClosed() {
                // Formats the toast with the same minute count as the constructor, read again from
                // config at close time.
                String videoNum = (AppHelper.getSingleton().getConfigModel().getConfig() == null
                    || AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time == 0) ? "30"
                    : (AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time < 0 ?
                    "0" : AppHelper.getSingleton().getConfigModel().getConfig().free_no_ad_time + "");
                ToastUtils.showText(
                    String.format(getContext().getString(R.string.ad_btn_congratulat), videoNum),
                    Toast.LENGTH_LONG);
            }

            @Override
            public void onAdSkipped() {
            }
        });
    }

    /**
     * 设置继续阅读的剩余时间
     */
    public void setContinueReadTime(int time) {
        // 0 means the wait is over: the continue text gets the t2 color and the countdown label is
        // hidden. Any other value uses the t4 color and shows that value through the ad_txt_after
        // format.
        if (time == 0) {
            continueText.setTextColor(getContext().getResources().getColor(R.color.color_text_t2));
            continueReadTimeText.setVisibility(GONE);
        } else {
            continueText.setTextColor(getContext().getResources().getColor(R.color.color_text_t4));
            continueReadTimeText.setVisibility(VISIBLE);
            continueReadTimeText
                .setText(String.format(getContext().getString(R.string.ad_txt_after), time + ""));
        }
    }

    public void setOnViewListener(ViewListener listener) {
        this.listener = listener;
    }

    public interface ViewListener {

    }
}
