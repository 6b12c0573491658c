/*
 * On click, reads the creator URL from the app-wide config and opens it in a browser from another
 * user's profile screen. The config manager, the config and the URL are each null-checked, so if
 * any of them is missing the click does nothing.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;

import app.config.manage.ConfigManager;
import app.util.AppHelper;

public final class OtherUserCreatorClickListener implements View.OnClickListener {

    public final OtherUserCenterActivity activity;

    public OtherUserCreatorClickListener(OtherUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OtherUserCenterActivity activity = this.activity;
        ConfigManager configManager = AppHelper.getSingleton().getConfigManager();
        if (configManager != null) {
            ConfigInfo info = configManager.getConfig();
            if (info != null) {
                String creatorUrl = info.android_creator_url;
                if (creatorUrl != null) {
                    // Trims surrounding whitespace so stray spaces in the configured value don't
                    // reach the browser; an all-blank value becomes an empty string here.
                    String url = kotlin.text.StringsKt.trim(creatorUrl).toString();
                    if (url != null) {
                        app.device.util.DeviceUtils.openUrlInBrowser(activity, url);
                    }
                }
            }
        }
    }
}
