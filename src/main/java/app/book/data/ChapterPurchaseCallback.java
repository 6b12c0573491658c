/*
 * Relays a JSON list response to a Callback2: failures go to onError with their code and message,
 * and the parsed list goes to onSuccess. A null callback drops both.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import java.util.List;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 章节列表回调
 */

public class ChapterPurchaseCallback extends JsonResponseCallback<List<BookInfo>> {
    public final Callback2 callback;

    public ChapterPurchaseCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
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
    public void onResult(List<BookInfo> obj, int code, String msg) {

        // The list is relayed as a raw List; the code and message of a successful response are
        // dropped.
        List chapterInfoList = (List) obj;

        if (callback != null) {
            callback.onSuccess(chapterInfoList);
        }

    }

}
