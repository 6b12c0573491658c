/*
 * Feeds a fixed list of fragments to a FragmentStatePagerAdapter, one page per fragment in list
 * order, with the list size as the page count.
 */
package app.novel.category

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class RankPagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    val fragments: List<Fragment>
) : FragmentStatePagerAdapter(fm) {

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]

}
