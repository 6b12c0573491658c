/*
 * Relays a response whose JSON body is a list of PreferenceConfigInfo to a Callback2. Failures
 * pass their code and message through, and success passes the list on. A null Callback2 makes both
 * outcomes silent.
 */
package app.novel.userfeedback;

import java.util.ArrayList;

import com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

public class ListResultCallback extends JsonResponseCallback<ArrayList<PreferenceConfigInfo>> {

    public final Callback2 callback;

    public ListResultCallback(FeedbackService feedbackService, Callback2 callback2) {
        this.callback = callback2;
    }

    @Override // app.net.callback.JsonResponseCallback
    public void onFailure(int i, String msg) {
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onError(i, msg);
        }
    }

    @Override // app.net.callback.JsonResponseCallback
    public void onResult(ArrayList<PreferenceConfigInfo> response, int i, String msg) {
        // The raw cast only drops the generic type to suit the raw Callback2. The same list object
        // is passed on, not a copy.
        ArrayList arrayList = (ArrayList) response;
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onSuccess(arrayList);
        }
    }
}
