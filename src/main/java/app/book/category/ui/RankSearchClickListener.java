/*
 * Opens the book search screen from the rank activity.
 */
package app.book.category.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

public final class RankSearchClickListener implements View.OnClickListener {
	public final BookRankActivity activity;
	
	public RankSearchClickListener (final BookRankActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick (final View it) {
		Context context = this.activity;
		Intent viewIntent = new Intent(context, BookSearchActivity.class);
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. With it the search activity is started as
		// the root of a task rather than inside the caller's task.
		viewIntent.setFlags(268435456);
		context.startActivity(viewIntent);
	}
	
}
