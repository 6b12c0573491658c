/*
 * Handles the keyboard search action. When the field is empty and a hot word is set, it opens the
 * hot word's book and logs a click event named after that word, without searching. Otherwise it
 * runs the activity's search.
 */
package app.novel.booksearch.ui

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.analytics.AgentHelper
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity
import kotlinx.android.synthetic.main.activity_search.*

class SearchEditorActionListener(private val activity: BookSearchActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (activity.hotWord != null) {
                if (TextUtils.isEmpty(activity.mEt.text.toString())) {
                    activity.hotWord?.let {
                        val bookId = it.bookId
                        AgentHelper.getInstance().logSimpleEvent("search_words_click_${activity.hotWord?.hotWord}")
                        NovelDetailsActivity.openById(activity, bookId)
                    }
                    return true
                }
            }
            activity.search()
            return true
        }
        // Other editor actions return false, so the default handling still applies.
        return false
    }

}
