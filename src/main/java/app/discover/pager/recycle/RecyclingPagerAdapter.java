package app.discover.pager.recycle;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter that reuses destroyed page views, keyed by the position they last showed, and
 * hands them to getView as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	public final ViewRecycler recycler;

	public RecyclingPagerAdapter()
	{
		recycler = new ViewRecycler();

		// Only one view type exists, so currentScrapViews and scrapViews[0] are the same heap.
		int typeCount = 1;
		SparseArray<View>[] scrapViews = new SparseArray[typeCount];
		for (int i = 0; i < typeCount; i++)
		{
			scrapViews[i] = new SparseArray<View>();
		}

		recycler.currentScrapViews = scrapViews[0];
		recycler.scrapViews = scrapViews;
		recycler.viewTypeCount = typeCount;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		// A view scrapped at this position is preferred; otherwise any scrap view is used, or null
		// when the heap is empty.
		View v = recycler.viewTypeCount == 1 ? ViewRecycler.takeScrapView(recycler.currentScrapViews, position) : (recycler.scrapViews.length > 0 ? ViewRecycler
				.takeScrapView(recycler.scrapViews[0], position) : null);
		v = getView(position, v, container);
		container.addView(v);
		return v;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		View v = (View) object;
		container.removeView(v);

		if (recycler.viewTypeCount == 1)
		{
			// A second destroy at the same position replaces the earlier scrap view for that key.
			recycler.currentScrapViews.put(position, v);
		}
		else
		{
			recycler.scrapViews[0].put(position, v);
		}

		// Cleared so a recycled view carries no accessibility delegate into its next position.
		v.setAccessibilityDelegate(null);

	}

	/**
	 * Return a view representing the data for position to display in the
	 * ViewPager.
	 * <p>
	 * <p>
	 * Optionally, the view can be a recycled view previously returned by
	 * {@link #getView(int, View, ViewGroup)}. You should check these cases in
	 * the implementation of this method.
	 *
	 * @param position        The position in the ViewPager backing data set to construct
	 *                        the view for.
	 * @param convertView     An existing view that can be reused, otherwise null.
	 * @param containerLayout The root layout that contains the view.
	 * @return The view that should be displayed for the requested position.
	 */
	public abstract View getView(int position, View convertView, ViewGroup containerLayout);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		return (view == object);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void notifyDataSetChanged()
	{
		View[] activeViews = recycler.activeViews;
		int[] activeViewTypes = recycler.activeViewTypes;
		final boolean multipleScraps = recycler.viewTypeCount > 1;
		SparseArray<View> scrapViews = recycler.currentScrapViews;
		// activeViewTypes must be at least as long as activeViews. A type below 0 drops the view
		// instead of scrapping it.
		for (int i = activeViews.length - 1; i >= 0; i--)
		{
			final View victim = activeViews[i];
			if (victim != null)
			{
				final int whichScrap = activeViewTypes[i];

				activeViews[i] = null;
				activeViewTypes[i] = -1;

				if (whichScrap >= 0)
				{
					// Only cache it if it's not a view type to be ignored.
					if (multipleScraps)
					{
						scrapViews = recycler.scrapViews[whichScrap];
					}
					scrapViews.put(i, victim);
					victim.setAccessibilityDelegate(null);
				}
			}
		}
		// Trim each scrap heap down to the number of active views, dropping from the end
		final int activeLength = recycler.activeViews.length;
		final int typeCount = recycler.viewTypeCount;
		final SparseArray<View>[] scrapViewsArr = recycler.scrapViews;
		for (int scrapIndex = 0; scrapIndex < typeCount; scrapIndex++)
		{
			SparseArray<View> scrap = scrapViewsArr[scrapIndex];
			int scrapCount = scrap.size();
			// Scrap heaps are cut to the active-view count from the highest positions down. With 5
			// scraps and 2 active views, the 3 highest keys are removed; with no active views,
			// every scrap is dropped.
			int excess = scrapCount - activeLength;
			int last = scrapCount - 1;
			for (int removed = 0; removed < excess; removed++)
			{
				scrap.remove(scrap.keyAt(last--));
			}
		}

		super.notifyDataSetChanged();
	}
}
