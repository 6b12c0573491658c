/*
 * Gson type token so a HomeCardInfo list keeps its element type.
 */
package app.novel.config

import com.cylerix.android.novelcore.home.entity.HomeCardInfo
import com.google.gson.reflect.TypeToken

class HomeCardInfoListType : TypeToken<List<HomeCardInfo>>() {
}
