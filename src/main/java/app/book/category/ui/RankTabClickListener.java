/*
 * Tab click handler that logs a tab_rank_click analytics event and then moves the must-read view
 * pager to this tab's fixed position.
 */
package app.book.category.ui;

import android.view.View;

import com.cylerix.android.novel.free.R;
import com.xnh.commonlibrary.widgets.SafeViewPager;

import app.analytics.AgentHelper;

public final class RankTabClickListener implements View.OnClickListener {
	public final MustReadFragment fragment;
	/**
	 * The page index is bound at construction and is the same on every click.
	 */
	public final int position;
	
	public RankTabClickListener (final MustReadFragment fragment, final int position) {
		super();
		this.fragment = fragment;
		this.position = position;
	}
	
	@Override
	public final void onClick (final View it) {
		AgentHelper.getInstance().logSimpleEvent("tab_rank_click");
		((SafeViewPager) this.fragment.findViewCached(R.id.must_read_vp)).setCurrentItem(this.position);
	}
	
}
