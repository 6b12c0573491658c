/*
 * Binds a list of books into rows showing title, cover and a watermark, with the title coloured
 * for VIP or normal mode. Each bound row gets an ItemJumpListener holding its index, which logs an
 * analytics event and then calls the adapter's OnBookClickListener. The caller must assign books
 * before the RecyclerView asks for a count, and listener before a row is tapped.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.ui.AppHelper;
import app.image.ImageLoader;
import app.account.ui.AppHelper;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter {

    public View view;
    public Context context;
    public boolean vip;
    public List<BookInfo> books;
    public OnBookClickListener listener;

    public BookListAdapter(Context context, boolean vip) {
        this.context = context;
        this.vip = vip;
    }

    @Override
    public int getItemCount() {
        // Reads books directly, so the list must be assigned before the adapter is attached; an
        // empty list gives no rows.
        return books.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_discover_1n, parent, false);
        return new BookListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        BookListViewHolder holder = (BookListViewHolder) viewHolder;
        int realPosition = index;
        BookInfo book = books.get(realPosition);
        // Source 3 hides the watermark and every other source value shows it; both branches set
        // visibility so a recycled row never keeps the previous book's state.
        if (book.source == 3) {
            holder.watermarkView.setVisibility(View.GONE);
        } else {
            holder.watermarkView.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(book.book_name);
        AppHelper.utils.applyVipTextColor1(holder.titleView, context, vip);
        // The cover is loaded only while the session has a user. Otherwise the cover is cleared.
        if (app.util.AppHelper.getSingleton().getSession().getCachedUserInfo() != null) {
            ImageLoader.loadRounded(context, AppHelper.utils.toAbsoluteUrl(book.book_cover_thumb),
                    (int) context.getResources().getDimension(R.dimen.dp_2)).into(holder.coverView);
        } else {
            // Clearing the image keeps a recycled row from still showing the cover of the book it
            // was bound to before.
            holder.coverView.setImageDrawable(null);
        }
        // A new listener is made on each bind so the stored position matches the row's current
        // index.
        holder.itemView.setOnClickListener(new ItemJumpListener(this, index));
    }


    public class BookListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;//책이름
        public ImageView coverView;//책 앞표지
        public ImageView watermarkView;

        public BookListViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_novel_name);
            coverView = view.findViewById(R.id.iv_novel_img);
            watermarkView = view.findViewById(R.id.iv_also_watermark);
        }
    }

    /**
     * Implemented by the host to act on a tapped book; receives the index into books.
     */
    public interface OnBookClickListener {
        void onItemClick(int position);
    }


}
