/*
 * Presenter behind the comment details view. loadComments uses the app config to decide whether
 * comments may be shown. When loading more it serves cached first-level comments; otherwise it
 * fetches them and caches the result per book in NovelDetailsActivity.firstLevelCache. The
 * presenter also holds a comment input dialog and the draft state (errorCode, replyContent) that
 * ReplyInputListener writes.
 */
package app.novel.detail.presenter;

import app.novel.core.CoreModule;
import app.device.util.DeviceUtils;
import app.novel.book.comment.CommentDetailsView;
import app.novel.book.comment.CommentInputDialog;
import app.ui.callback.Callback2;
import app.ui.presenter.BasePresenter;
import app.util.AppHelper;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CommentListPresenter<T extends CommentDetailsView> extends BasePresenter<T> {

    public int errorCode = 0;
    public String replyContent = "";

    /**
     * Closed and cleared by dismissDialog; null means no dialog is held.
     */
    public CommentInputDialog dialog;

    public CommentListPresenter() {
        new ArrayList<>();
    }

    /**
     * 取消 弹出框
     */
    public void dismissDialog() {
        // A showing dialog is dismissed first. Then cancel runs on it and the reference is
        // dropped.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.cancel();
            dialog = null;
        }
    }

    public void loadComments(int bookType, long bookId, boolean loadmore) {
        // 是否显示评论
        boolean showComment = false;
        if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
            long freeIsShowComment = AppHelper.getSingleton().getConfigManager().getConfig().free_is_show_comment;
            Objects.requireNonNull(AppHelper.getSingleton());
            // Comments show only when config exists and free_is_show_comment differs from the
            // installed version code; for example, both at 120 hides comments.
            showComment = freeIsShowComment != DeviceUtils.getVersionCode(CoreModule.appContext);
        }
        if (!showComment) {
            if (view != null && view.get() != null) {
                // The view receives code 8, and no request is made.
                view.get().showErrorCode(8);
            }
            return;
        }
        if (view != null && view.get() != null) {
            // Clears any earlier error state before loading.
            view.get().showErrorCode(0);
        }
        List<FirstLevelBean> comments = NovelDetailsActivity.firstLevelCache.get(bookId);
        // 缓存
        if (comments != null && view != null && view.get() != null && loadmore) {
            view.get().showComments(comments);
            return;
        }
        AppHelper.getSingleton().getBookApi().getChapterComments(bookType, 5, bookId, "", new Callback2() {
            @Override
            public void onSuccess(Object value) {
                List<FirstLevelBean> data = (List<FirstLevelBean>) value;
                if (CommentListPresenter.this.view != null && CommentListPresenter.this.view.get() != null) {
                    // The cache write depends on the view being alive, so a response that arrives
                    // after the view is gone is dropped and not cached.
                    NovelDetailsActivity.firstLevelCache.put(bookId, data);
                    CommentListPresenter.this.view.get().showComments(data);
                }
            }
            @Override
            public void onError(int statusCode, String message) {
                // A failed request shows the empty state.
                if (view != null && view.get() != null) {
                    view.get().showEmpty();
                }
            }
        });
    }

}
