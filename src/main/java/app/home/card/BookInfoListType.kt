package app.home.card

import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.gson.reflect.TypeToken

/** The Gson type of a list of books, as the preference picks are kept in JSON. */
class BookInfoListType : TypeToken<List<BookInfo>>()
