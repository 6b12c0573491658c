/*
 * Runs after a remote add-to-shelf request succeeds. It logs an interaction event with action
 * "bookshelf" and the book id, then stores the book and its chapters on the local shelf. On error
 * nothing is logged and the local shelf is not touched.
 */
package app.reader.chapter;

import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import app.ui.callback.Callback2;
import app.analytics.event.InteractiveLinkEvent;
import app.analytics.AgentHelper;
import app.util.AppHelper;

import java.util.List;

public class ShelfAddCallback implements Callback2<Void> {

	public final BookInfoBean bookInfo;
	public final List chapters;

	public ShelfAddCallback(ReaderPresenter presenter, BookInfoBean bookInfo, List chapters) {
		this.bookInfo = bookInfo;
		this.chapters = chapters;
	}

	@Override
	public void onSuccess(Void data) {
		InteractiveLinkEvent event = new InteractiveLinkEvent();
		event.bookId = bookInfo.bookId;
		event.action = "bookshelf";
		AgentHelper agentHelper = AgentHelper.getInstance();
		agentHelper.logIggEvent(event);
		AppHelper.getSingleton().getBookShelfRepository().addBookToShelfLocal(bookInfo, chapters);
	}

	@Override
	public void onError(int code, String msg) {
	}
}
