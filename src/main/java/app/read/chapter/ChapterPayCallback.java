/*
 * Reacts to the outcome of getting the chapter at chapterIndex. On success it reloads that chapter
 * through the loader and shows it from its first page; on error it restores the menu and shows a
 * toast. Each path first checks the view's released flag and does nothing on a released view. The
 * flag is checked again inside each load result, not only before the load starts. Every outcome
 * that reaches the view leaves its menu shown and its status set to 2.
 */
package app.read.chapter;

import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;

import app.analytics.AgentHelper;
import app.util.StringHelper;
import app.read.model.ChapterData;
import app.ui.login.UserInfoHelper;
import app.util2.ToastUtils;

import java.util.List;
import java.util.Objects;

public class ChapterPayCallback implements ChapterDownloadCallback {
    public final ChapterLoader reader;
    public final int chapterIndex;

    public ChapterPayCallback(ChapterLoader chapterLoader, int chapterIndex) {
        this.reader = chapterLoader;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onSuccess() {
        PageView pageView = (PageView) this.reader.view;
        if (!pageView.released) {
            this.reader.loadChapterList(3, this.chapterIndex, new ChapterListLoadCallback() {
                @Override
                public void onSuccess2(List<ChapterData> list) {
                    PageView currentPageView = (PageView) ChapterPayCallback.this.reader.view;
                    if (!currentPageView.released) {
                        // Moves the current chapter position before refreshing, then draws the
                        // returned pages starting at page 0.
                        ChapterPayCallback.this.reader.view.setCurChapterPos(ChapterPayCallback.this.chapterIndex);
                        PageView menuPageView = (PageView) ChapterPayCallback.this.reader.view;
                        menuPageView.showMenu();
                        ChapterPayCallback.this.reader.view.setStatus(2);
                        PageView refreshPageView = (PageView) ChapterPayCallback.this.reader.view;
                        refreshPageView.refreshPages(list, 0);
                    }
                }

                @Override
                public void onError2(int code, String str) {
                    PageView currentPageView = (PageView) ChapterPayCallback.this.reader.view;
                    if (!currentPageView.released) {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_pay_lct_pf");
                        PageView menuPageView = (PageView) ChapterPayCallback.this.reader.view;
                        menuPageView.showMenu();
                        ChapterPayCallback.this.reader.view.setStatus(2);
                        // The toast text comes from ReadResultCode for the error code, not from
                        // the message passed in.
                        ToastUtils.showText(ReadResultCode.getEnum(code).msg, 1);
                    }
                }
            });
        }
    }

    @Override
    public void onError(int code, String msg) {
        PageView pageView = (PageView) this.reader.view;
        if (!pageView.released) {
            PageView menuPageView = (PageView) this.reader.view;
            menuPageView.showMenu();
            this.reader.view.setStatus(2);
            // Only the insufficient-balance case shows the caller's own message and logs an event
            // whose name embeds the user id; not-found and all other codes show ReadResultCode's
            // text for the code.
            if (code == ReadResultCode.ERROR_INSUFFICIENT.code) {
                AgentHelper.getInstance().logFirebaseEvent(StringHelper.builderOf("lmr_").append(UserInfoHelper.INSTANCE.getUserId()).append("_coins_bz_pay").toString());
                ToastUtils.showText(msg, 1);
            } else if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
                AgentHelper.getInstance().logFirebaseEvent("lmr__read_chapter_lost");
                PageView notFoundPageView = (PageView) this.reader.view;
                String errorMsg = ReadResultCode.getEnum(code).msg;
                Objects.requireNonNull(notFoundPageView);
                ToastUtils.showText(errorMsg, 1);
            } else {
                PageView otherPageView = (PageView) this.reader.view;
                String errorMsg = ReadResultCode.getEnum(code).msg;
                Objects.requireNonNull(otherPageView);
                ToastUtils.showText(errorMsg, 1);
            }
        }
    }
}
