/*
 * On click, looks up the creator URL in the app-wide config and opens it in a browser from the
 * personal center screen. It does nothing if the config manager, the config or the URL is null.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;

import app.config.manage.ConfigManager;
import app.util.AppHelper;

public final class PersonCenterCreatorClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;

    public PersonCenterCreatorClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PersonCenterActivity activity = this.activity;
        ConfigManager configManager = AppHelper.getSingleton().getConfigManager();
        if (configManager != null) {
            ConfigInfo info = configManager.getConfig();
            if (info != null) {
                String creatorUrl = info.android_creator_url;
                if (creatorUrl != null) {
                    // Leading and trailing whitespace is stripped before the URL is handed to the
                    // browser helper.
                    String url = kotlin.text.StringsKt.trim(creatorUrl).toString();
                    if (url != null) {
                        app.device.util.DeviceUtils.openUrlInBrowser(activity, url);
                    }
                }
            }
        }
    }
}
