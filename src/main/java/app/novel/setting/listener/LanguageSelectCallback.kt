/*
 * Stores the chosen locale in the language settings activity's selectedLocale field; nothing else
 * is done here.
 */
package app.novel.setting.listener

import com.cylerix.android.novel.setting.view.LanguageSettingActivity
import java.util.Locale

/**
 *  语言设置页面 选择语言的回调
 */

class LanguageSelectCallback(private val activity: LanguageSettingActivity) : LanguageAdapter.OnLanguageSelectedListener {

    override fun onLanguageSelected(local: Locale) {
        activity.selectedLocale = local
    }
}
