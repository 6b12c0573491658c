/*
 * Orders BookInfo items by sortTemp, largest first, by comparing negated values; null items throw.
 */
package app.book.sort

import com.cylerix.android.novelcore.book.entity.BookInfo

class SortTempComparator<T> : Comparator<Any?> {
    override fun compare(lhs: Any?, rhs: Any?): Int {
        return compareValues(-(lhs as BookInfo?)!!.sortTemp, -(rhs as BookInfo?)!!.sortTemp)
    }
}
