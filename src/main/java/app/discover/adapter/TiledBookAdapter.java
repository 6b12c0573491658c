/*
 * Binds books into tiles that show cover, watermark, title, author, description and formatted read
 * count, with each text view coloured by VIP mode through AppHelper.utils. Every bound tile gets a
 * TiledClickListener with its index, which logs an analytics event and calls OnBookClickListener.
 * books must be assigned before the RecyclerView queries the adapter, and listener before a tile
 * is tapped.
 */
package app.discover.adapter;

import android.annotation.SuppressLint;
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

public class TiledBookAdapter extends RecyclerView.Adapter {

    public View view;
    public Context context;
    public boolean vip;
    public List<BookInfo> books;
    public OnBookClickListener listener;

    public TiledBookAdapter(Context context, boolean vip) {
        this.context = context;
        this.vip = vip;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no tiles; books must be assigned before this is called.
        return books.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_discover_tiled, parent, false);
        return new TiledViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int index) {
        TiledViewHolder holder = (TiledViewHolder) viewHolder;
        int realPosition = index;
        BookInfo book = books.get(realPosition);
        // Source 3 hides the watermark and any other value shows it; both branches run, so a
        // recycled tile is reset.
        if (book.source == 3) {
            holder.watermarkView.setVisibility(View.GONE);
        } else {
            holder.watermarkView.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(book.book_name);
        // The title uses the primary VIP colour; author, description and read count use the
        // secondary one.
        AppHelper.utils.applyVipTextColor1(holder.titleView, context, vip);
        holder.authorView.setText(book.author_nick_name);
        AppHelper.utils.applyVipTextColor2(holder.authorView, context, vip);
        holder.detailView.setText(book.book_desc);
        AppHelper.utils.applyVipTextColor2(holder.detailView, context, vip);
        // Adding 0.0f makes the formatCount argument a float whatever numeric type read_count has.
        holder.readCountView.setText(AppHelper.utils.formatCount(book.read_count + 0.0f));
        AppHelper.utils.applyVipTextColor2(holder.readCountView, context, vip);
        // The cover is loaded only while the session has a user. Otherwise the tile's image is
        // cleared so a recycled tile does not show another book's cover.
        if (app.util.AppHelper.getSingleton().getSession().getCachedUserInfo() != null) {
            ImageLoader.loadRounded(context, AppHelper.utils.toAbsoluteUrl(book.book_cover_thumb),
                    (int) context.getResources().getDimension(R.dimen.dp_2)).into(holder.coverView);
        } else {
            holder.coverView.setImageDrawable(null);
        }
        // A new listener per bind keeps the stored index equal to the tile's current position.
        holder.itemView.setOnClickListener(new TiledClickListener(this, index));
    }

    public class TiledViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;//책 앞 표지
        public ImageView watermarkView;
        public TextView titleView;//책이름
        public TextView authorView;//작자 이름
        public TextView detailView;//간단한 내용
        public TextView readCountView;

        public TiledViewHolder(View view) {
            super(view);
            coverView = view.findViewById(R.id.iv_novel_img);
            watermarkView = view.findViewById(R.id.iv_also_watermark);
            titleView = view.findViewById(R.id.tv_novel_name);
            authorView = view.findViewById(R.id.tv_author_name);
            detailView = view.findViewById(R.id.tv_novel_detail);
            readCountView = view.findViewById(R.id.tvReadCount);
        }
    }

    /**
     * Host callback receiving the tapped index into books.
     */
    public interface OnBookClickListener {
        void onItemClick(int position);
    }


}
