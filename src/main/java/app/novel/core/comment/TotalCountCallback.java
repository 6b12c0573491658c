package app.novel.core.comment;

import app.ui.callback.Callback2;

/**
 * Passes a chapter's comment count to the callback and keeps it in the api's count cache under
 * book id + chapter id.
 */
public class TotalCountCallback extends CommentApi.Forward<Long> {
    public final CommentApi api;
    public final String key;

    public TotalCountCallback(CommentApi api, long bookId, String chapterId, Callback2 callback) {
        super(callback);
        this.api = api;
        this.key = bookId + chapterId;
    }

    @Override
    public void onResult(Long count, int code, String msg) {
        if (count != null) {
            api.countCache.put(key, count);
        }
        super.onResult(count, code, msg);
    }
}
