/*
 * RecyclerView adapter for the feedback history list. Each row shows the content as its title,
 * add_time formatted with DateUtils.dateTimeFormat, and a reply badge whose colour, background and
 * text depend on status: 0 is awaiting a reply and 1 is replied. A replied row also shows a red
 * dot unless its id is among the ids from PrefStore.getFeedbackIds. Taps go to a
 * FeedbackItemClickListener, which records the id as read and forwards it to listener.
 */
package app.novel.setting.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.DateUtils;
import app.novel.config.PrefStore;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo;

import java.util.List;

public class FeedbackListAdapter extends RecyclerView.Adapter {
    public List<FeedbackBriefInfo> feedbackList;
    /**
     * Receives the id of every tapped row; FeedbackItemClickListener calls it without a null
     * check, so it has to be set before rows are tapped.
     */
    public OnFeedbackSelectedListener listener;
    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    public View view;
    public Context context;

    /**
     * Called with the feedback id of a tapped row, after the click handler has done any read
     * bookkeeping.
     */
    public interface OnFeedbackSelectedListener {
        void onFeedbackSelected(long j);
    }

    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout feedbackLayout;
        public TextView replyText;
        public TextView titleText;
        public TextView timeText;
        public ImageView redDot;

        public FeedbackViewHolder(View view) {
            super(view);
            this.feedbackLayout = (RelativeLayout) view.findViewById(R.id.rl_feedback);
            this.replyText = (TextView) view.findViewById(R.id.tv_reply);
            this.titleText = (TextView) view.findViewById(R.id.tv_title);
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
            this.redDot = (ImageView) view.findViewById(R.id.iv_item_red);
        }
    }

    public FeedbackListAdapter(Context context, List<FeedbackBriefInfo> list) {
        this.context = context;
        this.feedbackList = list;
    }

    @Override
    public int getItemCount() {
        return this.feedbackList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
        FeedbackBriefInfo feedbackBriefInfo = this.feedbackList.get(i);
        feedbackViewHolder.titleText.setText(feedbackBriefInfo.content);
        // A new listener on each bind ties the click to the item now in this recycled holder.
        feedbackViewHolder.feedbackLayout.setOnClickListener(new FeedbackItemClickListener(this, feedbackBriefInfo));
        String formatDate = DateUtils.formatDate(feedbackBriefInfo.add_time, DateUtils.dateTimeFormat);
        feedbackViewHolder.timeText.setText(formatDate);
        // Status values other than 0 and 1 set no badge here, so the holder keeps what its
        // previous bind set.
        int status = feedbackBriefInfo.status;
        if (status == 0) {
            feedbackViewHolder.replyText.setTextColor(ContextCompat.getColor(this.context, R.color.color_text_t7));
            feedbackViewHolder.replyText.setBackgroundResource(R.drawable.shape_bg_unhelpful_select);
            feedbackViewHolder.replyText.setText(this.context.getResources().getString(R.string.feedback_txt_replying));
        } else if (status == 1) {
            feedbackViewHolder.replyText.setTextColor(ContextCompat.getColor(this.context, R.color.color_text_t6));
            feedbackViewHolder.replyText.setBackgroundResource(R.drawable.shape_bg_helpful_select);
            feedbackViewHolder.replyText.setText(this.context.getResources().getString(R.string.feedback_txt_replyed));
        }
        // Status is read again for the red dot: 8 (View.GONE) hides it for pending items.
        status = feedbackBriefInfo.status;
        if (status == 0) {
            feedbackViewHolder.redDot.setVisibility(8);
        } else if (status == 1) {
            // Show the red dot until the reply has been opened
            List<Long> feedbackIds = PrefStore.getInstance().getFeedbackIds();
            // The saved ids are read on every bind, so after the click handler stores an id and
            // calls notifyDataSetChanged, that row's dot disappears; e.g. saved ids [4, 9] hide
            // the dot only on replied items with id 4 or 9.
            if (feedbackIds != null && feedbackIds.contains(feedbackBriefInfo.id)) {
                feedbackViewHolder.redDot.setVisibility(8);
            } else {
                feedbackViewHolder.redDot.setVisibility(0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.view = LayoutInflater.from(this.context).inflate(R.layout.item_feedback_list, viewGroup, false);
        return new FeedbackViewHolder(this.view);
    }
}
