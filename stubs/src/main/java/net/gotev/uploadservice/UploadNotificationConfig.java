// Stand-in for gotev UploadNotificationConfig
package net.gotev.uploadservice;

import android.app.PendingIntent;

// Notification settings kept with a request (the stand-in shows no notification).
public class UploadNotificationConfig {
    private String notificationChannelId;
    private final UploadNotificationStatusConfig progress = new UploadNotificationStatusConfig(),
            completed = new UploadNotificationStatusConfig(), error = new UploadNotificationStatusConfig(),
            cancelled = new UploadNotificationStatusConfig();

    public UploadNotificationConfig setNotificationChannelId(String id) { notificationChannelId = id; return this; }
    public String getNotificationChannelId() { return notificationChannelId; }

    public UploadNotificationConfig setTitleForAllStatuses(String title) {
        progress.title = completed.title = error.title = cancelled.title = title;
        return this;
    }

    public UploadNotificationConfig setClickIntentForAllStatuses(PendingIntent intent) {
        progress.clickIntent = completed.clickIntent = error.clickIntent = cancelled.clickIntent = intent;
        return this;
    }

    public UploadNotificationStatusConfig getProgress() { return progress; }
    public UploadNotificationStatusConfig getCompleted() { return completed; }
    public UploadNotificationStatusConfig getError() { return error; }
    public UploadNotificationStatusConfig getCancelled() { return cancelled; }
}
