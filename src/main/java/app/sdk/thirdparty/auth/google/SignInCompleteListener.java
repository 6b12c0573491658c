/*
 * Forwards completion of a Google Play services task to the AuthCallback held in SignInParams.
 */
package app.sdk.thirdparty.auth.google;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Notifies the callback once the task has completed. */
public class SignInCompleteListener implements OnCompleteListener<Void> {

    /** 账号信息参数. */
    public final SignInParams signInParams;

    public SignInCompleteListener(SignInParams signInParams) {
        super();
        this.signInParams = signInParams;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Fires on success and failure alike, since the task outcome is never inspected; a null
        // callback is skipped.
        if (signInParams.callback != null) {
            signInParams.callback.onComplete();
        }
    }
}
