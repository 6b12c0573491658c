/*
 * Callback for a chapter-list request that passes only the first chapter to the view through
 * BookDataCallback.showChapter; a failed request is only logged.
 */
package app.novel.bookpay;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.google.android.gms.common.util.CollectionUtils;

import app.launch.BookDataCallback;
import app.ui.callback.Callback2;
import app.util.logger.NovelLog;

import java.util.List;

public class ChapterListCallback implements Callback2 {
    public final HomePresenter presenter;


    public ChapterListCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int i, String s) {

        NovelLog.debug("返回功能加载章节信息失败");
    }

    @Override
    public void onSuccess(Object o) {
        List<BookChapterInfo> bookChapterInfos = (List<BookChapterInfo>) o;
        // A null or empty list, or a detached view, shows nothing; for a list of 20 chapters only
        // element 0 reaches showChapter.
        if(presenter.view!=null&&
                presenter.view.get()!=null
                &&!CollectionUtils.isEmpty(bookChapterInfos) ){

            ((BookDataCallback)(presenter.view.get())).
                    showChapter(  bookChapterInfos
                            .get(0));


        }

    }
}
