/*
 * Click handler that closes the rank activity by finishing it.
 */
package app.book.category.ui;

import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;

public final class RankCloseClickListener implements View.OnClickListener {
	public final BookRankActivity activity;
	
	public RankCloseClickListener (final BookRankActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick (final View it) {
		this.activity.finish();
	}
	
}
