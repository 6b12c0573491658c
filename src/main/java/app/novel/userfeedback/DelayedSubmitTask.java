/*
 * Blocks the thread that runs it until the shared latch reaches zero. It then submits the feedback
 * text, the email and the comma-joined attachment URLs gathered on the FeedbackSubmitter. If the
 * wait is interrupted, the callback gets onError(-1, "") on the main thread instead.
 */
package app.novel.userfeedback;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import app.ui.callback.Callback2;

public class DelayedSubmitTask implements Runnable {

    public final FeedbackSubmitter feedbackSubmitter;

    public final CountDownLatch latch;

    public final String content;
    public final String email;
    public final Callback2 callback;

    public DelayedSubmitTask(FeedbackSubmitter feedbackSubmitter, CountDownLatch countDownLatch, String content, String email, Callback2 callback2) {
        this.feedbackSubmitter = feedbackSubmitter;
        this.latch = countDownLatch;
        this.content = content;
        this.email = email;
        this.callback = callback2;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // wait until every attachment upload has finished
            this.latch.await();
            FeedbackSubmitter feedbackSubmitter = this.feedbackSubmitter;
            // attachmentUrls is read only after the latch opens, so it holds every URL appended
            // before the matching countDown.
            feedbackSubmitter.submitFeedback(this.content, feedbackSubmitter.attachmentUrls, this.email, this.callback);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The error is delivered through a Handler bound to the main Looper. Nothing is
            // submitted on this path.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    DelayedSubmitTask.this.callback.onError(-1, "");
                }
            });
        }
    }
}
