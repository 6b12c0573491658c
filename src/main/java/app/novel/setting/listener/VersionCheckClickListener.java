/*
 * Starts a version check from the settings screen. On click it posts an empty parameter map to
 * "/sys/version" through the shared HTTP client. The response goes to a VersionInfoCallback, which
 * is given the app's ConfigManager and a VersionCheckCallback bound to the settings activity.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.setting.view.SettingActivity;

import app.config.manage.ConfigManager;
import app.config.manage.VersionInfoCallback;
import app.novel.config.ApiConfig;
import app.novel.http.NovelHttpClient;
import app.util.AppHelper;

import java.util.HashMap;
import java.util.Objects;

public final class VersionCheckClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        SettingActivity activity = this.activity;
        boolean redDotShown = SettingActivity.redDotShown;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        ConfigManager configManager = AppHelper.getSingleton().getConfigManager();
        VersionCheckCallback versionCheckCallback = new VersionCheckCallback(activity);
        // Throws NullPointerException if the app has no ConfigManager, before any request is sent.
        Objects.requireNonNull(configManager);
        String baseUrl = ApiConfig.baseUrl;
        HashMap<String, Object> params = new HashMap<>();
        // The request carries no parameters, since the map is left empty.
        NovelHttpClient.getInstance().post("/sys/version", params, new VersionInfoCallback(configManager, versionCheckCallback));
    }

    public VersionCheckClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
