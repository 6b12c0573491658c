/*
 * Binds books into wide single-book cards with cover, watermark, title, author, description and a
 * read button, coloured for VIP or normal mode. Card taps go through SingleBookClickListener to
 * OnBookClickListener, while the add view gets a no-op listener. The last card is stretched to
 * screen width minus dp_20 and every other card gets back the width its layout gave it, which
 * relies on SingleBookViewHolder recording that width when it is created. books and listener must
 * be set before the cards are shown and tapped.
 */
package app.discover.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.account.ui.AppHelper;
import app.image.ImageLoader;
import app.account.ui.AppHelper;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.sdk.common.ViewHelper;

import java.util.List;

public class SingleBookAdapter extends RecyclerView.Adapter {

    public View view;
    public Context context;
    public boolean vip;
    public List<BookInfo> books;
    public OnBookClickListener listener;

    public SingleBookAdapter(Context context, boolean vip) {
        this.context = context;
        this.vip = vip;
    }

    @Override
    public int getItemCount() {
        // books must be assigned before this is called; an empty list gives no cards.
        return books.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_discover_single_book, parent, false);
        return new SingleBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int index) {
        SingleBookViewHolder holder = (SingleBookViewHolder) viewHolder;
        int realPosition = index;
        BookInfo book = books.get(realPosition);
        if (book.source == 3) {
            holder.watermarkView.setVisibility(View.GONE);
        } else {
            holder.watermarkView.setVisibility(View.VISIBLE);
        }
        holder.titleView.setText(book.book_name);
        AppHelper.utils.applyVipTextColor1(holder.titleView, context, vip);
        holder.authorView.setText(book.author_nick_name);
        AppHelper.utils.applyVipTextColor2(holder.authorView, context, vip);
        holder.detailView.setText(book.book_desc);
        AppHelper.utils.applyVipTextColor2(holder.detailView, context, vip);
        // Text colour and outline drawable switch together, so VIP and normal styles never mix on
        // a recycled card.
        if (vip) {
            holder.readView.setTextColor(ContextCompat.getColor(context, R.color.color_vip_text2));
            holder.readView.setBackgroundResource(R.drawable.shape_bg_vip_text2_y2_stroke);
        } else {
            holder.readView.setTextColor(ContextCompat.getColor(context, R.color.color_bg_c5));
            holder.readView.setBackgroundResource(R.drawable.shape_bg_c5_y2_stroke);
        }
        // The cover is loaded only while the session has a user. Otherwise the cover is cleared.
        if (app.util.AppHelper.getSingleton().getSession().getCachedUserInfo() != null) {
            ImageLoader.loadRounded(context, AppHelper.utils.toAbsoluteUrl(book.book_cover_thumb),
                    (int) context.getResources().getDimension(R.dimen.dp_2)).into(holder.coverView);
        } else {
            // Clearing the cover keeps a recycled card from showing another book's image.
            holder.coverView.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new SingleBookClickListener(this, index));
        // The add view's listener does nothing, so taps on it are consumed rather than opening the
        // book.
        holder.addView.setOnClickListener(new EmptyClickListener(this));
        // Example: with 5 books, index 4 is widened and indices 0 to 3 keep their default width.
        if (index == books.size() - 1) {
            // 설정너비전부너비-앞에offset너비
            holder.itemView.getLayoutParams().width = (int) (ViewHelper.getScreenWidth() - context.getResources().getDimension(R.dimen.dp_20));
        } else {
            // Resetting is required because holders are recycled: a holder widened as the last
            // card and then rebound to an earlier index would otherwise stay wide.
            holder.itemView.getLayoutParams().width = holder.defaultWidth;
        }
    }

    public class SingleBookViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;//책 앞표지
        public ImageView watermarkView;
        public TextView titleView;//책 이름
        public TextView authorView;//작자  이름
        public TextView detailView;//간단한 내용
        public ImageView addView;//추가하기
        public TextView readView;//독서 하기-
        /**
         * Width from the inflated layout params, captured once so later binds can undo the
         * last-card widening.
         */
        private final int defaultWidth;

        public SingleBookViewHolder(View view) {
            super(view);
            coverView = view.findViewById(R.id.iv_novel_img);
            watermarkView = view.findViewById(R.id.iv_also_watermark);
            titleView = view.findViewById(R.id.tv_novel_name);
            authorView = view.findViewById(R.id.tv_author_name);
            detailView = view.findViewById(R.id.tv_novel_detail);
            addView = view.findViewById(R.id.tv_add);
            readView = view.findViewById(R.id.tv_read);
            defaultWidth = view.getLayoutParams().width;
        }
    }

    /**
     * Host callback receiving the tapped index into books.
     */
    public interface OnBookClickListener {
        void onItemClick(int position);
    }


}
