/*
 * Keeps the server config in memory and mirrors it as JSON in shared preferences under
 * KEY_SAVE_CONFIG_INFO. getConfig reads memory first, then preferences, and if both are empty it
 * starts fetchConfig, whose result comes back through saveConfig. Callers must therefore cope with
 * null until that request completes. It also holds window lookup by location and the push token
 * upload.
 */
package app.config.manage;

import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import com.cylerix.android.novelcore.config.entity.PushTokenBean;
import com.cylerix.android.novelcore.config.entity.WindowInfo;

import java.util.HashMap;
import java.util.Objects;

import app.net.callback.JsonResponseCallback;
import app.novel.config.ApiConfig;
import app.novel.core.BaseModule;
import app.novel.core.CoreModule;
import app.novel.http.NovelHttpClient;
import app.util.StringHelper;
import app.ui.callback.Callback2;
import app.util.AppHelper;
import app.util2.GsonHolder;
import app.util2.SharedPrefsHelper;
import app.util2.StringUtils;

public class ConfigManager extends BaseModule {
  public ConfigInfo config;
  public int retryCount;

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  /**
   * The first call parses the stored JSON. If nothing was stored, it still returns null for this
   * call and only starts an asynchronous fetch.
   */
  public ConfigInfo getConfig() {
    if (config == null) {
      Objects.requireNonNull(AppHelper.getSingleton());
      String jsonStr = SharedPrefsHelper.getInstance(CoreModule.context).prefs.getString("KEY_SAVE_CONFIG_INFO", "");
      if (!StringUtils.isEmpty(jsonStr)) {
        config = GsonHolder.gson.fromJson(jsonStr, ConfigInfo.class);
      }
    }
    if (config == null) {
      // Passing 2 makes this one attempt with no retry, because onFailure only retries while the
      // count is below 2.
      AppHelper.getSingleton().getConfigManager().fetchConfig(2);
    }
    return config;
  }

  /** The same server config under the names callers use for its app, ad and free-package parts. */
  public ConfigInfo getConfigInfo() {
    return getConfig();
  }

  public ConfigInfo getAppConfig() {
    return getConfig();
  }

  public ConfigInfo getAdConfig() {
    return getConfig();
  }

  public ConfigInfo getFreeConfig() {
    return getConfig();
  }

  /**
   * Scans in list order and returns the first window whose location equals the argument. It
   * returns null when there is no config, no window list or no match.
   */
  public WindowInfo getWindowByLocation(int location) {
    ConfigInfo config = getConfig();
    if (config == null || config.window_list == null) {
      return null;
    }

    for (int i = 0, size = config.window_list.size(); i < size; i++) {
      WindowInfo info = config.window_list.get(i);
      if (info.location == location) {
        return info;
      }
    }
    return null;
  }

  /**
   * Posts the token as push_token. The parsed result or the error code is forwarded to callback,
   * and with a null callback the outcome is dropped.
   */
  public void uploadPushToken(String token, Callback2<PushTokenBean> callback) {
    String baseUrl = ApiConfig.baseUrl;

    HashMap<String, Object> params = new HashMap<>();
    params.put("push_token", token);

    NovelHttpClient.getInstance().post("/sys/push_token", params, new JsonResponseCallback<PushTokenBean>() {
      @Override
      public void onResult(PushTokenBean data, int code, String msg) {
        // the passed callback is notified
        Callback2<PushTokenBean> listener = callback;
        if (listener != null) {
          listener.onSuccess(data);
        }
      }

      @Override
      public void onFailure(int code, String error) {
        Callback2<PushTokenBean> listener = callback;
        if (listener != null) {
          listener.onError(code, error);
        }
      }
    });
  }

  //region 拉取Config
  public void fetchConfig(int retryCount) {
    // On failure it calls itself with the count plus one. Starting from 0 that is at most three
    // requests (counts 0, 1 and 2), while starting from 2 there is only one.
    String baseUrl = ApiConfig.baseUrl;

    HashMap<String, Object> params = new HashMap<>();

    NovelHttpClient.getInstance().post("/sys/v1/config", params, new JsonResponseCallback<ConfigInfo>() {
      @Override
      public void onResult(ConfigInfo data, int code, String msg) {
        // Even a null result is handed to saveConfig, which then clears both the cached and the
        // stored config.
        saveConfig(data);
      }

      @Override
      public void onFailure(int code, String error) {
        if (retryCount < 2) {
          fetchConfig(retryCount + 1);
        }
      }
    });
  }
  //endregion

  //region 本地存储配置
  public void saveConfig(ConfigInfo config) {
    // The field is replaced before the null check, so a null argument clears memory as well as
    // storage. The preferences write uses apply(), which does not block. If serialising or storing
    // throws, the stored string and the cache are both reset, so the next getConfig fetches again.
    this.config = config;
    if (config != null) {
      try {
        String json = GsonHolder.gson.toJson(config);
        Objects.requireNonNull(AppHelper.getSingleton());
        SharedPrefsHelper.getInstance(CoreModule.context).prefs.edit().putString("KEY_SAVE_CONFIG_INFO", json).apply();
      } catch (Exception e) {
        Objects.requireNonNull(AppHelper.getSingleton());
        StringHelper.putString(SharedPrefsHelper.getInstance(CoreModule.context).prefs, "KEY_SAVE_CONFIG_INFO", "");
        this.config = null;
      }
    } else {
      Objects.requireNonNull(AppHelper.getSingleton());
      StringHelper.putString(SharedPrefsHelper.getInstance(CoreModule.context).prefs, "KEY_SAVE_CONFIG_INFO", "");
    }
  }

  //endregion
}
