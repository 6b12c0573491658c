/*
 * Relays a ReportFirebaseEntityEntity response to a Callback2. It passes failure code and message
 * through unchanged, and passes the parsed entity on success. With a null Callback2, both outcomes
 * are ignored.
 */
package app.novel.userfeedback;

import com.cylerix.android.novelcore.common.entity.ReportFirebaseEntityEntity;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

public class ReportResultCallback extends JsonResponseCallback<ReportFirebaseEntityEntity> {

    public final Callback2 callback;

    public ReportResultCallback(FeedbackService feedbackService, Callback2 callback2) {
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
    public void onResult(ReportFirebaseEntityEntity response, int i, String msg) {
        // The cast restates the declared type and changes nothing. The same object is forwarded.
        ReportFirebaseEntityEntity reportFirebaseEntityEntity = (ReportFirebaseEntityEntity) response;
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onSuccess(reportFirebaseEntityEntity);
        }
    }
}
