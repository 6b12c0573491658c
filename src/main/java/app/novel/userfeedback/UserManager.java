/*
 * Holds the signed-in user. Login, guest login and profile updates post to the server through
 * NovelHttpClient. Each success goes through saveUserInfo, which sets the in-memory
 * RefreshableLiveData and writes the user as JSON to SharedPreferences, and through saveToken,
 * which keeps the token in a field and in prefs. getCachedUserInfo rebuilds the cache from prefs
 * on demand, so getUserId works before attach. Registered LoginListeners hear each login result.
 * reportLanding separately posts landing-page data, keeping unsent data in MMKV for a later retry.
 */
package app.novel.userfeedback;

import android.text.TextUtils;

import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import com.cylerix.android.novelcore.userinfo.entity.LandingPageInfo;
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AgentHelper;
import app.analytics.event.LandPageInstallStartEvent;
import app.install.InstallReferrerHelper;
import app.sdk.common.Logger2;
import app.net.callback.JsonResponseCallback;
import app.novel.config.AdPushManager;
import app.novel.config.ApiConfig;
import app.novel.config.MmkvUtil;
import app.novel.config.PrefStore;
import app.novel.config.UserType;
import app.novel.core.BaseModule;
import app.novel.core.CoreModule;
import app.novel.http.NovelHttpClient;
import app.util.StringHelper;
import app.ui.callback.Callback2;
import app.util2.GsonHolder;
import app.util2.SharedPrefsHelper;
import app.util2.StringUtils;

//用户管理者
public class UserManager extends BaseModule {

    /**
     * Null until attach or the first getCachedUserInfo call; saveUserInfo reads it with no null
     * check, so one of those must run first.
     */
    public RefreshableLiveData<IggUserInfo> userInfoCache;

    //最后成功登录的token
    public String token;

    /**
     * The field takes the value as given, while prefs get the token or, for a null or empty token,
     * an empty value that loadSavedUserInfo later reads back.
     */
    public static void saveToken(UserManager userManager, String token) {
        userManager.token = token;
        if (!TextUtils.isEmpty(token)) {
            StringHelper.putString(SharedPrefsHelper.getInstance(CoreModule.appContext).prefs, "KEY_TOKEN", token);
        } else {
            StringHelper.putString(SharedPrefsHelper.getInstance(CoreModule.appContext).prefs, "KEY_TOKEN", "");
        }
    }

    /**
     * With no cached user it logs an event and returns without saving, so a partial reply never
     * creates a user on its own.
     */
    public static void mergeUserInfo(UserManager userManager, SimpleUserInfo info) {
        IggUserInfo cachedInfo = userManager.getCachedUserInfo();
        if (cachedInfo == null) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_bigInfo_null_su");
            return;
        }

