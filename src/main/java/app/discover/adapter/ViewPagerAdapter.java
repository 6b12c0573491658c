/*
 * Supplies HomeCardFragment pages to a pager from the list given at construction, treating a null
 * list as no pages.
 */
package app.discover.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.home.card.HomeCardFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public List<HomeCardFragment> items;

    public ViewPagerAdapter(FragmentManager fm, List<HomeCardFragment> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null or empty list; otherwise the position must lie within the list.
        return items == null || items.size() <= 0 ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
