/*
 * Listens to one chapter download and carries everything needed to start it again. Success logs
 * timing when the view and the request have start times, then notifies the callback. Errors log a
 * not-found event when that code comes back. While the counter is below 2 they retry through
 * ChapterLoader.downloadChapter with a counter one higher; otherwise they log failure and report
 * to the callback.
 */
package app.read.chapter;

import android.os.SystemClock;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novelcore.book.entity.PayChapterInfo;

import app.core.AppManager;
import app.util.StringHelper;
import app.analytics.event.ChapterNotFoundEvent;
import app.analytics.event.ModuleTimeEvent;
import app.analytics.AgentHelper;
import app.cache.http.download.DownloadListener;

public class DownloadChapterRequest implements DownloadListener {
    /**
     * Start of the download on the SystemClock.elapsedRealtime clock; zero disables the duration
     * event.
     */
    public final long startTimeMs;
    public final PayChapterInfo chapterInfo;
    public final ChapterDownloadCallback callback;
    public final long bookId;
    public final String chapterId;
    public final int sourceType;
    public final String chapterTitle;
    public final int retryCount;
    public final ChapterLoader reader;

    public DownloadChapterRequest(ChapterLoader chapterLoader, long startTimeMs, PayChapterInfo chapterInfo, ChapterDownloadCallback callback, long bookId, String chapterId, int sourceType, String chapterTitle, int retryCount) {
        this.reader = chapterLoader;
        this.startTimeMs = startTimeMs;
        this.chapterInfo = chapterInfo;
        this.callback = callback;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.sourceType = sourceType;
        this.chapterTitle = chapterTitle;
        this.retryCount = retryCount;
    }

    /**
     * Progress reports are ignored.
     */
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {
        if (this.reader.view.getStartTime() != 0) {
            AgentHelper.getInstance().logSimpleEvent("download_novel_succ");
            if (this.startTimeMs != 0) {
                ModuleTimeEvent moduleTimeEvent = new ModuleTimeEvent();
                // Elapsed milliseconds on the same clock as startTimeMs; for example, a start at
                // 10000 and a finish at 10750 give 750.
                moduleTimeEvent.duration = SystemClock.elapsedRealtime() - this.startTimeMs;
                moduleTimeEvent.module = "request_chapter_down_loading_time";
                moduleTimeEvent.bookId = this.chapterInfo.book_id;
                AgentHelper.getInstance().logIggEvent(moduleTimeEvent);
            }
        }
        ChapterDownloadCallback chapterDownloadCallback = this.callback;
        // The callback may be null; the download then finishes with no one notified.
        if (chapterDownloadCallback != null) {
            chapterDownloadCallback.onSuccess();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
            long bookId = this.bookId;
            String chapterId = this.chapterId;
            int sourceType = this.sourceType;
            String chapterTitle = this.chapterTitle;
            ChapterNotFoundEvent chapterNotFoundEvent = new ChapterNotFoundEvent();
            // The not-found event is logged on every attempt that fails with that code, including
            // retries.
            chapterNotFoundEvent.firstId = StringHelper.concatLong("", bookId);
            chapterNotFoundEvent.secondId = chapterId;
            chapterNotFoundEvent.code = code;
            chapterNotFoundEvent.sort = sourceType;
            chapterNotFoundEvent.exInfo = chapterTitle;
            AgentHelper.getInstance().logIggEvent(chapterNotFoundEvent);
        }

        int retryCount = this.retryCount;
        // A request created with retryCount 0 makes up to three attempts: failures at 0 and 1
        // retry with 1 and 2, and a failure at 2 gives up.
        if (retryCount < 2) {
            ChapterLoader reader = this.reader;
            long startTimeMs = this.startTimeMs;
            int nextRetryCount = retryCount + 1;
            PayChapterInfo chapterInfo = this.chapterInfo;
            long bookId = this.bookId;
            String chapterId = this.chapterId;
            int sourceType = this.sourceType;
            ChapterDownloadCallback chapterDownloadCallback = this.callback;
            // The retry is handed the same start time and callback as this attempt.
            ChapterLoader.downloadChapter(reader, startTimeMs, nextRetryCount, chapterInfo, bookId, chapterId, sourceType, chapterDownloadCallback);
        } else {
            if (this.reader.view.getStartTime() != 0) {
                AgentHelper.getInstance().logSimpleEvent("download_novel_fail");
            }
            // Uses a positive start time for the "_first" event, while the check above accepts any
            // non-zero value.
            if (this.reader.view.getStartTime() > 0) {
                AgentHelper.getInstance().logFirebaseEvent("lmr_lcc_fail_first");
            } else {
                AgentHelper.getInstance().logFirebaseEvent("lmr_lcc_fail");
            }
            ChapterDownloadCallback chapterDownloadCallback2 = this.callback;
            if (chapterDownloadCallback2 != null) {
                // The callback gets the last error code but a fixed chapter-lost string from
                // resources instead of the download's message.
                chapterDownloadCallback2.onError(code, AppManager.instance.application.getResources().getString(R.string.read_chapter_lost));
            }
        }
    }
}
