/*
 * Presents news pictures as an endlessly repeating banner by reporting Integer.MAX_VALUE items and
 * mapping each adapter position back onto the list with modulo realCount. realCount is taken from
 * the list size at construction. Taps go to NewsClickListener, which maps the raw position the
 * same way before calling OnNewsClickListener.
 */
package app.discover.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.account.ui.AppHelper;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.news.entity.NewsInfo;

import java.util.List;

public class NewsBannerAdapter extends RecyclerView.Adapter {

    public Context context;
    public int realCount = 0;//list 아이템 전부수
    public List<NewsInfo> news;
    public OnNewsClickListener listener;

    public NewsBannerAdapter(Context context, List<NewsInfo> news) {
        this.context = context;
        this.news = news;
        this.realCount = news.size();
    }

    /**
     * Maps a position in the virtual range to a list index; with realCount 3, position 7 gives 7 %
     * 3 = 1. A count of zero returns the position unchanged.
     */
    public int realPosition(int position) {
        return realCount == 0 ? position : position % realCount;
    }

    @Override
    public int getItemCount() {
        // With no news the banner is empty; otherwise the very large count lets scrolling continue
        // far past the end of the list.
        return news == null || realCount == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int index) {
        NewsViewHolder holder = (NewsViewHolder) viewHolder;
        int position = realCount == 0 ? index : index % realCount;
        NewsInfo item = news.get(position);
        ImageLoader.loadRounded(context, AppHelper.utils.toAbsoluteUrl(item.pic),
                (int) context.getResources().getDimension(R.dimen.dp_0)).into(holder.imageView);
        // The unmapped index is passed on; NewsClickListener applies realPosition when the picture
        // is tapped.
        holder.imageView.setOnClickListener(new NewsClickListener(this, index));
    }

    public interface OnNewsClickListener {
        void onItemClick(int position);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public NewsViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_pic);
        }
    }


}
