/*
 * Binds a list of inbox reply records to RecyclerView rows, all inflated from one item layout.
 * onCreateViewHolder inflates a row and wraps it in a ViewHolder that looks up its child views
 * once. onBindViewHolder then fills those views from the record at the given position and attaches
 * two click listeners. The whole row layout gets an InboxReplyItemClickListener and the inner
 * frame gets a BookOpenListener; each receives this adapter and the bound record. The list is
 * stored by reference, so callers that change it must notify the adapter themselves.
 */
package app.inbox;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.account.view.CircleImageView;
import com.cylerix.android.novel.common.widget.CoverImageView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.InboxReplyInfo;

import app.image.ImageLoader;
import app.util.AppHelper;
import app.util2.DateUtils;

import java.util.List;

public class InboxReplyAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, read resources and load images, and read by the listeners through the
     * adapter.
     */
    public Context context;

    /**
     * Overwritten on every onCreateViewHolder call, so it only refers to the most recently
     * inflated row.
     */
    public View rootView;

    public List<InboxReplyInfo> replies;

    public InboxReplyAdapter(Context context, List<InboxReplyInfo> msgList) {
        this.context = context;
        this.replies = msgList;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return replies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        InboxReplyInfo replyInfo = replies.get(position);

        // A missing or empty nickname is replaced inside the record itself. The fallback therefore
        // stays in the shared list, and the avatar call below receives it too.
        if (TextUtils.isEmpty(replyInfo.nickname)) {
            replyInfo.nickname = context.getResources().getString(R.string.me_txt_tourist);
        }
        viewHolder.avatarView.setAvatar(replyInfo.avatar, replyInfo.nickname, false, replyInfo.user_id);
        viewHolder.nameView.setText(replyInfo.nickname);

        String time = DateUtils.formatDate(replyInfo.create_time, DateUtils.minuteFormat);
        viewHolder.timeView.setText(time);

        viewHolder.contentView.setText(replyInfo.content);
        viewHolder.firstCommentView.setText(replyInfo.comment_content);
        viewHolder.bookNameView.setText(replyInfo.book_name);

        // The unread dot is hidden on every bind, whatever the record holds.
        viewHolder.redDotView.setVisibility(View.GONE);

        String cover = "";
        // The relative book_cover is turned into a full URL only once configuration is loaded;
        // otherwise the loader is given an empty string.
        if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
            cover = app.account.ui.AppHelper.utils.toAbsoluteUrl(replyInfo.book_cover);
        }

        // The dp_2 dimension is converted to pixels for the current screen density.
        int radius = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        ImageLoader.loadRounded(context, cover, radius).into(viewHolder.coverView);

        // New listeners are made on each bind, which replaces those set when this holder showed
        // another record.
        viewHolder.itemLayout.setOnClickListener(new InboxReplyItemClickListener(this, replyInfo));

        viewHolder.itemFrame.setOnClickListener(new BookOpenListener(this, replyInfo));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies its layout parameters.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_inbox_comment, parent, false);
        ViewHolder holder = new ViewHolder(rootView);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;

        public TextView nameView;

        public TextView contentView;

        public TextView timeView;

        public TextView firstCommentView;

        public TextView bookNameView;

        public CoverImageView coverView;

        public LinearLayout itemLayout;

        public FrameLayout itemFrame;

        public ImageView redDotView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            firstCommentView = (TextView) itemView.findViewById(R.id.tv_comment_first);
            bookNameView = (TextView) itemView.findViewById(R.id.tv_bookName);
            coverView = (CoverImageView) itemView.findViewById(R.id.iv_bookcover);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            itemFrame = (FrameLayout) itemView.findViewById(R.id.fl_item);
            redDotView = (ImageView) itemView.findViewById(R.id.iv_item_red);
        }
    }
}
