/*
 * Turns a ShareData into an ACTION_SEND plain-text intent and launches it, either aimed at the app
 * named in packageName or through the system chooser. The constructor builds the intent only for
 * type 1, and share relies on that intent. Callers set packageName after construction.
 */
package app.novel.mobile.feature.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class ShareDispatcher {
    public Intent intent = null;
    public String packageName = null;
    public String text;
    public String title;
    public String url;
    public int type;

    public ShareDispatcher(ShareData shareData) {
        this.text = shareData.text;
        this.title = shareData.title;
        this.url = shareData.url;
        this.type = shareData.type;
        int i = this.type;
        if (i == 1) {
            this.intent = new Intent();
            this.intent.setAction("android.intent.action.SEND");
            this.intent.putExtra("android.intent.extra.TEXT", this.text);
            this.intent.setType("text/plain");
        }
    }

    public void share(Activity activity) {
        // An empty name or "more" means no target app, so the chooser is shown with the URL as its
        // title.
        if (TextUtils.isEmpty(this.packageName) || this.packageName.equals("more")) {
            activity.startActivity(Intent.createChooser(this.intent, this.url));
            return;
        }
        try {
            this.intent.setPackage(this.packageName);
            activity.startActivity(this.intent);
        } catch (Exception unused) {
            // The package is cleared before falling back, so the chooser lists every app that
            // accepts the intent instead of only the one that failed.
            this.intent.setPackage(null);
            activity.startActivity(Intent.createChooser(this.intent, this.url));
        }
    }
}
