/*
 * Binds books into cards showing name, cover, watermark and a formatted read count, with the text
 * coloured by VIP mode. Each bound card gets a HorizonItemClickListener holding its index, which
 * logs an analytics event and calls OnBookClickListener. books must be set before the list is
 * shown, and listener before a card is tapped.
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

public class HorizonBookAdapter extends RecyclerView.Adapter {

    public View view;
    public Context context;
    public boolean vip;
    public List<BookInfo> books;
    public OnBookClickListener listener;

    public HorizonBookAdapter(Context context, boolean vip) {
        this.context = context;
        this.vip = vip;
    }

    @Override
    public int getItemCount() {
        // books must be assigned before this is called; an empty list gives zero cards.
        return books.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_discover_horizon, parent, false);
        return new HorizonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int index) {
        HorizonViewHolder holder = (HorizonViewHolder) viewHolder;
        int realPosition = index;
        BookInfo book = books.get(realPosition);
        // Only source 3 hides the watermark; setting both states keeps recycled cards consistent.
        if (book.source == 3) {
            holder.watermarkView.setVisibility(View.GONE);
        } else {
            holder.watermarkView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(book.book_name);
        AppHelper.utils.applyVipTextColor1(holder.nameView, context, vip);
        // Adding 0.0f gives formatCount a float argument whatever numeric type read_count has; the
        // count text then gets the secondary VIP colour.
        holder.readCountView.setText(AppHelper.utils.formatCount(book.read_count + 0.0f));
        AppHelper.utils.applyVipTextColor2(holder.readCountView, context, vip);
        // The cover is loaded only while the session has a user. Otherwise the cover is cleared.
        if (app.util.AppHelper.getSingleton().getSession().getCachedUserInfo() != null) {
            ImageLoader.loadRounded(context, AppHelper.utils.toAbsoluteUrl(book.book_cover_thumb),
                    (int) context.getResources().getDimension(R.dimen.dp_2)).into(holder.coverView);
        } else {
            // Clearing the cover stops a recycled card from keeping a previous book's image.
            holder.coverView.setImageDrawable(null);
        }
        // The index is captured per bind, so the listener reports the card's current position.
        holder.itemView.setOnClickListener(new HorizonItemClickListener(this, index));
    }

    public class HorizonViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;//책 이름
        public ImageView coverView;//책 앞표지
        public ImageView watermarkView;
        public TextView readCountView;

        public HorizonViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_novel_name);
            coverView = view.findViewById(R.id.iv_novel_img);
            watermarkView = view.findViewById(R.id.iv_also_watermark);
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
