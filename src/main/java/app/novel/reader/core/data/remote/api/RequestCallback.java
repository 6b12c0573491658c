package app.novel.reader.core.data.remote.api;

import com.cylerix.android.novelcore.book.entity.EmptyInfo;

import app.novel.core.comment.CommentApi;
import app.ui.callback.Callback2;

/** Passes the empty answer ({}) of a request, or its error, to the callback. */
public class RequestCallback extends CommentApi.Forward<EmptyInfo> {
    public RequestCallback(ResultParser parser, Callback2 callback) {
        super(callback);
    }
}
