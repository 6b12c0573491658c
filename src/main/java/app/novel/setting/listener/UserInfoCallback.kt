/*
 * Fills another user's profile header in OtherUserCenterActivity from a SimpleUserInfo result,
 * looking up each view by id on every call. A null result changes nothing, and onError leaves the
 * header as it was. The success path sets, in turn, the nickname and avatar, the author state, the
 * membership badge and name color, the join date and the country.
 */
package app.novel.setting.listener

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.account.ui.AppHelper.Companion.utils as TimeUtils
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import app.util2.DateUtils
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo

class UserInfoCallback(private val activity: OtherUserCenterActivity) : Callback2<SimpleUserInfo> {
    override fun onSuccess(t: SimpleUserInfo?) {
        if (t != null) {
            // The fallback name is written back into the result before setAvatar and the name
            // label read it, so both show the same name.
            if (TextUtils.isEmpty(t.user_info?.nickname)) {
                t.user_info?.nickname = UserInfoHelper.getTouristName()
            }
            activity.findViewById<CircleImageView>(R.id.iv_head)?.setAvatar(
                t.user_info?.avatar,
                t.user_info?.nickname,
                false,
                activity.userId
            )
            // A missing user_info or is_author counts as 0, which gives the non-author layout.
            if ((t.user_info?.is_author ?: 0) == 1) {
                activity.findViewById<TextView>(R.id.tv_author_being).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_writter).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_author_tip).text =
                    activity.resources.getString(R.string.my_nobook)
            } else {
                activity.findViewById<TextView>(R.id.tv_author_being).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_writter).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_author_tip).text =
                    activity.resources.getString(R.string.my_home_mybook_null)
            }
            // True only when wealth data exists, is_free_expire is 1 and TimeUtils.isNotExpired
            // returns false for free_expire_time; missing wealth data gives false.
            val isVip =
                t.user_wealth?.let { !TimeUtils.isNotExpired(it.free_expire_time) && it.is_free_expire == 1 } == true
            if (isVip) {
                activity.findViewById<AppCompatImageView>(R.id.iv_vip).visibility = View.VISIBLE
                activity.findViewById<AppCompatImageView>(R.id.iv_vip)
                    .setImageResource(R.drawable.ic_svg_icon_vip_normal_big)
                // Badge holders get a fixed gold name color; everyone else gets the theme's
                // primary text color.
                activity.findViewById<TextView>(R.id.tv_name)
                    .setTextColor(Color.parseColor("#E3BF5D"))
            } else {
                activity.findViewById<AppCompatImageView>(R.id.iv_vip).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_name)
                    .setTextColor(activity.resources.getColor(R.color.color_text_t1))
            }
            activity.findViewById<TextView>(R.id.tv_name).text = t.user_info?.nickname
            if (t.user_info != null) {
                // A register time of 0 hides the join row; otherwise the formatted date is
                // followed by a space and the join-time label.
                if (t.user_info?.register_time == 0L) {
                    activity.findViewById<LinearLayout>(R.id.ll_join_time).visibility = View.GONE
                } else {
                    val s = DateUtils.formatDate(
                        t.user_info?.register_time ?: 0L,
                        DateUtils.dateFormat
                    )
                    activity.findViewById<TextView>(R.id.tv_time).text =
                        s + " " + activity.resources.getString(R.string.my_jointime)
                }
            } else {
                // Without user_info, the join row is hidden as well.
                activity.findViewById<LinearLayout>(R.id.ll_join_time).visibility = View.GONE
            }
            activity.findViewById<TextView>(R.id.tv_state).text = t.user_info?.reg_country
        }
    }

    /**
     * Errors are ignored; the header keeps whatever it showed before.
     */
    override fun onError(code: Int, message: String) {
    }
}
