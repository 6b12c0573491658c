/*
 * Collects the outcome of attachment uploads for one FeedbackSubmitter. Each finished upload
 * appends its second argument to attachmentUrls and counts the shared latch down. Each failed
 * upload only counts the latch down. With one countDown per upload, the latch reaches zero once
 * every upload has ended either way, and that lets DelayedSubmitTask proceed.
 */
package app.novel.userfeedback;

import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

import app.gcs.upload.GcsUploader;

public class UploadProgressListener implements GcsUploader.UploadListener {

    public final FeedbackSubmitter feedbackSubmitter;

    public final CountDownLatch latch;

    public UploadProgressListener(FeedbackSubmitter feedbackSubmitter, CountDownLatch countDownLatch) {
        this.feedbackSubmitter = feedbackSubmitter;
        this.latch = countDownLatch;
    }

    @Override // app.gcs.upload.GcsUploader.UploadListener
    public void onStarted(String str) {
    }

    @Override // app.gcs.upload.GcsUploader.UploadListener
    public void onUploaded(String str, String str2) {
        FeedbackSubmitter feedbackSubmitter = this.feedbackSubmitter;
        CountDownLatch countDownLatch = this.latch;
        // Locking on the submitter keeps two uploads finishing at the same time from losing an
        // append.
        synchronized (feedbackSubmitter) {
            StringBuilder sb = new StringBuilder();
            // Example: starting from "" and adding "a" gives "a", then adding "b" gives "a,b". The
            // empty branch appends the empty string first, which adds nothing.
            if (TextUtils.isEmpty(feedbackSubmitter.attachmentUrls)) {
                sb.append(feedbackSubmitter.attachmentUrls);
                sb.append(str2);
            } else {
                sb.append(feedbackSubmitter.attachmentUrls);
                sb.append(",");
                sb.append(str2);
            }
            feedbackSubmitter.attachmentUrls = sb.toString();
            // The countdown happens inside the lock and after the write, so the waiting task sees
            // this URL.
            countDownLatch.countDown();
        }
    }

    @Override // app.gcs.upload.GcsUploader.UploadListener
    public void onFailed(String str, String str2) {
        // A failed upload still releases the latch so submission is not held up. Its URL is simply
        // left out.
        this.latch.countDown();
    }

    @Override // app.gcs.upload.GcsUploader.UploadListener
    public void onProgress2(String str, long j, long j2) {
    }
}
