package app.novel.core.comment;

import java.util.List;

import app.ui.callback.Callback2;
import com.cylerix.android.novelcore.book.entity.ReplyInfo;

/** Passes one page of replies of a comment to the callback. */
public class CommentListCallback extends CommentApi.Forward<List<ReplyInfo>> {
    public CommentListCallback(CommentApi api, Callback2 callback) {
        super(callback);
    }
}
