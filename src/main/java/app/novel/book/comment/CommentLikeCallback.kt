/*
 * Applies a like or unlike reply to the comment details screen. It flips the first-level comment's
 * is_like, swaps the like icon and its tint, and stores and shows the new like count. requested is
 * the state asked for: 0 to unlike, 1 to like. Replies that arrive after the count label is gone
 * are ignored, and errors change nothing.
 */
package app.novel.book.comment

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.device.util.DeviceUtils
import app.ui.callback.Callback2
import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.LikeInfo

class CommentLikeCallback(val activity: CommentDetailsActivity, val requested: Int) : Callback2<Any?> {
    override fun onSuccess(data: Any?) {
        // like_count arrives as a string. A null reply stores 0 as the count and leaves the label
        // blank.
        val likeInfo = data as LikeInfo?
        if (activity.findViewById<TextView?>(R.id.tv_give_comment) == null) {
            return
        }
        // The requested state is applied only if is_like still differs from it, so a second reply
        // for the same state changes nothing. A null bean or any other value changes nothing.
        if (requested == 0 && activity.firstLevelBean?.is_like == 1) {
            activity.firstLevelBean?.is_like = 0
            val likeIcon = activity.findViewById<AppCompatImageView>(R.id.iv_like)
            likeIcon.setImageDrawable(
                DeviceUtils.getTintedDrawable(
                    activity,
                    R.drawable.ic_svg_helpful,
                    activity.resources.getColor(R.color.color_icon_i3)
                )
            )
            activity.firstLevelBean?.like_count = likeInfo?.like_count?.toInt() ?: 0
            // Only unlike shows the score_like label for a count of "0": "0" shows that label,
            // while "5" shows 5. Liking always shows the number.
            if (likeInfo != null && likeInfo.like_count == "0") {
                activity.findViewById<TextView>(R.id.tv_give_comment)
                    .setText(activity.resources.getString(R.string.score_like))
            } else {
                activity.findViewById<TextView>(R.id.tv_give_comment)
                    .setText(likeInfo?.like_count)
            }
        } else if (requested == 1 && activity.firstLevelBean?.is_like == 0) {
            activity.firstLevelBean?.is_like = 1
            val likeIcon = activity.findViewById<AppCompatImageView>(R.id.iv_like)
            likeIcon.setImageDrawable(
                DeviceUtils.getTintedDrawable(
                    activity,
                    R.drawable.ic_svg_helpful2,
                    activity.resources.getColor(R.color.color_bg_c5)
                )
            )
            activity.firstLevelBean?.like_count = likeInfo?.like_count?.toInt() ?: 0
            activity.findViewById<TextView>(R.id.tv_give_comment)
                .setText(likeInfo?.like_count)
        }
    }

    /**
     * Errors leave the icon, the count and is_like as they were.
     */
    override fun onError(errorCode: Int, msg: String?) {
        if (activity.findViewById<TextView?>(R.id.tv_give_comment) == null) {
            return
        }
    }
}
