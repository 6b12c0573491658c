/*
 * Runs after a book's chapter list arrives for adding it to the shelf: it turns the book, with the
 * current user id, and its chapters into database beans. It then logs an analytics event if the
 * install is under a day old and saves the book. Any chapters go into an async DAO transaction
 * that reports to a BookAddCallback.
 */
package app.book.data;

import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import java.util.List;
import java.util.Objects;

import app.analytics.AgentHelper;
import app.novel.config.PrefStore;
import app.novel.task.InsertChapterListWithCallbackTask;
import app.novel.task.NovelRepository;
import g.g.a.e.db.DaoSessionHolder;
import app.ui.callback.Callback2;
import app.util.AppHelper;

public class BookAddCallback2 implements Callback2 {
	public final BookShelfRepository owner;
	public final BookInfo bookInfo;

	public BookAddCallback2(BookShelfRepository owner, BookInfo info) {
		this.owner = owner;
		bookInfo = info;
	}

	@Override
	public void onSuccess(Object object) {
		List chapterInfos = (List) object;

		BookShelfRepository owner = this.owner;
		BookInfoBean bookInfoBean = AppHelper.toBookInfoBean(AppHelper.getSingleton().getUserManager().getUserId(), bookInfo);
		List<BookChapterInfoBean> chapterInfoBeans = AppHelper.toBookChapterBeanList(bookInfo.book_id, chapterInfos);
		// Throws before anything is logged or saved if the owner repository is null.
		Objects.requireNonNull(owner);

		PrefStore prefStore = PrefStore.getInstance();
		long installTime = prefStore.getInstallTime(owner.context);
		// 24*60*60*1000 is 86,400,000 ms; an install 3 hours ago gives 10,800,000 and logs. A
		// never-saved install time reads as 0, so the gap is huge and nothing logs.
		if ((System.currentTimeMillis() - installTime) < 24 * 60 * 60 * 1000) {
			AgentHelper.getInstance().logAppsFlyerEvent("LIBRARY_ADD", null);
		}

		NovelRepository.getInstance().saveBookInfo(bookInfoBean);

		if (chapterInfoBeans.size() > 0) {
			NovelRepository repository = NovelRepository.getInstance();
			BookAddCallback callback = new BookAddCallback(owner, null);
			// Chapter list is inserted on an async DAO session
			DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new InsertChapterListWithCallbackTask(repository, chapterInfoBeans, callback));
		}
	}

	@Override
	public void onError(int errorCode, String message) {

	}
}
