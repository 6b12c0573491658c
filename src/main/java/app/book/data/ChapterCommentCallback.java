/*
 * Relays a comment-list response of FirstLevelBean items to a Callback2: failures go to onError
 * with their code and message, and comments go to onSuccess. A null callback drops both.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

import java.util.List;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 章节评论回调
 */

public class ChapterCommentCallback extends JsonResponseCallback<List<FirstLevelBean>> {
    public final Callback2 callback;

    public ChapterCommentCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onResult(List<FirstLevelBean> obj, int code, String msg) {
        List<FirstLevelBean> commentList = (List<FirstLevelBean>) obj;

        // Only the list is forwarded; the code and message of the successful response are not.
        if (callback != null) {
            callback.onSuccess(commentList);
        }
    }

}
