/*
 * Handles the user-config response by keeping it as JSON in shared preferences under
 * KEY_SAVE_USER_CONFIG_INFO. Unlike the server config, it holds no copy in memory.
 */
package app.config.manage;

import com.cylerix.android.novelcore.config.entity.UserConfigInfo;

import java.util.Objects;

import app.net.callback.JsonResponseCallback;
import app.util.StringHelper;
import app.util.AppHelper;
import app.util2.GsonHolder;
import app.util2.SharedPrefsHelper;
import app.novel.core.CoreModule;

public class UserConfigSaveCallback extends JsonResponseCallback<UserConfigInfo> {
  public final ConfigManager manager;

  public UserConfigSaveCallback(ConfigManager manager) {
    this.manager = manager;
  }

  @Override
  public void onResult(UserConfigInfo data, int code, String msg) {
    // A null manager throws here before anything is stored.
    Objects.requireNonNull(manager);
    // A null payload or a failed write stores an empty string instead, so a stale user config is
    // never left behind after a response arrives. A request failure (onFailure) changes nothing,
    // so the earlier value stays.
    if (data != null) {
      try {
        String json = GsonHolder.gson.toJson(data);
        Objects.requireNonNull(AppHelper.getSingleton());
        SharedPrefsHelper.getInstance(CoreModule.context).prefs.edit().putString("KEY_SAVE_USER_CONFIG_INFO", json).apply();
      } catch (Exception e) {
        Objects.requireNonNull(AppHelper.getSingleton());
        StringHelper.putString(SharedPrefsHelper.getInstance(CoreModule.context).prefs, "KEY_SAVE_USER_CONFIG_INFO", "");
      }
    } else {
      Objects.requireNonNull(AppHelper.getSingleton());
      StringHelper.putString(SharedPrefsHelper.getInstance(CoreModule.context).prefs, "KEY_SAVE_USER_CONFIG_INFO", "");
    }
  }

  @Override
  public void onFailure(int code, String error) {

  }
}
