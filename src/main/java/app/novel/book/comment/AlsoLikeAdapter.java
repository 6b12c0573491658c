/*
 * Binds a list of BookInfo records to RecyclerView rows inflated from item_also_like_rv. Each row
 * shows a name, a rounded cover, a watermark and an optional reading percentage. The adapter keeps
 * the caller's own list reference, so changes to that list appear once the owner notifies the
 * adapter. Cover taps go to a BookItemClickListener built from this adapter and the row position.
 * The listener and progressList fields are public and are set from outside after construction.
 */
package app.novel.book.comment;

import android.annotation.SuppressLint;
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

public class AlsoLikeAdapter extends RecyclerView.Adapter<AlsoLikeAdapter.AlsoLikeViewHolder> {
    public Context context;
    public List<BookInfo> books;
    public View itemView;
    /**
     * Not assigned here; the owner sets it after construction.
     */
    public AlsoLikeItemClickListener listener;
    /**
     * Per-row reading percentages, matched to books by index; may be null.
     */
    public List<Integer> progressList;

    public AlsoLikeAdapter(Context c, List<BookInfo> data) {
        context = c;
        books = data;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(AlsoLikeViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        BookInfo bookInfo = books.get(position);
        // Source 3 hides the watermark and every other source value shows it. Both branches set
        // visibility because a recycled holder still carries the previous row's state.
        if (bookInfo.source == 3) {
            holder.watermarkView.setVisibility(View.GONE);
        } else {
            holder.watermarkView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(bookInfo.book_name);
        // Stays empty while the app config has not loaded, so the cover load gets an empty URL.
        String imgUrl = "";
        if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
            imgUrl =  app.account.ui.AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb);
        }

        // progressList is optional and may be shorter than books. For example, with 5 books and 3
        // values, rows 3 and 4 get no percentage and an empty score text.
        if (progressList != null && position < progressList.size()){
            long progress = progressList.get(position);
            // Example: a value of 42 gives "42%" followed by the detail_txt_saw string.
            holder.scoreView.setText(String.valueOf(progress) + "%" + holder.scoreView.getResources().getString(R.string.detail_txt_saw));
        } else {
            holder.scoreView.setText("");
        }
        // getDimensionPixelSize rounds the dp_2 dimension to whole pixels for the corner radius.
        ImageLoader.loadRounded(context, imgUrl, context.getResources().getDimensionPixelSize(R.dimen.dp_2)).into(holder.coverView);

        // Each bind creates a new listener that captures this row's position and replaces the one
        // left from the holder's previous row.
        holder.coverView.setOnClickListener(new BookItemClickListener(this, position));

    }

    @Override
    public AlsoLikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Kept in a field that always points at the most recently inflated row, not at any
        // particular item.
        itemView = inflater.inflate(R.layout.item_also_like_rv, parent, false);
        return new AlsoLikeViewHolder(itemView);
    }

    public class AlsoLikeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView coverView;
        public ImageView watermarkView;
        public TextView scoreView;
        public AlsoLikeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_novel_name);
            coverView = (ImageView) itemView.findViewById(R.id.iv_novel_img);
            watermarkView = (ImageView) itemView.findViewById(R.id.iv_also_watermark);
            scoreView = (TextView) itemView.findViewById(R.id.tv_also_Score);
        }
    }
    public interface AlsoLikeItemClickListener {
        void itemClick(int position, long bookId);
    }

}
