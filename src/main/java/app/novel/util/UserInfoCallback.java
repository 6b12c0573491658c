/*
 * Reports a landing to the user manager when user info changes: a null object is reported as null,
 * and a non-null object is reported only when its from field is 1, with a missing from read as 0
 * and skipped.
 */
package app.novel.util;

import app.util.AppHelper;

import org.json.JSONObject;

public class UserInfoCallback implements UserInfoListener {

    public interface Callback2 {
        void onResult(Result result);
    }

    public Callback2 callback;

    public enum Result {
        SUCC,
        FAIL;

    }

    public final void onUserInfoChanged(JSONObject object) {
        if (object == null) {
            AppHelper.getSingleton().getUserManager().reportLanding(null);
        } else {
            int from = object.optInt("from");
            if (1 == from) {
                AppHelper.getSingleton().getUserManager().reportLanding(object);
            }
        }
    }

}
