/*
 * Feeds a RecyclerView where each NewsInfo becomes either a news row or a native-ad slot.
 * getItemViewType picks type 2 or 1 from the item, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the holder: ad holders start a native ad load, while news
 * holders get a picture, title, source, time and a click handler. The items list and clickListener
 * are public and are set from outside. The click handler reads clickListener through the holder's
 * adapter reference only at click time, so it may be assigned after binding.
 */
package app.news.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.common.view.AdNativeMiddlePlaceholderView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.news.entity.NewsInfo;

import ads.splash.AdSource;
import app.image.ImageLoader;
import app.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Left null by the constructor; NewsItemClickListener does nothing on a tap until this is
     * assigned.
     */
    public OnNewsItemClickListener clickListener;
    /**
     * Starts as an empty list; getItemCount reports 0 if it is replaced by null.
     */
    public List<NewsInfo> items;

    public interface OnNewsItemClickListener {
    }

    public NewsAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        List<NewsInfo> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // an item with news_id -999 is an ad slot
        return this.items.get(position).news_id == -999 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 2 (ad slot) inflates item_news_ad into an AdViewHolder; any other value falls
        // back to the news row layout.
        if (viewType == 2) {
            return new AdViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_news_ad, parent, false));
        }
        return new NewsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        // Dispatches by holder class rather than by viewType, so the ad branch never reads
        // items.get(position).
        if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            Context itemContext = adViewHolder.itemView.getContext();
            // The native ad loader needs an Activity; if the row's context is some other Context,
            // the ad slot stays unfilled.
            if (itemContext instanceof Activity) {
                adViewHolder.adView.loadNativeAd((Activity) itemContext, AdSource.NEWS_AD);
            }
        } else if (holder instanceof NewsViewHolder) {
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
            NewsInfo info = this.items.get(position);
            // 0 and 8 are View.VISIBLE and View.GONE. A row without a picture collapses the image
            // instead of leaving blank space, and a recycled holder gets its visibility reset on
            // each bind.
            if (!TextUtils.isEmpty(info.pic)) {
                newsViewHolder.picView.setVisibility(0);
                // The picture path is made absolute before loading, and the corner radius comes
                // from the dp_0 dimension.
                ImageLoader.loadRounded(newsViewHolder.itemView.getContext(), app.account.ui.AppHelper.utils.toAbsoluteUrl(info.pic), (int) StringHelper.getDimension(newsViewHolder.itemView, R.dimen.dp_0)).into(newsViewHolder.picView);
            } else {
                newsViewHolder.picView.setVisibility(8);
            }
            newsViewHolder.titleView.setText(info.title);
            newsViewHolder.websiteView.setText(info.source_website);
            newsViewHolder.timeView.setText(info.public_time);
            // A new listener is made on each bind and captures this row's NewsInfo, so a recycled
            // holder reports the item it currently shows.
            newsViewHolder.itemView.setOnClickListener(new NewsItemClickListener(newsViewHolder, info));
        }
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets NewsItemClickListener reach the adapter's current clickListener from the holder.
         */
        final NewsAdapter adapter = NewsAdapter.this;
        public View itemView;
        public ImageView picView;
        public TextView timeView;
        public TextView titleView;
        public TextView websiteView;

        public NewsViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.picView = (ImageView) view.findViewById(R.id.iv_pic);
            this.titleView = (TextView) view.findViewById(R.id.tv_news_title);
            this.websiteView = (TextView) view.findViewById(R.id.tv_news_website);
            this.timeView = (TextView) view.findViewById(R.id.tv_news_time);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public AdNativeMiddlePlaceholderView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            this.adView = (AdNativeMiddlePlaceholderView) itemView.findViewById(R.id.view_adm);
        }
    }
}
