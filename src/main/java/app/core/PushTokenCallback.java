package app.core;

import app.novel.config.PrefStore;
import app.util.AppHelper;

/**
 * Receives the push token fetched after login: keeps it and sends it to the server.
 */
public class PushTokenCallback {
    public final AppManager appManager;

    public PushTokenCallback(AppManager appManager) {
        this.appManager = appManager;
    }

    public void onResult(String token) {
        if (token == null || token.isEmpty()) {
            return;
        }
        PrefStore.getInstance().setFirebaseToken(appManager.application, token);
        AppHelper.getSingleton().getConfigManager().uploadPushToken(token, null);
    }
}
