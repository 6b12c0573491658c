/*
 * Mutable pair of an optional book and its list position.
 */
package app.novel.category

import com.cylerix.android.novelcore.book.entity.BookInfo

class PositionedBook(@JvmField var book: BookInfo?, var position: Int)
