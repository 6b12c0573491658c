/*
 * Receives the outcome of the purchase that PageLoadCallback starts after a failed load. On
 * success it reloads the chapter with type 2 and hands the result to PageResultCallback. On an
 * insufficient-balance error it falls back to preview pages, and on a not-found error it forwards
 * the server's message. Every other error sets status 3, forwards the error and shows a toast; all
 * paths stop when the view is null or released.
 */
package app.read.chapter;

import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;

import app.read.model.ChapterData;
import app.analytics.AgentHelper;
import app.util2.ToastUtils;

import java.util.List;

public class UnlockCallback implements ChapterDownloadCallback {
    public final PageLoadCallback pageLoadCallback;

    public UnlockCallback(PageLoadCallback pageLoadCallback) {
        this.pageLoadCallback = pageLoadCallback;
    }

    @Override
    public void onSuccess() {
        if (pageLoadCallback.loader.view == null || ((PageView) pageLoadCallback.loader.view).released) {
            return;
        }
        pageLoadCallback.loader.loadChapterList(2, pageLoadCallback.chapterPos, new PageResultCallback(this));
    }

    @Override
    public void onError(final int code, String errorMsg) {
        if (pageLoadCallback.loader.view == null || ((PageView) pageLoadCallback.loader.view).released) {
            return;
        }

        ((PageView) pageLoadCallback.loader.view).showMenu();
        // With insufficient balance the preview pages are still shown when getChapterPages can
        // build them, which happens only for unpaid chapters within the free period; otherwise
        // status 3 and an error follow.
        if (code == ReadResultCode.ERROR_INSUFFICIENT.code) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_no_coins_bz");
            List<ChapterData> list = pageLoadCallback.loader.getChapterPages(pageLoadCallback.chapterPos);
            if (list != null && list.size() > 0) {
                pageLoadCallback.loader.view.setStatus(2);
                pageLoadCallback.contentCallback.onSuccess(list);
            } else {
                pageLoadCallback.loader.view.setStatus(3);
                pageLoadCallback.contentCallback.onError(code, errorMsg);
            }
            ToastUtils.showText(ReadResultCode.getEnum(code).msg, 1);
            return;
        }

        // A not-found error leaves the status unchanged and shows the server's errorMsg rather
        // than the message for the code.
        if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_read_chapter_lost");
            pageLoadCallback.contentCallback.onError(code, errorMsg);
            ToastUtils.showText(errorMsg, 1);
            return;
        }

        pageLoadCallback.loader.view.setStatus(3);
        pageLoadCallback.contentCallback.onError(code, errorMsg);
        ToastUtils.showText(ReadResultCode.getEnum(code).msg, 1);
    }
}
