/*
 * Fades the must-read fragment's header and toolbar as its app bar collapses, driven by the app
 * bar's vertical offset.
 */
package app.book.category.ui;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.cylerix.android.novel.free.R;
import com.google.android.material.appbar.AppBarLayout;

public final class RankAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
	public final MustReadFragment fragment;
	
	public RankAppBarOffsetListener (final MustReadFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onOffsetChanged (AppBarLayout appBarLayout, int offset) {
		// This guard keeps the division below from dividing by a zero scroll range.
		if (appBarLayout.getTotalScrollRange() > 0) {
			// The collapsed fraction runs from 0 when expanded to 1 when fully collapsed; an
			// offset of -150 with a range of 300 gives 0.5.
			float percentage = (float) Math.abs(offset) * 1.0F / (float) appBarLayout.getTotalScrollRange();
			((LinearLayout) this.fragment.findViewCached(R.id.view_top)).setAlpha(1.0F - percentage);
			// The toolbar fades 1.5 times faster, but only during the first half. At -100 of 300
			// its alpha is 0.5. Past halfway it keeps its last alpha until full collapse sets it
			// back to 1.
			if (Math.abs(offset) < (float) appBarLayout.getTotalScrollRange() / 2) {
				((Toolbar) this.fragment.findViewCached(R.id.view_toolbar)).setAlpha(1.0F - (float) 1.5 * percentage);
			}
			float maxAlpha = 1.0F;
			if (percentage >= maxAlpha) {
				((Toolbar) this.fragment.findViewCached(R.id.view_toolbar)).setAlpha(maxAlpha);
			}
			
		}
		
	}
	
}
