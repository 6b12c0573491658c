/*
 * Applies a language picked in the popup. It logs the switch, stores the code on the activity,
 * swaps the toolbar flag, closes the popup and reruns the activity's search.
 */
package app.novel.booksearch.ui

import android.widget.PopupWindow
import app.analytics.AgentHelper
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity
import com.cylerix.android.novel.free.R
import kotlinx.android.synthetic.main.activity_search.*

class LanguageSelectCallback(private val activity: BookSearchActivity, private val popupRef: PopupWindow?) : LanguageSelectView.OnLanguageClickListener {

    override fun onLanguageClick(language: String) {
        AgentHelper.getInstance().logSimpleEvent("search_result_language_switch")
        activity.language = language
        // The flag choice matches LanguageAdapter: id, tl and es have their own flag, and any
        // other code gets the US flag.
        if (language == "id") {
            activity.iv_language.setImageResource(R.drawable.ic_svg_indonesia)
        } else if (activity.language == "tl") {
            activity.iv_language.setImageResource(R.drawable.ic_svg_filipina)
        } else if (activity.language == "es") {
            activity.iv_language.setImageResource(R.drawable.ic_svg_es)
        } else {
            activity.iv_language.setImageResource(R.drawable.ic_svg_us)
        }
        popupRef?.dismiss()
        activity.search()
    }

}
