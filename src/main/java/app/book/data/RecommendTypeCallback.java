/*
 * Relays a parsed ReadChapterEndRecommendTypeInfo response to a Callback2: failures go to onError
 * with their code and message, and the object goes to onSuccess. A null callback drops both.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.ReadChapterEndRecommendTypeInfo;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 推荐回调
 */

public class RecommendTypeCallback extends JsonResponseCallback<ReadChapterEndRecommendTypeInfo> {
    public final Callback2 callback;

    public RecommendTypeCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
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
    public void onResult(ReadChapterEndRecommendTypeInfo obj, int code, String msg) {
        ReadChapterEndRecommendTypeInfo recommendTypeInfo = (ReadChapterEndRecommendTypeInfo) obj;
        // Only the parsed object reaches the caller, possibly null; the success code and message
        // are dropped.
        if (callback != null) {
            callback.onSuccess(recommendTypeInfo);
        }
    }

}
