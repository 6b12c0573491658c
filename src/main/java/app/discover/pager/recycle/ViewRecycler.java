/*
 * Holds the active-view arrays and the scrap views for a paging adapter, and picks a reusable view
 * for a requested position.
 */
package app.discover.pager.recycle;

import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {

	public View[] activeViews = new View[0];
	public int[] activeViewTypes = new int[0];

	public SparseArray<View> currentScrapViews;
	public SparseArray<View>[] scrapViews;
	public int viewTypeCount;

	/**
	 * Prefers the view scrapped at exactly the requested position and removes it from the scrap
	 * array. Otherwise it takes the entry with the largest key, since SparseArray keys are sorted
	 * ascending. It returns null only when the array is empty.
	 */
	public static View takeScrapView(SparseArray<View> scrapViews, int position)
	{
		int size = scrapViews.size();
		if (size > 0)
		{
			for (int i = 0; i < size; i++)
			{
				int fromPosition = scrapViews.keyAt(i);
				View view = scrapViews.get(fromPosition);
				if (fromPosition == position)
				{
					scrapViews.remove(fromPosition);
					return view;
				}
			}
			int index = size - 1;
			View view = scrapViews.valueAt(index);
			scrapViews.remove(scrapViews.keyAt(index));
			return view;
		}
		return null;
	}
}
