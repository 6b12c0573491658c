/*
 * Binds a list of BookInfo records to RecyclerView rows inflated from item_author_rv, each with a
 * book name, a rounded cover and a watermark. It works like the also-like list but shows no
 * progress text. Cover taps are handled by an AuthorClickListener, which reaches the listener
 * field through this adapter. The books list is the caller's own reference, and the owner must set
 * listener before any cover is tapped.
 */
package app.novel.book.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.image.ImageLoader;
import app.util.AppHelper;

import java.util.List;

public class AuthorAdapter extends RecyclerView.Adapter<AuthorAdapter.AuthorViewHolder> {
    public Context context;
    public List<BookInfo> books;
    public View itemView;

    public interface AuthorItemClickListener {
        void itemClick(int position, long bookId);
    }

    /**
     * Read by AuthorClickListener, which casts it to NovelDetailsFragment.AuthorBookClickListener,
     * so it must hold that type.
     */
    public AuthorItemClickListener listener;


    public AuthorAdapter(Context c, List<BookInfo> data) {
        context = c;
        books = data;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(AuthorViewHolder holder, final int position) {

        BookInfo bookInfo = books.get(position);
        // Source 3 hides the watermark and any other value shows it. Both branches run so that a
        // recycled holder never keeps the last row's state.
        if (bookInfo.source == 3) {
            holder.watermarkView.setVisibility(View.GONE);
        } else {
            holder.watermarkView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(bookInfo.book_name);
        // Left empty when config is null, which gives the image loader an empty URL.
        String imgUrl = "";
        if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
            imgUrl = app.account.ui.AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb);
        }
        app.account.ui.AppHelper.Utils utils = app.account.ui.AppHelper.utils;

        // Casting getDimension truncates the pixel value of dp_2, for example 5.25 px becomes 5,
        // where getDimensionPixelSize would round.
        ImageLoader.loadRounded(context, imgUrl, (int) context.getResources().getDimension(R.dimen.dp_2)).into(holder.coverView);

        // The position is captured at bind time and is later checked against the fragment's
        // authorBooks list, not against books.
        holder.coverView.setOnClickListener(new AuthorClickListener(this, position));

    }

    @Override
    public AuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        itemView = inflater.inflate(R.layout.item_author_rv, parent, false);
        return new AuthorViewHolder(itemView);
    }

    public class AuthorViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView coverView;
        public ImageView watermarkView;

        public AuthorViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_novel_name);
            coverView = (ImageView) itemView.findViewById(R.id.iv_novel_img);
            watermarkView = (ImageView) itemView.findViewById(R.id.iv_also_watermark);
        }
    }
}
