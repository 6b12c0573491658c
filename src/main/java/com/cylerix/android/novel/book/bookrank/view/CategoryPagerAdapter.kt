/*
 * Pages the category screen with one new CategoryFragment per CategoryBookInfo, in list order. The
 * state adapter destroys off-screen fragments but keeps their saved state, and only the current
 * page is resumed.
 */
package com.cylerix.android.novel.book.bookrank.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.novel.book.comment.CategoryFragment
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo

class CategoryPagerAdapter(private val books: List<CategoryBookInfo>, fm: FragmentManager)
    : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        val bookInfo = books[position]
        return CategoryFragment(bookInfo)
    }

    override fun getCount(): Int {
        return books.size
    }
}
