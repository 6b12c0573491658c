/*
 * Relays a chapter-list response of BookChapterInfo items to a Callback2: failures go to onError
 * with their code and message, and lists go to onSuccess. With a null callback, both outcomes are
 * dropped.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.List;

import app.net.callback.JsonResponseCallback;
import app.ui.callback.Callback2;

/**
 * 章节列表回调
 */

public class ChapterListCallback extends JsonResponseCallback<List<BookChapterInfo>> {
    public final Callback2 callback;

    public ChapterListCallback(BookShelfRepository bookShelfRepository, Callback2 callback) {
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
    public void onResult(List<BookChapterInfo> obj, int code, String msg) {
        List<BookChapterInfo> chapterInfos = (List<BookChapterInfo>) obj;
        // Only the list is passed on; the success code and message go nowhere.
        if (callback != null) {
            callback.onSuccess(chapterInfos);
        }
    }

}
