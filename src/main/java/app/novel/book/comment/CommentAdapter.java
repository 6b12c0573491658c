/*
 * Binds FirstLevelBean comments into rows inflated from item_comment_first, filling name, text,
 * date, counts, avatar, star score and badges. Each bind attaches fresh listener objects that
 * capture the row's bean; a row tap, a row long press and a report icon tap all go to the single
 * OnCommentActionListener in the listener field, which is looked up when the tap happens. The
 * userId field decides which rows show the writer label, and a non-empty bookName hides chapter
 * titles on every row.
 */
package app.novel.book.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.account.view.CircleImageView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

import java.util.List;

import app.util.StringHelper;
import app.device.util.DeviceUtils;
import app.util.AppHelper;
import app.util2.DateUtils;
import app.ui.login.UserInfoHelper;

public class CommentAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference; appendItems adds to this same list, so it must be mutable.
     */
    public List<FirstLevelBean> items;
    public CommentAdapter.OnCommentActionListener listener;
    public long userId;
    public String bookName;

    public CommentAdapter(Context context, List<FirstLevelBean> items, long bookId, long userId, String bookName) {
        this.context = context;
        this.items = items;
        this.userId = userId;
        this.bookName = bookName;
    }

    /**
     * Rebinds every row with notifyDataSetChanged rather than announcing only the inserted range;
     * adding to an unmodifiable list throws UnsupportedOperationException.
     */
    public void appendItems(List<FirstLevelBean> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentAdapter.CommentViewHolder viewHolder = (CommentAdapter.CommentViewHolder)holder;
        FirstLevelBean bean = (FirstLevelBean)this.items.get(position);
        viewHolder.headerLayout.setOnClickListener((View.OnClickListener)(new UserClickListener(this, bean)));
        // An empty nickname is replaced with the tourist name and written back into the bean, so
        // later binds and the avatar call below use the substituted name.
        if (TextUtils.isEmpty(bean.nickname)) {
            bean.nickname = UserInfoHelper.INSTANCE.getTouristName();
        }

        viewHolder.userName.setText(bean.nickname);
        viewHolder.content.setText(bean.content);
        String time = DateUtils.formatDate(bean.create_time, DateUtils.shortFormat);
        viewHolder.time.setText(time);
        // A zero count shows a text label instead of the number; a count of 3 shows "3".
        if (bean.reply_count == 0) {
            viewHolder.replyCount.setText(this.context.getResources().getString(R.string.inbox_txt_reply));
        } else {
            viewHolder.replyCount.setText(StringHelper.newBuilder("").append(bean.reply_count).toString());
        }

        if (bean.like_count == 0) {
            viewHolder.likeCount.setText(this.context.getResources().getString(R.string.score_like));
        } else {
            viewHolder.likeCount.setText(StringHelper.newBuilder("").append(bean.like_count).toString());
        }

        CircleImageView avatar = viewHolder.avatar;
        avatar.setAvatar(bean.avatar, bean.nickname, Boolean.FALSE, bean.user_id);
        // Visibility values 0 and 8 are View.VISIBLE and View.GONE; the writer label appears only
        // when the comment's user_id equals the userId given to the constructor.
        if (bean.user_id == this.userId) {
            viewHolder.writerLabel.setVisibility(0);
        } else {
            viewHolder.writerLabel.setVisibility(8);
        }

        // is_like 0 draws the plain helpful icon and 1 the other icon with a different tint; any
        // other value leaves the icon from the holder's previous bind.
        int isLike = bean.is_like;
        if (isLike == 0) {
            avatar = viewHolder.avatar;
            Context avatarContext = avatar.getContext();
            viewHolder.likeIcon.setImageDrawable(DeviceUtils.getTintedDrawable(avatarContext, R.drawable.ic_svg_helpful, avatarContext.getResources().getColor(R.color.color_icon_i3)));
        } else if (isLike == 1) {
            avatar = viewHolder.avatar;
            Context avatarContext = avatar.getContext();
            viewHolder.likeIcon.setImageDrawable(DeviceUtils.getTintedDrawable(avatarContext, R.drawable.ic_svg_helpful2, avatarContext.getResources().getColor(R.color.color_bg_c5)));
        }

        viewHolder.likeLayout.setOnClickListener((View.OnClickListener)(new LikeClickListener(this, bean, viewHolder)));
        viewHolder.groupLayout.setOnClickListener((View.OnClickListener)(new CommentItemClickListener(this, bean)));
        viewHolder.groupLayout.setOnLongClickListener((View.OnLongClickListener)(new CommentItemLongClickListener(this, bean)));
        // The report icon is hidden on each bind; its click handler is attached regardless.
        viewHolder.reportIcon.setVisibility(8);
        viewHolder.reportIcon.setOnClickListener((View.OnClickListener)(new CommentActionClickListener(this, bean)));
        AppHelper.setStarRating(bean.score, viewHolder.scoreLayout);
        // Type 3 with a rank of 10 or below shows only the author badge, type 4 with a positive
        // rank shows only the reader badge, and anything else hides both; for example type 3 rank
        // 11 and type 4 rank 0 both show no badge.
        int yearActType = bean.year_act_type;
        int yearActRank = bean.year_act_rank;
        if (yearActType == 3 && yearActRank <= 10) {
            viewHolder.rewardAuthorIcon.setVisibility(0);
            viewHolder.rewardReadIcon.setVisibility(8);
        } else if (yearActType == 4 && yearActRank > 0) {
            viewHolder.rewardReadIcon.setVisibility(0);
            viewHolder.rewardAuthorIcon.setVisibility(8);
        } else {
            viewHolder.rewardAuthorIcon.setVisibility(8);
            viewHolder.rewardReadIcon.setVisibility(8);
        }

        // Chapter titles appear only when the comment has one and the adapter was given no book
        // name.
        if (!TextUtils.isEmpty(bean.chapter_title) && TextUtils.isEmpty(this.bookName)) {
            viewHolder.chapterName.setVisibility(0);
            viewHolder.chapterName.setText(bean.chapter_title);
        } else {
            viewHolder.chapterName.setVisibility(8);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is passed only for layout parameters.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_comment_first, parent, false);
        return (RecyclerView.ViewHolder)(new CommentAdapter.CommentViewHolder(view));
    }

    /**
     * onItemClick comes from a row tap; onItemLongClick comes from both a row long press and a
     * report icon tap.
     */
    public interface OnCommentActionListener {
        void onItemClick(FirstLevelBean bean);

        void onItemLongClick(FirstLevelBean bean);
    }

    /**
     * Looks up each row view once per inflated layout so binding does no view searches.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView userName;
        public TextView time;
        public TextView replyCount;
        public TextView likeCount;
        public AppCompatImageView likeIcon;
        public TextView content;
        public LinearLayout scoreLayout;
        public TextView chapterName;
        public TextView writerLabel;
        public AppCompatImageView rewardAuthorIcon;
        public AppCompatImageView rewardReadIcon;
        public LinearLayout groupLayout;
        public LinearLayout likeLayout;
        public ViewGroup headerLayout;
        public AppCompatImageView reportIcon;

        public CommentViewHolder(View view) {
            super(view);
            this.avatar = (CircleImageView)view.findViewById(R.id.iv_header);
            this.userName = (TextView)view.findViewById(R.id.tv_user_name);
            this.time = (TextView)view.findViewById(R.id.tv_time);
            this.replyCount = (TextView)view.findViewById(R.id.tv_reply_comment);
            this.likeCount = (TextView)view.findViewById(R.id.tv_give_comment);
            this.content = (TextView)view.findViewById(R.id.tv_content);
            this.scoreLayout = (LinearLayout)view.findViewById(R.id.ll_grade);
            AppCompatImageView replyIcon = (AppCompatImageView)view.findViewById(R.id.iv_reply);
            this.likeIcon = (AppCompatImageView)view.findViewById(R.id.iv_like);
            this.groupLayout = (LinearLayout)view.findViewById(R.id.rl_group);
            this.writerLabel = (TextView)view.findViewById(R.id.tv_writer);
            this.likeLayout = (LinearLayout)view.findViewById(R.id.ll_like);
            this.reportIcon = (AppCompatImageView)view.findViewById(R.id.iv_report);
            this.headerLayout = (ViewGroup)view.findViewById(R.id.lyCommentFirstHead);
            this.rewardReadIcon = (AppCompatImageView)view.findViewById(R.id.iv_reward_read);
            this.rewardAuthorIcon = (AppCompatImageView)view.findViewById(R.id.iv_reward_author);
            this.chapterName = (TextView)view.findViewById(R.id.tv_chapter_name);
        }
    }
}
