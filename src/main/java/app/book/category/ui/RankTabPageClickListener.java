/*
 * Click handler that switches the rank activity's discover view pager to a page fixed when the
 * listener was built.
 */
package app.book.category.ui;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;
import com.cylerix.android.novel.free.R;

public final class RankTabPageClickListener implements View.OnClickListener {
	public final BookRankActivity activity;
	/**
	 * Index passed unchanged to setCurrentItem on each click.
	 */
	public final int position;
	
	public RankTabPageClickListener (final BookRankActivity activity, final int position) {
		super();
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick (final View it) {
		((ViewPager) this.activity._$_findCachedViewById(R.id.discoverViewPager)).setCurrentItem(this.position);
	}
	
}
