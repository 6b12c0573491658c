/*
 * Binds the replies under a comment into RecyclerView rows, one layout per reply. Each row shows
 * the nickname, formatted time, like count or a placeholder, avatar, like icon state, a writer
 * label and yearly-activity badges. It also wires click handlers that call back into this adapter
 * with the reply or its position. When a reply answers another user, its text gets a reply label
 * and a colored @name, taken from the first reply in the same list whose author id matches. Empty
 * nicknames are swapped for the tourist name and written back into the reply objects, so binding
 * changes the list in place.
 */
package app.novel.book.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.account.view.CircleImageView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.ReplyInfo;

import app.util2.DateUtils;
import app.analytics.AgentHelper;
import app.ui.login.UserInfoHelper;
import app.device.util.DeviceUtils;

import java.util.List;

/**
 * The adapter is declared without a holder type, so onBindViewHolder casts each holder to
 * ChildViewHolder. That cast holds because onCreateViewHolder only ever builds ChildViewHolder.
 */
public class ChildCommentAdapter extends RecyclerView.Adapter {

    public List<ReplyInfo> replies;
    public Context context;
    public ChildActionListener listener;
    /**
     * Rows whose author id equals this value show the writer label.
     */
    public long currentUserId;

    /**
     * The third argument is not stored; currentUserId is taken from the fourth argument, userId.
     */
    public ChildCommentAdapter(Context context, List<ReplyInfo> replies, long currentUserId,
                               long userId) {
        this.context = context;
        this.replies = replies;
        this.currentUserId = userId;
    }

