/*
 * Supplies a view pager with pages taken from a list of book detail fragments, position by
 * position, while the state-saving pager base class creates, destroys and restores them.
 */
package app.novel.book.comment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;

import java.util.List;

public class BookDetailsPagerAdapter extends FragmentStatePagerAdapter {
    public List<NovelDetailsFragment> fragments;

    public BookDetailsPagerAdapter(FragmentManager fm, List<NovelDetailsFragment> fragments) {
        super(fm);
        // The list is kept by reference, so changes the caller makes later show up in paging,
        // though the pager only notices a change in size after notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
