/*
 * Orders BookInfo items by book_update_time, most recent first, by comparing negated values; null
 * items throw.
 */
package app.book.sort

import com.cylerix.android.novelcore.book.entity.BookInfo

class UpdateTimeComparator<T> : Comparator<Any?> {
    override fun compare(lhs: Any?, rhs: Any?): Int {
        return compareValues(-(lhs as BookInfo?)!!.book_update_time, -(rhs as BookInfo?)!!.book_update_time)
    }
}
