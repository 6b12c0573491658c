/*
 * Serves a ViewPager2 from the fragments list: the page count is its size and each position
 * returns the fragment stored there.
 */
package app.launch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class RecommendPagerAdapter extends FragmentStateAdapter {

    /**
     * Must be assigned before the pager queries the adapter; while it is null, getItemCount
     * throws.
     */
    public List<Fragment> fragments;

    public RecommendPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

}
