/*
 * Holds the LiveData that the user-center callbacks post into from any thread: an error tag, book
 * comments, reviews and history books.
 */
package app.ui.user.center

import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.PersonCenterReviewInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class UserCenterViewModel : ViewModel() {
    val errorMsg = MutableLiveData<String?>()
    val bookComments = MutableLiveData<List<BookInfo>>()
    val reviews = MutableLiveData<List<PersonCenterReviewInfo>>()
    val history = MutableLiveData<List<BookInfo>>()

}