    @Override
    public int getItemCount() {
        // The replies list must be non-null when the RecyclerView asks for the count.
        return replies.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChildViewHolder viewHolder = (ChildViewHolder) holder;
        final ReplyInfo info = replies.get(position);
        // head
        if (TextUtils.isEmpty(info.nickname)) {
            // The substitute name is written back into the reply, so later binds, and rows that
            // @mention this author, reuse it.
            info.nickname = UserInfoHelper.INSTANCE.getTouristName();
        }
        String reviewsName = info.nickname;
        viewHolder.nickname.setText(reviewsName);
        String time = DateUtils.formatDate(info.create_time, DateUtils.shortFormat);
        viewHolder.time.setText(time);
        int likeCount = info.like_count;
        // A like count of zero shows the placeholder string from resources instead of "0".
        if (likeCount == 0) {
            viewHolder.likeCount.setText(context.getResources().getString(R.string.score_like));
        } else {
            viewHolder.likeCount.setText(info.like_count + "");
        }
        viewHolder.avatar.setAvatar(info.avatar, info.nickname, false, info.user_id);

        //匹配回复
        if (!info.reply_reply_id.equals("0")) {
            // Plain text is set first, so the row still shows its content when no sibling reply
            // matches the replied-to user id.
            viewHolder.content.setText(info.content);
            for (int i = 0; i < replies.size(); i++) {
                ReplyInfo reviewBook = replies.get(i);
                // Matching is by author id among the sibling replies, and only the first match is
                // used, because both branches break out of the loop.
                if (reviewBook.user_id == (info.reply_user_id)) {
                    try {
                        StringBuffer stringBuffer = new StringBuffer();
                        String replyString = context.getResources().getString(R.string.comment_reply);
                        String name = replyString + " ";
                        String rName = reviewBook.nickname;
                        if (TextUtils.isEmpty(rName)) {
                            // 服务端返回空 显示“游客”
                            rName = UserInfoHelper.INSTANCE.getTouristName();
                            reviewBook.nickname = rName;
                        }
                        stringBuffer.append(name).append("@").append(rName).append(" :")
                                .append(info.content);
                        // If the reply label resolves to "Reply", then name is "Reply " (6 chars),
                        // and for rName "Ann" the text is "Reply @Ann :hello". The span runs from
                        // 6 to 6 + 3 + 1 = 10, covering exactly "@Ann".
                        SpannableString spannableString = new SpannableString(stringBuffer);
                        spannableString.setSpan(
                                new ForegroundColorSpan(context.getResources().getColor(R.color.color_bg_c6)),
                                (name).length(),
                                (name).length() + reviewBook.nickname.length() + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.content.setText(spannableString);
                        break;
                    } catch (Exception e) {
                        AgentHelper.getInstance().logFirebaseEvent("wpf_replyInfo_err");
                        viewHolder.content.setText(info.content);
                        break;
                    }
                }
            }
        } else {
            viewHolder.content.setText(info.content);
        }


        if (info.user_id == currentUserId) {
            viewHolder.writerLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.writerLabel.setVisibility(View.GONE);
        }
        // is_like 0 shows the ic_svg_helpful icon tinted color_icon_i3, and 1 shows
        // ic_svg_helpful2 tinted color_bg_c5. Any other value leaves whatever icon the recycled
        // row already had.
        if (info.is_like == 0) {
            viewHolder.likeIcon.setImageDrawable(
                    DeviceUtils.getTintedDrawable(viewHolder.avatar.getContext(),
                            R.drawable.ic_svg_helpful,
                            viewHolder.avatar.getContext().getResources()
                                    .getColor(R.color.color_icon_i3)));
        } else if (info.is_like == 1) {
            viewHolder.likeIcon.setImageDrawable(
                    DeviceUtils.getTintedDrawable(viewHolder.avatar.getContext(),
                            R.drawable.ic_svg_helpful2,
                            viewHolder.avatar.getContext().getResources()
                                    .getColor(R.color.color_bg_c5)));
        }
        // Fresh listeners are built on every bind so each one holds this row's current reply and
        // its position at bind time.
        viewHolder.likeLayout.setOnClickListener(new ReplyLikeClickListener(this, info, viewHolder));
        viewHolder.groupLayout.setOnClickListener(new ReplyPositionClickListener(this, position));
        viewHolder.groupLayout.setOnLongClickListener(new ReplyLongClickListener(this, info));
        // The report icon is always hidden here, though its click listener is still attached.
        viewHolder.reportIcon.setVisibility(View.GONE);
        viewHolder.reportIcon.setOnClickListener(new ReplyClickListener(this, info));
        viewHolder.headLayout.setOnClickListener(new ReplyUserClickListener(this, info));
        int read_act_type = info.year_act_type;
        int read_act_rank = info.year_act_rank;
        // A type 3 badge shows for any rank at or below 10, which includes 0. A type 4 badge needs
        // a rank above 0. Each branch sets both icons because rows are recycled and must not keep
        // an earlier badge.
        if (read_act_type == 3 && read_act_rank <= 10) {
            viewHolder.bestAuthorIcon.setVisibility(View.VISIBLE);
            viewHolder.bestReadIcon.setVisibility(View.GONE);
        } else if (read_act_type == 4 && read_act_rank > 0) {
            viewHolder.bestReadIcon.setVisibility(View.VISIBLE);
            viewHolder.bestAuthorIcon.setVisibility(View.GONE);
        } else {
            viewHolder.bestAuthorIcon.setVisibility(View.GONE);
            viewHolder.bestReadIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the view the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_child, parent, false);
        return new ChildViewHolder(view);
    }

    public interface ChildActionListener {
        void onReplyClick(ReplyInfo info);

        void onPositionClick(int position);
    }

    /**
     * Looks up every row view once, when the row is created, so binding does not search the view
     * tree. As an inner class, it holds a reference to its adapter.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;

        public TextView nickname;

        public TextView time;

        public TextView likeCount;

        public TextView content;

        public LinearLayout groupLayout;

        public LinearLayout likeLayout;

        public TextView writerLabel;

        public AppCompatImageView likeIcon;

        public AppCompatImageView reportIcon;

        public AppCompatImageView bestReadIcon;

        public AppCompatImageView bestAuthorIcon;

        public ViewGroup headLayout;

        public ChildViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_header);
            nickname = itemView.findViewById(R.id.tv_user_name);
            time = itemView.findViewById(R.id.tv_time);
            likeCount = itemView.findViewById(R.id.tv_give_comment);
            content = itemView.findViewById(R.id.tv_content);
            AppCompatImageView iv_reply = itemView.findViewById(R.id.iv_reply);
            likeIcon = itemView.findViewById(R.id.iv_like);
            groupLayout = itemView.findViewById(R.id.rl_group);
            writerLabel = itemView.findViewById(R.id.tv_writer);
            likeLayout = itemView.findViewById(R.id.ll_like);
            reportIcon = itemView.findViewById(R.id.iv_report);
            bestReadIcon = itemView.findViewById(R.id.iv_best_read);
            bestAuthorIcon = itemView.findViewById(R.id.iv_best_author);
            headLayout = itemView.findViewById(R.id.lyCommentChildHead);
        }
    }
}
