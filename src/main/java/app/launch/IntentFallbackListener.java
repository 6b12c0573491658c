/*
 * When the dynamic link lookup fails, MainActivity still gets the same H5 deep-link handling of
 * its intent that a missing link gets.
 */
package app.launch;

import com.cylerix.android.novel.home.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class IntentFallbackListener implements OnFailureListener {
    public final MainActivity activity;

    public IntentFallbackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        this.activity.handleH5DeepLink(this.activity.getIntent());
    }
}
