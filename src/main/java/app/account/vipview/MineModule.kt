package app.account.vipview

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.novel.request.NovelRedModel
import app.ui.login.UserInfoHelper
import com.cylerix.android.novel.account.view.LoginActivity
import com.cylerix.android.novel.account.view.PersonInfoActivity
import com.cylerix.android.novel.inbox.InboxActivity
import com.cylerix.android.novel.setting.view.FeedbackActivity
import com.cylerix.android.novel.setting.view.PersonCenterActivity
import com.cylerix.android.novel.setting.view.SettingActivity
import com.cylerix.android.novelcore.common.entity.NovelRedInfo
import kotlin.jvm.internal.Ref

/** Where the Me tab wallet entry was opened from. */
const val WALLET_FROM_ME = 1

/** Keys and values of the Me tab's setting entries. */
object SettingConstants {
    const val KEY_SETTING_PRIVATE_AC = "key_setting_private_ac"
    const val VULE_SETTING_PRIVATE_AC_PERSONAL_EDIT = "personal_edit"
    const val VULE_SETTING_PRIVATE_AC_PERSONAL_READ_RECORD = "personal_read_record"
}

/**
 * The Me tab's entries: each opens its screen. Personal entries need a login; a guest is sent to
 * the login page first.
 */
class MineModule(private val redModel: NovelRedModel) {
    /** Unread inbox and comment counts (/novel/red). */
    val unreadCount: LiveData<NovelRedInfo> get() = redModel.redInfos

    fun setting(activity: Activity, key: String = SettingConstants.KEY_SETTING_PRIVATE_AC, privateAc: String? = null) {
        val target = when {
            privateAc == null -> SettingActivity::class.java
            UserInfoHelper.isTourist() -> LoginActivity::class.java
            privateAc == SettingConstants.VULE_SETTING_PRIVATE_AC_PERSONAL_EDIT -> PersonInfoActivity::class.java
            else -> PersonCenterActivity::class.java
        }
        activity.startActivity(Intent(activity, target).putExtra(key, privateAc))
    }

    fun inbox(activity: Activity) = activity.startActivity(Intent(activity, InboxActivity::class.java))

    fun feedback(activity: Activity) = activity.startActivity(Intent(activity, FeedbackActivity::class.java))

    fun help(activity: Activity) {
        (activity as? androidx.fragment.app.FragmentActivity)?.let { VipFunctionDialog().show(it.supportFragmentManager, "") }
    }

    /**
     * The wallet entry of the Me tab. This app has no wallet screen of its own: the entry buys the
     * VIP product picked on the Me tab.
     */
    fun getWalletActivity(activity: Activity, from: Int) {
        val me = (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull { it is MeFragment } as MeFragment?
        me?.let { BuyClickListener(Ref.LongRef(), it).onClick(it.view) }
    }
}
