/*
 * Opens the store's subscription-management page in a browser from the settings screen, using a
 * fixed address without checking any subscription state first.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.setting.view.SettingActivity;

import app.device.util.DeviceUtils;

public final class SettingSubscriptionClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public SettingSubscriptionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeviceUtils.openUrlInBrowser(this.activity, "https://play.google.com/store/account/subscriptions");
    }
}
