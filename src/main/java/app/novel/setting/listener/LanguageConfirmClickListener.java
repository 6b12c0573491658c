/*
 * Confirm handler on the language settings screen. When a locale is selected and its supported
 * code differs from currentLanguage, it clears the window, splash, popup and exit popup entries
 * from the saved config and logs an analytics event. It then saves and applies the language,
 * starts MainActivity in a fresh task and ends the process. With no selection, or with the current
 * language, it does nothing.
 */
package app.novel.setting.listener;

import android.content.Intent;
import android.view.View;

import app.analytics.AgentHelper;
import app.util.AppHelper;

import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.setting.view.LanguageSettingActivity;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;

import java.util.Locale;

public final class LanguageConfirmClickListener implements View.OnClickListener {
    public final LanguageSettingActivity activity;

    public LanguageConfirmClickListener(LanguageSettingActivity languageSettingActivity) {
        this.activity = languageSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        LanguageSettingActivity activity = this.activity;
        if (activity.selectedLocale != null) {
            String currentLanguage = activity.currentLanguage;
            // Compared after toSupportedLanguageCode, so two locales that map to the same code
            // count as unchanged.
            if (!currentLanguage.equals(AppHelper.toSupportedLanguageCode(activity.selectedLocale))) {
                // Drop cached popups so they are reloaded for the new language
                ConfigInfo info = AppHelper.getSingleton().getConfigManager().getConfig();
                if (info != null) {
                    info.window_list = null;
                    info.splash_info = null;
                    info.popup_info = null;
                    info.exit_popup_info = null;
                    AppHelper.getSingleton().getConfigManager().saveConfig(info);
                }
                AgentHelper.getInstance().logEvent("settings_language_click");
                Locale locale = activity.selectedLocale;
                AppHelper.saveLanguage(activity, AppHelper.toSupportedLanguageCode(locale));
                AppHelper.applyLocale(activity, locale);
                AgentHelper.getInstance().onAppRestart(activity);
                Intent intent = new Intent(activity, MainActivity.class);
                // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so MainActivity
                // starts a new task with the old back stack cleared.
                intent.setFlags(268468224);
                activity.startActivity(intent);
                // Restart the process so the new locale applies everywhere
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }
}
