/*
 * Shows person center reviews as item_inbox_comment_person_center rows with time, text, book name,
 * reply and like counts, cover and star rating. Each bind attaches a ReviewClickListener to the
 * whole row and a ReviewBookClickListener to the book area. Both listeners get the review and this
 * adapter, so they can use its context.
 */
package app.novel.setting.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.util.AppHelper;
import app.util2.DateUtils;

import com.cylerix.android.novel.common.widget.CoverImageView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.PersonCenterReviewInfo;

import java.util.List;

public class ReviewListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The adapter indexes straight into this list, so it must not be null; binding can also change
     * its items' nicknames.
     */
    public List<PersonCenterReviewInfo> reviews;
    public View rootView;
    public ReviewListAdapter(Context context, List<PersonCenterReviewInfo> reviews) {
        this.context = context;
        this.reviews = reviews;
    }
    @Override
    public int getItemCount() {
        return reviews.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReviewHolder h = (ReviewHolder) holder;
        PersonCenterReviewInfo info = reviews.get(position);
        // The fallback nickname is written into the review object itself, so it stays in the list
        // and is what ReviewClickListener later copies.
        if (TextUtils.isEmpty(info.nickname)) {
            info.nickname = context.getResources().getString(R.string.me_txt_tourist);
        }
        // create_time is formatted with DateUtils' minute-level pattern.
        String timeStr = DateUtils.formatDate(info.create_time, DateUtils.minuteFormat);
        h.time.setText(timeStr);
        h.content.setText(info.content);
        h.bookName.setText(info.book_name);
        // Counts are shown as plain numbers through String.valueOf, not through the formatCount
        // abbreviation the book adapters use.
        h.commentCount.setText(String.valueOf(info.reply_count));
        h.likeCount.setText(String.valueOf(info.like_count));

        // Stays an empty string unless a cached user exists; with one, the book_cover path is
        // appended to a fixed base address.
        String thumb = "";
        if (AppHelper.getSingleton().getUserManager().getCachedUserInfo() != null) {
            app.account.ui.AppHelper.Utils utils = app.account.ui.AppHelper.utils;
            thumb = "https://statics.example/" + info.book_cover;
        }
        // Rounded with the dp_2 dimension, a smaller radius than the book lists' dp_6.
        ImageLoader.loadRounded(context, thumb,
                context.getResources().getDimensionPixelSize(R.dimen.dp_2))
                .into(h.cover);
        h.itemLayout.setOnClickListener(new ReviewClickListener(this, info));
        h.clickableLayout.setOnClickListener(new ReviewBookClickListener(this, info));
        // The review's score sets the star rating drawn into gradeLayout.
        AppHelper.setStarRating(info.score, h.gradeLayout);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_inbox_comment_person_center, parent, false);
        return new ReviewHolder(rootView);
    }
    /**
     * Finds each review row's views once, so that binding only sets their values and click
     * listeners.
     */
    public class ReviewHolder extends RecyclerView.ViewHolder {
        public TextView content;
        public TextView time;
        public TextView bookName;
        public CoverImageView cover;
        public LinearLayout itemLayout;
        public FrameLayout clickableLayout;
        public TextView commentCount;
        public TextView likeCount;
        public LinearLayout gradeLayout;
        public ReviewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_comment);
            time = itemView.findViewById(R.id.tv_time);
            bookName = itemView.findViewById(R.id.tv_bookName);
            cover = itemView.findViewById(R.id.iv_bookcover);
            itemLayout = itemView.findViewById(R.id.ll_item);
            clickableLayout = itemView.findViewById(R.id.fl_item);
            commentCount = itemView.findViewById(R.id.tv_comment_count);
            likeCount = itemView.findViewById(R.id.tv_zan_count);
            gradeLayout = itemView.findViewById(R.id.ll_grade);
        }
    }
}
