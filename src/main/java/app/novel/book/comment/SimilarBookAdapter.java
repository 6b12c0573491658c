/*
 * Shows similar books in a RecyclerView as cards with a name, a rounded cover and an optional
 * watermark. Card taps go through a per-position click listener to the details fragment's handler.
 * Cover URLs are made absolute only when the app configuration is loaded; otherwise an empty URL
 * is passed to the image loader.
 */
package app.novel.book.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.account.ui.AppHelper;
import app.image.ImageLoader;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

/**
 * 同类书籍适配器
 */

public class SimilarBookAdapter extends RecyclerView.Adapter {
    public View itemView;
    /**
     * SimilarItemClickListener reads this and casts it to the details fragment's handler, so it
     * must be set before any card is tapped.
     */
    public SimilarBookAdapter.SimilarBookListener listener;
    public Context context;
    public List<BookInfo> books;

    /**
     * The book list is kept by reference; getItemCount and every bind read it directly.
     */
    public SimilarBookAdapter(Context context, List<BookInfo> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SimilarBookVH viewHolder = (SimilarBookVH) holder;
        BookInfo bookInfo = books.get(position);
        // Books whose source is 3 show no watermark and all others show it; both branches set the
        // visibility because holders are recycled.
        if (bookInfo.source == 3) {
            viewHolder.watermark.setVisibility(View.GONE);
        } else {
            viewHolder.watermark.setVisibility(View.VISIBLE);
        }
        viewHolder.name.setText(bookInfo.book_name);
        // Without a loaded config the URL is empty, so the loader gets no cover address.
        String url =
                app.util.AppHelper.getSingleton().getConfigManager().getConfig() != null ? AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb) : "";
        // The corner radius is the dp_2 dimension in pixels, truncated to an int; e.g. 5.25 px
        // becomes 5.
        ImageLoader.loadRounded(context, url, (int)
                context.getResources().getDimension(R.dimen.dp_2))
                .into(viewHolder.cover);
        // The position is captured at bind time, and each rebind replaces the listener.
        viewHolder.container.setOnClickListener(new SimilarItemClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // itemView keeps only the last inflated card; each holder keeps its own view.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_the_same_rv, parent, false);
        SimilarBookAdapter.SimilarBookVH holder = new SimilarBookAdapter.SimilarBookVH(itemView);
        return holder;
    }

    public interface SimilarBookListener {
        void onItemClick(int position, long bookId);
    }

    public class SimilarBookVH extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView cover;
        public ImageView watermark;
        public RelativeLayout container;

        public SimilarBookVH(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_novel_name);
            cover = (ImageView) itemView.findViewById(R.id.iv_novel_img);
            watermark = (ImageView) itemView.findViewById(R.id.iv_also_watermark);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_the_same);
        }
    }
}
