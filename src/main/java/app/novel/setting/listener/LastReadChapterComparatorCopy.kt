/*
 * Uses the same descending order by last read chapter number: a book at chapter 3 compared with
 * one at 9 yields 6, placing it after.
 */
package app.novel.setting.listener

import com.cylerix.android.novelcore.book.entity.BookInfo
import java.util.Comparator

class LastReadChapterComparatorCopy : Comparator<Any> {
    override fun compare(b1: Any?, b2: Any?): Int {
        val b = b1 as BookInfo?
        val b222 = b2 as BookInfo?
        return (b222?.last_read_chapter_number ?: 0) - (b?.last_read_chapter_number ?: 0)
    }
}
