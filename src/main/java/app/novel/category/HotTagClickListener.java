/*
 * Handles taps on genre grid items. The header item opens the hot tags screen. Any other item logs
 * a genre click event and opens the category screen at the matching category.
 */
package app.novel.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity;
import com.cylerix.android.novel.pelbenor.HotTagsActivity;

import app.analytics.AgentHelper;

public final class HotTagClickListener implements View.OnClickListener {
	public final int position;
	public final CategoryAdapter adapter;
	public final View parent;
	public final String genre;
	
	public HotTagClickListener (final int position, final CategoryAdapter adapter, final View parent, final String genre) {
		super();
		this.position = position;
		this.adapter = adapter;
		this.parent = parent;
		this.genre = genre;
	}
	
	@Override
	public final void onClick (final View view) {
		// the first item opens the hot tags when the adapter shows that header
		if (this.position == 0 && this.adapter.getHeaderCount() == 1) {
			Context context = this.parent.getContext();
			context.startActivity(new Intent(context, HotTagsActivity.class));
		} else {
			// The genre string is appended to the event name, so each genre is logged as its own
			// event.
			AgentHelper.getInstance().logSimpleEvent("board_genre_click_" + this.genre);
			Context context = this.parent.getContext();
			// Subtracting the header count turns the adapter position into a category index;
			// position 3 with one header opens category 2, and with no header it opens category 3.
			BookCategoryActivity.start(context, this.position - this.adapter.getHeaderCount(), this.adapter.getCategories());
		}
	}
	
}
