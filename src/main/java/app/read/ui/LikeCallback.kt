/*
 * Applies the server reply to a like or unlike request on the chapter-end comment. requested holds
 * the state that was asked for, 0 or 1. The reply's like_count string sets both the stored count
 * and the label, and the label shows the score_like text when the count is "0". For example,
 * requested 1 with is_like 0 and like_count "12" sets is_like to 1, stores 12 and shows 12.
 */
package app.read.ui

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.device.util.DeviceUtils
import app.ui.callback.Callback2
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView
import com.cylerix.android.novelcore.book.entity.LikeInfo

class LikeCallback(val view: ReadChapterEndCommentView, val requested: Int) : Callback2<Any?> {

    /**
     * The reply sets the local like state to the requested one, with icon, count and label
     * following, if is_like still differs from it. An is_like other than 0 or 1 changes nothing.
     */
    override fun onSuccess(data: Any?) {
        val likeInfo = data as LikeInfo?
        if (view.context != null) {
            if (requested == 0 && view.firstLevelBean?.is_like == 1) {
                view.firstLevelBean?.is_like = 0
                view.findViewById<AppCompatImageView>(R.id.iv_like)!!.setImageDrawable(
                    DeviceUtils.getTintedDrawable(
                        view.context,
                        R.drawable.ic_svg_helpful,
                        view.resources.getColor(R.color.color_icon_i3)
                    )
                )
                // A missing reply or count stores 0, and a non-numeric like_count makes toInt
                // throw.
                view.firstLevelBean?.like_count = likeInfo?.like_count?.toInt() ?: 0
                if (likeInfo != null && likeInfo.like_count == "0") {
                    view.findViewById<TextView>(R.id.tv_give_comment)!!
                        .setText(view.resources.getString(R.string.score_like))
                } else {
                    // In this branch the label shows the stored integer, so a null reply displays
                    // 0.
                    view.findViewById<TextView>(R.id.tv_give_comment)!!
                        .setText((view.firstLevelBean?.like_count ?: 0).toString())
                }
            } else if (requested == 1 && view.firstLevelBean?.is_like == 0) {
                view.firstLevelBean?.is_like = 1
                view.findViewById<AppCompatImageView>(R.id.iv_like)!!.setImageDrawable(
                    DeviceUtils.getTintedDrawable(
                        view.context,
                        R.drawable.ic_svg_helpful2,
                        view.resources.getColor(R.color.color_bg_c5)
                    )
                )
                view.firstLevelBean?.like_count = likeInfo?.like_count?.toInt() ?: 0

                if (likeInfo != null && likeInfo.like_count == "0") {
                    view.findViewById<TextView>(R.id.tv_give_comment)!!
                        .setText(view.resources.getString(R.string.score_like))
                } else {
                    // In this branch the label shows the reply's string as received rather than
                    // the stored integer.
                    view.findViewById<TextView>(R.id.tv_give_comment)!!.setText(likeInfo?.like_count)
                }
            }
        }
    }

    /**
     * Errors leave the like state, icon and label unchanged.
     */
    override fun onError(errorCode: Int, msg: String?) {
    }
}
