/*
 * Gson type token so a HomeCardItemInfo list keeps its element type.
 */
package app.novel.config

import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.gson.reflect.TypeToken

class HomeCardItemInfoListType : TypeToken<List<HomeCardItemInfo>>() {
}
