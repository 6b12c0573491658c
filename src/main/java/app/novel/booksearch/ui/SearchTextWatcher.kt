/*
 * Keeps the activity's keyword matched to the search field and debounces searches. Each change
 * stores the trimmed text and toggles the clear button. When the text is empty, it returns the
 * screen to the hot words view. The timeout task is then scheduled 800 ms later.
 */
package app.novel.booksearch.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.util.logger.NovelLog
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity
import kotlinx.android.synthetic.main.activity_search.*

class SearchTextWatcher(private val activity: BookSearchActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Because the text is trimmed, input made only of spaces counts as empty.
        activity.keyword = activity.mEt.text.toString().trim()
        NovelLog.debug("搜索key:${activity.keyword}:${activity.mEt.text}")
        if (TextUtils.isEmpty(activity.keyword)) {
            activity.ivClear.visibility = View.GONE
            activity.wordsLayout.visibility = View.VISIBLE
            activity.resultRecyclerView.visibility = View.GONE
            activity.noDataView.visibility = View.GONE
            activity.resultWrapperAdapter = null
        } else {
            activity.ivClear.visibility = View.VISIBLE
        }
        // The pending task is removed first, so a burst of typing runs it once, 800 ms after the
        // last change. For example, keys at 0 and 500 ms fire it once at 1300 ms.
        activity.handler?.removeCallbacks(activity.timeoutTask)
        activity.handler?.postDelayed(activity.timeoutTask, 800)
    }
}
