/*
 * Records the clicked code as the selection, logs the switch and redraws every row so the mark
 * moves. It then reports the matching Locale to the adapter's listener, if one is set.
 */
package app.novel.setting.listener

import android.view.View
import app.analytics.AgentHelper
import app.util.AppHelper

class LanguageItemClickListener(private val adapter: LanguageAdapter, private val languageRef: String) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selectLanguage = languageRef
        AgentHelper.getInstance().logSimpleEvent("settings_language_switch")
        adapter.notifyDataSetChanged()
        adapter.listener?.onLanguageSelected(AppHelper.toLocale(adapter.selectLanguage))
    }
}
