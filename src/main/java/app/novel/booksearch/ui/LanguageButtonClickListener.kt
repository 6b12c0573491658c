/*
 * Opens the language picker under the search toolbar. A tap logs an event, hides the keyboard tied
 * to the search field, and shows a LanguageSelectView in a focusable PopupWindow. The view's
 * callback receives the popup, so choosing a language can dismiss it and rerun the search.
 */
package app.novel.booksearch.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import app.analytics.AgentHelper
import app.device.util.DeviceUtils
import app.sdk.common.ViewHelper
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity
import kotlinx.android.synthetic.main.activity_search.*

class LanguageButtonClickListener(private val activity: BookSearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        AgentHelper.getInstance().logSimpleEvent("search_result_language_click")
        // 隐藏键盘
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.mEt.windowToken, 0)
        val context = v.context
        val languageSelectView = LanguageSelectView(context)
        // The popup is the screen width minus 32 dp. With the 16 dp x offset below, a 360 dp
        // screen gives a 328 dp popup that starts 16 dp in.
        val languageWidth: Int = ViewHelper.getScreenWidth() - DeviceUtils.dpToPxSystem(32f)
        var popupRef: PopupWindow? = PopupWindow(languageSelectView, languageWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupRef?.isTouchable = true
        popupRef?.showAsDropDown(activity.toolbar, DeviceUtils.dpToPxSystem(16f), DeviceUtils.dpToPxSystem(4f))
        languageSelectView.setOnClickCallback(LanguageSelectCallback(activity, popupRef))
    }
}
