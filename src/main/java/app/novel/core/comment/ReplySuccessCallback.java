package app.novel.core.comment;

import app.ui.callback.Callback2;
import com.cylerix.android.novelcore.book.entity.ReplySuccessInfo;

/** Passes the id of a posted reply to the callback. */
public class ReplySuccessCallback extends CommentApi.Forward<ReplySuccessInfo> {
    public ReplySuccessCallback(CommentApi api, Callback2 callback) {
        super(callback);
    }
}
