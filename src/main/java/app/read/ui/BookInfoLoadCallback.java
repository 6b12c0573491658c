/*
 * Takes a loaded BookSimpleInfo, copies its img1 image and its book id, as a string in a new
 * Param, into the shared WindowInfo, then asks the ReadActivity to show its float view; errors are
 * dropped.
 */
package app.read.ui;

import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo;
import com.cylerix.android.novelcore.config.entity.Param;
import com.cylerix.android.novelcore.config.entity.WindowInfo;

import app.util2.async.DataCallback;

public class BookInfoLoadCallback implements DataCallback {

    public final ReadActivity activity;
    public final WindowInfo windowInfo;

    public BookInfoLoadCallback(ReadActivity activity, WindowInfo windowInfo) {

        this.activity = activity;
        this.windowInfo = windowInfo;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a BookSimpleInfo, or this cast throws ClassCastException.
        BookSimpleInfo bookSimpleInfo = (BookSimpleInfo) response;
        windowInfo.image = bookSimpleInfo.img1;
        Param param = new Param();
        param.param_1 = String.valueOf(bookSimpleInfo.book_id);
        windowInfo.param = param;
        activity.showFloatView(windowInfo);
    }

    @Override
    public void onError(String msg) {
    }
}
