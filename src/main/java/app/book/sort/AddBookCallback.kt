/*
 * Handles the chapter list fetched for a book being added to the shelf. It sorts the chapters in
 * place, may log an analytics event and stores the book for the current user. It then writes the
 * chapters to the database in an asynchronous transaction. The book row is saved even when no
 * chapters arrive, while an error callback stores nothing.
 */
package app.book.sort

import app.analytics.AgentHelper
import app.novel.config.PrefStore
import app.novel.task.InsertChapterListTask
import app.novel.task.NovelRepository
import g.g.a.e.db.DaoSessionHolder
import app.ui.callback.Callback2
import app.util.AppHelper
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean
import com.cylerix.android.novelcore.db.bean.BookInfoBean
import java.util.Collections

class AddBookCallback(val book: BookInfo) : Callback2<List<BookChapterInfo>> {
    override fun onSuccess(data: List<BookChapterInfo>?) {
        val chapterList = data as MutableList<BookChapterInfo>?
        if (chapterList != null) Collections.sort(chapterList, ChapterSortComparator.INSTANCE)
        val bookModule = AppHelper.getSingleton().bookModule()
        val savedTime = PrefStore.getInstance().getLong(bookModule.prefKey)
        //24小时内
        if (System.currentTimeMillis() - savedTime < 86400000L) {
            AgentHelper.getInstance().logEvent("LIBRARY_ADD", null)
        }
        val bookInfoBean: BookInfoBean = AppHelper.toBookInfoBean(AppHelper.getSingleton().userModule().getUserId(), this.book)
        NovelRepository.getInstance().saveBookInfo(bookInfoBean)
        if (chapterList != null && chapterList.size > 0) {
            val chapterBeans: List<BookChapterInfoBean> = AppHelper.toBookChapterBeanList(this.book.book_id, chapterList)
            DaoSessionHolder.instance.daoSession
                    .startAsyncSession()
                    .runInTx(InsertChapterListTask(NovelRepository.getInstance(), chapterBeans))
        }
    }

    override fun onError(errCode: Int, error: String?) {
    }
}
