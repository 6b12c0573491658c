/*
 * Click handler that moves the category screen's view pager to a page fixed when the listener was
 * built.
 */
package app.book.category.ui;

import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity;
import com.cylerix.android.novel.free.R;
import com.xnh.commonlibrary.widgets.SafeViewPager;

public final class CategoryPageClickListener implements View.OnClickListener {
	public final BookCategoryActivity activity;
	/**
	 * The page index is passed unchanged to setCurrentItem on every click.
	 */
	public final int position;
	
	public CategoryPageClickListener (final BookCategoryActivity activity, final int position) {
		super();
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick (final View it) {
		((SafeViewPager) this.activity._$_findCachedViewById(R.id.categoryViewPager)).setCurrentItem(this.position);
	}
	
}
