/*
 * Retries loading a ranking page. It hides the no-data view, shows the progress bar, then asks the
 * presenter for the page currently held in the shared counter.
 */
package app.book.category.ui;

import android.widget.ProgressBar;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;

import app.novel.rank.data.BookRankPresenter;

import kotlin.jvm.internal.Ref;

public final class RankReloadRunnable implements Runnable {
	public final MustReadChildFragment fragment;
	public final Ref.IntRef start;
	
	public RankReloadRunnable (final MustReadChildFragment fragment, final Ref.IntRef start) {
		super();
		this.fragment = fragment;
		this.start = start;
	}
	
	@Override
	public final void run () {
		// Cached view lookups may return null, so each view is checked before use.
		NoDataView noDataView = (NoDataView) this.fragment.findViewCached(R.id.nv_data);
		if (noDataView != null) {
			// 8 is View.GONE; the 0 below is View.VISIBLE.
			noDataView.setVisibility(8);
		}

		ProgressBar progressBar = (ProgressBar) this.fragment.findViewCached(R.id.mustReadProgress);
		if (progressBar != null) {
			progressBar.setVisibility(0);
		}

		((BookRankPresenter) this.fragment.presenter).loadRankPage(this.fragment.rankType, 1, this.start.element);
	}
	
}
