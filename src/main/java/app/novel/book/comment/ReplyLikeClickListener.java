/*
 * Toggles the like on one reply. It sends the opposite of the reply's current like state to the
 * comment API. On success it updates the reply's state and count in place and redraws the holder's
 * like icon and count text. Errors leave both the data and the view unchanged.
 */
package app.novel.book.comment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.util.DeviceUtils;
import app.novel.core.comment.CommentApi;
import app.ui.callback.Callback2;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.LikeInfo;
import com.cylerix.android.novelcore.book.entity.ReplyInfo;

public class ReplyLikeClickListener implements View.OnClickListener {
    public final ReplyInfo reply;
    public final ChildCommentAdapter adapter;
    public final ChildCommentAdapter.ChildViewHolder holder;

    public ReplyLikeClickListener(ChildCommentAdapter adapter, ReplyInfo reply, ChildCommentAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.reply = reply;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CommentApi serverHelper = new CommentApi();
        // Both ids default to 0; if comment_id fails to parse, reply_id is not parsed either, and
        // the request is still sent.
        long comment_id = 0;
        long reply_id = 0;
        try {
            comment_id = Long.parseLong(reply.comment_id);
            reply_id = Long.parseLong(reply.reply_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A reply with is_like 1 sends 0 to unlike; any other value sends 1.
        final int target = reply.is_like == 1 ? 0 : 1;
        serverHelper.likeComment(comment_id, reply_id,
                target,
                new Callback2<LikeInfo>() {
                    @Override
                    public void onSuccess(LikeInfo likeInfo) {
                        AppCompatImageView likeIcon = holder.likeIcon;
                        if (likeIcon != null) {
                            // The state sent is applied only if is_like does not already hold it
                            // at success time.
                            if (target == 0 && reply.is_like == 1) {
                                // e.g. a liked reply with 3 likes becomes unliked with 2, and its
                                // count text ends as "2".
                                reply.is_like = 0;
                                likeIcon.setImageDrawable(DeviceUtils.getTintedDrawable(holder.avatar.getContext(), R.drawable.ic_svg_helpful,
                                        holder.avatar.getContext().getResources().getColor(R.color.color_icon_i3)));
                                --reply.like_count;
                                holder.likeCount.setText(String.valueOf(reply.like_count));
                                // At zero the count text becomes the score_like string instead of
                                // "0".
                                if (reply.like_count == 0) {
                                    holder.likeCount.setText(adapter.context.getResources().getString(R.string.score_like));
                                } else {
                                    holder.likeCount.setText("" + reply.like_count);
                                }

                            } else if (target == 1 && reply.is_like == 0) {
                                // e.g. an unliked reply with 0 likes becomes liked with 1, shown
                                // as "1"; this branch has no special zero text.
                                reply.is_like = 1;
                                likeIcon.setImageDrawable(DeviceUtils.getTintedDrawable(holder.avatar.getContext(), R.drawable.ic_svg_helpful2,
                                        holder.avatar.getContext().getResources().getColor(R.color.color_bg_c5)));
                                ++reply.like_count;
                                holder.likeCount.setText(String.valueOf(reply.like_count));
                            }
                        }
                    }

                    // Failures are silent: no state change and no message.
                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }
}
