/*
 * Serves as a removeAll predicate: it swaps each message's content JSON for the text in the app
 * language and returns true when push_type falls outside the supported range.
 */
package app.inbox

import app.novel.config.RequestCodes
import app.util.AppHelper
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import com.google.gson.Gson

// 按当前语言从content的map中取出内容；返回true表示push_type不受支持，需要过滤
internal object InboxContentFilter: (InboxMsg) -> Boolean {
    override fun invoke(it: InboxMsg): Boolean {
        val map = Gson().fromJson<HashMap<String, String>>(it.content, InboxMapTypeToken().type)
        it.content =
            if (RequestCodes.requestCode == 10003 && map != null) {
                map[AppHelper.getAppLanguage()]
            } else if (RequestCodes.requestCode == 10002 && map != null) {
                map[AppHelper.getAppLanguage()]
            } else {
                map?.get(AppHelper.getAppLanguage())
            }
        // A null push_type counts as 0 and is removed; with the range 1..5, type 3 is kept and
        // type 6 removed.
        return when (it.push_type ?: 0) {
            in InboxRepository.PUSH_TYPE_MIN..InboxRepository.PUSH_TYPE_MAX -> false
            else -> true
        }
    }
}
