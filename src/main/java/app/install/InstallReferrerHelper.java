/*
 * Gets the install referrer string from the Play install referrer service the first time, stores
 * it under referrerKey and posts it to /user/installReferrer. fetchInstallReferrer is the entry:
 * with a referrer already stored it skips the service and goes straight to retryCachedRelation.
 * retryCachedRelation reads the stored value back, so it sends only once one has been saved; a
 * successful answer writes syncSuccessKey as true, which this class itself does not read.
 */
package app.install;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.util.HashMap;

import app.net.callback.JsonResponseCallback;
import app.novel.http.NovelHttpClient;
import app.util2.SharedPrefsHelper;

/**
 * Reads the Play install referrer once, keeps it in prefs and relates it to the signed-in user on
 * the server; until that succeeds, syncSuccessKey stays false and the relation is resent.
 */
public class InstallReferrerHelper {
    public final String syncSuccessKey = "KEY_INSTALL_REFERRER_SYNC_SUCCESS";
    public final String referrerKey = "KEY_INSTALL_REFERRER";

    public void fetchInstallReferrer(final Context context) {
        final Context app = context.getApplicationContext();
        // Any stored referrer means the service is not asked again.
        if (SharedPrefsHelper.getInstance(app).prefs.contains(referrerKey)) {
            retryCachedRelation(app);
            return;
        }
        try {
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(app).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    try {
                        // Other response codes save nothing, so the next call asks the service
                        // again.
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            String referrer = client.getInstallReferrer().getInstallReferrer();
                            // apply updates the in-memory prefs at once, so retryCachedRelation
                            // reads the new value right away.
                            SharedPrefsHelper.getInstance(app).prefs.edit().putString(referrerKey, referrer).apply();
                            retryCachedRelation(app);
                        }
                        // Runs after every response code, but an exception thrown earlier in the
                        // block skips it.
                        client.endConnection();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void retryCachedRelation(final Context context) {
        String referrer = SharedPrefsHelper.getInstance(context).prefs.getString(referrerKey, null);
        if (referrer == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("referrer", referrer);
        NovelHttpClient.getInstance().post("/user/installReferrer", params, new JsonResponseCallback<Object>() {
            @Override
            public void onResult(Object response, int code, String msg) {
                SharedPrefsHelper.getInstance(context).prefs.edit().putBoolean(syncSuccessKey, true).apply();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
