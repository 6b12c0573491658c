/*
 * Handles the type-2 reload that follows a successful unlock download. On success it shows the
 * menu, sets status 2 and passes the pages to the original content callback. On failure it sets
 * status 3, forwards the error and shows a toast, and both paths stop at once when the view is
 * null or released.
 */
package app.read.chapter;

import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;

import app.read.model.ChapterData;
import app.util2.ToastUtils;

import java.util.List;

public class PageResultCallback implements ChapterListLoadCallback {
    public final UnlockCallback unlockCallback;

    public PageResultCallback(UnlockCallback unlockCallback) {
        this.unlockCallback = unlockCallback;
    }

    @Override
    public void onSuccess2(List<ChapterData> list) {
        if (unlockCallback.pageLoadCallback.loader.view == null || ((PageView) unlockCallback.pageLoadCallback.loader.view).released) {
            return;
        }
        ((PageView) unlockCallback.pageLoadCallback.loader.view).showMenu();

        unlockCallback.pageLoadCallback.loader.view.setStatus(2);
        unlockCallback.pageLoadCallback.contentCallback.onSuccess(list);
    }

    @Override
    public void onError2(int code, String errorMsg) {
        if (unlockCallback.pageLoadCallback.loader.view == null || ((PageView) unlockCallback.pageLoadCallback.loader.view).released) {
            return;
        }
        ((PageView) unlockCallback.pageLoadCallback.loader.view).showMenu();

        unlockCallback.pageLoadCallback.loader.view.setStatus(3);
        unlockCallback.pageLoadCallback.contentCallback.onError(code, errorMsg);
        // The toast text comes from the ReadResultCode found for the code, not from errorMsg.
        ToastUtils.showText(ReadResultCode.getEnum(code).msg, 1);
    }
}