        // A cached user with an empty token gets the token from the last saveToken or
        // loadSavedUserInfo, so the saved JSON carries a token again.
        if (TextUtils.isEmpty(cachedInfo.token)) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_token_null_su");
            if (!TextUtils.isEmpty(userManager.token)) {
                cachedInfo.token = userManager.token;
            } else {
                AgentHelper.getInstance().logFirebaseEvent("lmr_mtoken_null_su");
            }
        }

        // Sections missing from the reply keep their cached values; e.g. a reply with only
        // user_wealth changes just the wealth.
        if (info != null && info.user_info != null) {
            cachedInfo.user_info = info.user_info;
        }
        if (info != null && info.user_wealth != null) {
            cachedInfo.user_wealth = info.user_wealth;
        }

        if (info != null && info.user_setting != null) {
            cachedInfo.user_setting = info.user_setting;
        }

        userManager.saveUserInfo(cachedInfo);
    }

    @Override
    public void attach(CoreModule genericModule) {
        // The cache is seeded from prefs; loading also refreshes the token field from KEY_TOKEN.
        this.context = CoreModule.appContext;
        this.userInfoCache = new RefreshableLiveData<>(loadSavedUserInfo());
    }

    public interface TokenProvider {
    }

    //登录监听
    public interface LoginListener {
        /**
         * Every call in these files passes true for success; error carries the response code.
         */
        void onLoginSuccess(boolean success, IggUserInfo userInfo, int error, String message);

        /**
         * guest is true only when the failure comes from guestLogin.
         */
        void onLoginFailure(boolean guest, int error, String message);
    }

    /**
     * Iterated with for-each inside the login callbacks; adding or removing a listener from within
     * a callback would throw ConcurrentModificationException.
     */
    public ArrayList<LoginListener> loginListeners = new ArrayList<>();

    /**
     * UrlResolveCallback strips the CDN prefix only when this is non-null.
     */
    public TokenProvider host;

    //上报落地页信息，每个安装只成功上报一次
    public void reportLanding(JSONObject landingInfo) {
        // The sent flag is reloaded into the shared static on each call; once a post has
        // succeeded, every later call returns here.
        AdPushManager.isAdEnabled = MmkvUtil.getBoolean("IS_REPOSR_LANDING", false);
        if (AdPushManager.isAdEnabled) {
            return;
        }
        // 未传入时读取上次保存的落地页信息
        if (landingInfo == null) {
            // The saved string goes into pushChannelId even when it is empty or cannot be parsed.
            String info = MmkvUtil.getString("is_landing_info");
            AdPushManager.pushChannelId = info;
            try {
                if (!TextUtils.isEmpty(info)) {
                    landingInfo = new JSONObject(info);
                }
            } catch (JSONException e) {
                // Saved data that is not valid JSON ends the report with nothing posted.
                return;
            }
        }
        String serverUrl = ApiConfig.baseUrl;
        final HashMap<String, Object> params = new HashMap<>();
        // Without landing info the post still goes out with empty params, and the user type stays
        // as it was.
        if (landingInfo != null) {
            PrefStore.getInstance().setUserType(UserType.LANDING);
            params.put("ua", landingInfo.optString("ua"));
            params.put("fbp", landingInfo.optString("_fbp"));
            params.put("fbc", landingInfo.optString("_fbc"));
            // optInt yields 0 when pageId is missing or not a number.
            params.put("page_id", landingInfo.optInt("pageId"));
        }
        final JSONObject infoObject = landingInfo;
        NovelHttpClient.getInstance().post("/fb/user",
                params,
                new JsonResponseCallback<LandingPageInfo>() {
                    @Override
                    public void onResult(LandingPageInfo result, int code, String message) {
                        LandingPageInfo landingPageInfo = (LandingPageInfo) result;
                        Logger2.logDebug("postFbUser success");

                        // A page id of zero or less is reported in the install event as -1.
                        if (landingPageInfo.page_id <= 0) {
                            LandPageInstallStartEvent event = new LandPageInstallStartEvent();
                            event.pageId = -1;
                            AgentHelper.getInstance().logIggEvent(event);
                        } else {
                            LandPageInstallStartEvent event = new LandPageInstallStartEvent();
                            event.pageId = landingPageInfo.page_id;
                            AgentHelper.getInstance().logIggEvent(event);
                        }
                        // Only a successful post sets the flag, both in memory and in MMKV, which
                        // stops later reports.
                        AdPushManager.isAdEnabled = true;
                        MmkvUtil.putBoolean("IS_REPOSR_LANDING", true);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        Logger2.logDebug("postFbUser error " + errorCode);
                        // On failure the landing data is kept in MMKV, so a later call with a null
                        // argument retries with it.
                        if (infoObject != null) {
                            final String infoObj = infoObject.toString();
                            AdPushManager.pushChannelId = infoObj;
                            MmkvUtil.putString("is_landing_info", infoObj);
                        }
                    }
                });
    }

    //保存的登录用户信息
    public IggUserInfo getCachedUserInfo() {
        // The holder is built here too, so calls made before attach still work.
        if (this.userInfoCache == null) {
            this.userInfoCache = new RefreshableLiveData<>(loadSavedUserInfo());
        }

        // An empty holder is refilled from prefs; when nothing is saved it stays empty and null is
        // returned.
        if (this.userInfoCache.getValue() == null) {
            IggUserInfo info = loadSavedUserInfo();
            if (info != null) {
                TextUtils.isEmpty(info.token);
                this.userInfoCache.setValue(info);
            }
        }
        return this.userInfoCache.getValue();
    }

    //类型
    public int getLastLoginType() {
        // Returns 0 when nothing is stored; saveUserInfo writes only non-zero types.
        return SharedPrefsHelper.getInstance(CoreModule.appContext).prefs.getInt("KEY_LAST_TIME_LOGIN_TYPE", 0);
    }

    public long getUserId() {
        // With no user or no user_info this returns -2, and the lottery and free-ad keys are then
        // built with -2.
        if (getCachedUserInfo() != null && getCachedUserInfo().user_info != null) {
            return getCachedUserInfo().user_info.user_id;
        } else {
            return -2L;
        }
    }

    public IggUserInfo loadSavedUserInfo() {
        // Returns null when no JSON is saved; as a side effect the token field is reloaded from
        // KEY_TOKEN.
        String userInfoStr = SharedPrefsHelper.getInstance(CoreModule.appContext).prefs.getString("KEY_SAVE_ACCOUNT_USER_INFO", "");
        IggUserInfo iggUserInfo = null;
        if (!StringUtils.isEmpty(userInfoStr)) {
            iggUserInfo = GsonHolder.gson.fromJson(userInfoStr, IggUserInfo.class);
        }
        this.token = SharedPrefsHelper.getInstance(CoreModule.appContext).prefs.getString("KEY_TOKEN", "");
        return iggUserInfo;
    }

    /**
     * loginType 1 posts email and password to email_login; any other value posts type, account id
     * and access token to third_login. Both use the same callback, which handles replies the way
     * LoginCallback does.
     */
    public void login(int loginType, String tokenOrEmail, String passwordOrToken, Callback2<IggUserInfo> callback) {
        JsonResponseCallback jsonResponseCallback = new JsonResponseCallback<IggUserInfo>() {
            @Override
            public void onResult(IggUserInfo result, int code, String message) {
                IggUserInfo userInfo = (IggUserInfo) result;

                // An empty token is logged but still saved and stored.
                if (TextUtils.isEmpty(userInfo.token)) {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_rthl_token_null");
                }
                saveUserInfo(userInfo);
                if (userInfo.user_info != null) {
                    if (userInfo.user_info.user_id == 0L) {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_login_info_0_3rd");
                    }
                } else {
                    AgentHelper.getInstance().logFirebaseEvent("lmr_login_info_null_3rd");
                }

                saveToken(UserManager.this, userInfo.token);

                // Listeners run before the caller's callback; in onFailure the caller goes first.
                for (LoginListener listener : loginListeners) {
                    listener.onLoginSuccess(true, userInfo, code, message);
                }
                new InstallReferrerHelper().fetchInstallReferrer(UserManager.this.context);

                if (callback != null) {
                    callback.onSuccess(userInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (callback != null) {
                    callback.onError(errorCode, message);
                }

                for (LoginListener listener : loginListeners) {
                    listener.onLoginFailure(false, errorCode, message);
                }
            }
        };

        String serverUrl = ApiConfig.baseUrl;
        final HashMap<String, Object> params = new HashMap<>();
        if (loginType == 1) {
            params.put("email", tokenOrEmail);
            params.put("password", passwordOrToken);

            NovelHttpClient.getInstance().post("/user/email_login", params, jsonResponseCallback);
        } else {
            params.put("type", loginType);
            params.put("account_id", tokenOrEmail);
            params.put("access_token", passwordOrToken);

            NovelHttpClient.getInstance().post("/user/third_login", params, jsonResponseCallback);
        }
    }

    /**
     * Posts with no params; a success is stored and announced like a normal login with its own
     * analytics events, and a failure tells listeners guest is true.
     */
    public void guestLogin(Callback2<IggUserInfo> callback) {
        String serverUrl = ApiConfig.baseUrl;
        final HashMap<String, Object> params = new HashMap<>();
        NovelHttpClient.getInstance().post("/user/guest_login",
                params,
                new JsonResponseCallback<IggUserInfo>() {
                    @Override
                    public void onResult(IggUserInfo result, int code, String message) {
                        IggUserInfo iggUserInfo = (IggUserInfo) result;

                        if (TextUtils.isEmpty(iggUserInfo.token)) {
                            AgentHelper.getInstance().logFirebaseEvent("lmr_rtol_token_null");
                        }
                        saveUserInfo(iggUserInfo);
                        if (iggUserInfo.user_info != null) {
                            if (iggUserInfo.user_info.user_id == 0L) {
                                AgentHelper.getInstance().logFirebaseEvent("lmr_login_info_0_tourist");
                            }
                        } else {
                            AgentHelper.getInstance().logFirebaseEvent("lmr_login_info_null_tourist");
                        }

                        saveToken(UserManager.this, iggUserInfo.token);

                        for (LoginListener listener : loginListeners) {
                            listener.onLoginSuccess(true, iggUserInfo, code, message);
                        }
                        new InstallReferrerHelper().fetchInstallReferrer(UserManager.this.context);

                        if (callback != null) {
                            callback.onSuccess(iggUserInfo);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        if (callback != null) {
                            callback.onError(errorCode, message);
                        }

                        for (LoginListener listener : loginListeners) {
                            listener.onLoginFailure(true, errorCode, message);
                        }
                    }
                });
    }

    /**
     * A null string or -1 int leaves that field out of the request; e.g. gender 2 with every other
     * argument null or -1 sends only gender.
     */
    public final void updateUserInfo(String avatar, String nickname, int gender, String birthday, int showReadHistorySwitch, int showCommentSwitch, Callback2<SimpleUserInfo> callback) {
        String serverUrl = ApiConfig.baseUrl;
        final HashMap<String, Object> params = new HashMap<>();

        if (avatar != null) {
            params.put("avatar", avatar);
        }
        if (nickname != null) {
            params.put("nickname", nickname);
        }
        if (birthday != null) {
            params.put("birthday", birthday);
        }

        if (gender != -1) {
            params.put("gender", gender);
        }

        if (showReadHistorySwitch != -1) {
            params.put("show_read_history_switch", showReadHistorySwitch);
        }

        if (showCommentSwitch != -1) {
            params.put("show_comment_switch", showCommentSwitch);
        }

        NovelHttpClient.getInstance().post("/user/update_info",
                params,
                new JsonResponseCallback<SimpleUserInfo>() {
                    @Override
                    public void onResult(SimpleUserInfo result, int code, String message) {
                        SimpleUserInfo newUserInfo = (SimpleUserInfo) result;
                        // The reply is merged into the cached user and persisted before the caller
                        // sees it.
                        mergeUserInfo(UserManager.this, newUserInfo);

                        if (callback != null) {
                            callback.onSuccess(newUserInfo);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        if (callback != null) {
                            callback.onError(errorCode, message);
                        }
                    }
                });
    }

    /**
     * Sets the live value, including null, records a non-zero login type and writes the user's
     * JSON to KEY_SAVE_ACCOUNT_USER_INFO or clears it. Missing parts are logged as events but do
     * not stop the save.
     */
    public final void saveUserInfo(IggUserInfo userInfo) {
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.token)) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_set_token_null");
            }

            if (userInfo.user_info == null) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_set_user_null");
            }

            if (userInfo.user_wealth == null) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_set_wealth_null");
            }

            if (userInfo.user_setting == null) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_set_user_setting_null");
            }
        }
        this.userInfoCache.setValue(userInfo);
        // A type of 0 does not overwrite the stored type, so the last non-zero one stays.
        if (userInfo != null && userInfo.user_info != null && userInfo.user_info.type != 0) {
            SharedPrefsHelper.getInstance(CoreModule.appContext).prefs.edit().putInt("KEY_LAST_TIME_LOGIN_TYPE",
                    userInfo.user_info.type).apply();
        }

        if (userInfo != null) {
            try {
                String savedUserInfo = GsonHolder.gson.toJson(userInfo);
                SharedPrefsHelper.getInstance(CoreModule.appContext).prefs.edit().putString("KEY_SAVE_ACCOUNT_USER_INFO", savedUserInfo).apply();
            } catch (Exception e) {
                StringHelper.putString(SharedPrefsHelper.getInstance(CoreModule.appContext).prefs, "KEY_SAVE_ACCOUNT_USER_INFO", "");
            }
        } else {
            // A null user clears the saved JSON, so the next loadSavedUserInfo returns null.
            StringHelper.putString(SharedPrefsHelper.getInstance(CoreModule.appContext).prefs, "KEY_SAVE_ACCOUNT_USER_INFO", "");
        }
    }

}
