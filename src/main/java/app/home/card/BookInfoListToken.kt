/*
 * Subclasses Gson's TypeToken so the generic type List<BookInfo> is kept at runtime for
 * deserialization.
 */
package app.home.card

import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.gson.reflect.TypeToken

class BookInfoListToken:TypeToken<List<BookInfo>>() {
}
