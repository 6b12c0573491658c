/*
 * Toggles a like on a first-level comment when its like button is tapped. It sends the opposite of
 * the comment's current is_like through CommentApi. Only after the server reports success does it
 * update the comment object in place and the holder's icon and count; on error nothing changes.
 * Because is_like is not changed before the response arrives, repeated taps all send the same
 * request until one succeeds.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.cylerix.android.novelcore.book.entity.LikeInfo;

import app.analytics.AgentHelper;
import app.device.util.DeviceUtils;
import app.novel.core.comment.CommentApi;
import app.ui.callback.Callback2;

public class LikeClickListener implements View.OnClickListener {

    public final CommentAdapter owner;
    public final FirstLevelBean comment;
    public final CommentAdapter.CommentViewHolder holder;

    public LikeClickListener(CommentAdapter owner, FirstLevelBean comment, CommentAdapter.CommentViewHolder holder) {
        this.owner = owner;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CommentApi commentApi = new CommentApi();
        long commentId;
        try {
            // A missing or non-numeric comment_id falls back to id 0 instead of aborting the tap.
            commentId = Long.parseLong(comment.comment_id);
        } catch (Exception e) {
            e.printStackTrace();
            commentId = 0L;
        }
        // Example: is_like 1 requests 0 (unlike), while 0 or any other value requests 1.
        final int requested = comment.is_like == 1 ? 0 : 1;
        commentApi.likeComment(
            commentId,
            0L,
            requested,
            new Callback2() {
                @Override
                public void onSuccess(Object value) {
                    // The returned LikeInfo is not read further; the new UI state comes from
                    // requested and the local comment.
                    LikeInfo data = (LikeInfo)value;
                    if (null != holder.likeIcon) {
                        // The requested state is applied only if is_like still differs from it. Values other
                        // than 0 or 1 leave everything unchanged.
                        if (0 == requested && 1 == comment.is_like) {
                            comment.is_like = 0;
                            // 恢复成未点赞效果
                            holder.likeIcon.setImageDrawable(
                                DeviceUtils.getTintedDrawable(
                                    holder.avatar.getContext(),
                                    R.drawable.ic_svg_helpful,
                                    holder.avatar.getContext().getResources().getColor(R.color.color_icon_i3)));
                            // Example: like_count 1 drops to 0, so the score_like label replaces
                            // the number; 5 drops to 4 and shows "4".
                            int likeCount = --comment.like_count;// 点赞数 - 1
                            if (0 == likeCount) {
                                holder.likeCount.setText(owner.context.getResources().getString(R.string.score_like));
                            } else {
                                holder.likeCount.setText(String.valueOf(likeCount));
                            }
                        } else  if (1 == requested && 0 == comment.is_like) {
                            // The review_like event is logged only for a successful like, never
                            // for an unlike.
                            AgentHelper.getInstance().logSimpleEvent("review_like");
                            comment.is_like = 1;
                            // 显示为已点赞效果
                            holder.likeIcon.setImageDrawable(
                                DeviceUtils.getTintedDrawable(
                                    holder.avatar.getContext(),
                                    R.drawable.ic_svg_helpful2,
                                    holder.avatar.getContext().getResources().getColor(R.color.color_bg_c5)
                                ));
                            // Example: like_count 4 becomes 5, and the text shows "5".
                            int likeCount = ++comment.like_count;// 点赞数 + 1
                            holder.likeCount.setText(String.valueOf(likeCount));
                        }
                    }
                }

                // Failures are ignored, which leaves is_like, like_count and the views as they
                // were.
                @Override
                public void onError(int statusCode, String message) {
                }
            });
    }
}
