// Stand-in for gotev UploadNotificationStatusConfig: how the notification looks in one upload state.
package net.gotev.uploadservice;

import android.app.PendingIntent;

public class UploadNotificationStatusConfig {
    public String title = "File Upload", message = "";
    public boolean autoClear;
    public PendingIntent clickIntent;
}
