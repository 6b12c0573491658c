/*
 * RecyclerView adapter that shows similar books, each row with a cover, a title, a watermark and
 * an optional tag icon. Each bound row's sameLayout gets a SimilarBookClickListener holding this
 * adapter and the row position. That listener reads the listener field at click time and casts it
 * to SimilarBooksData, so the field must hold such an object before any row is clicked.
 */
package app.book.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.image.ImageLoader;
import app.util.AppHelper;

public class SimilarBookAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, reading dimensions and loading covers.
     */
    public Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null.
     */
    public List<BookInfo> data;
    public SimilarBookCallback listener;
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    public View itemView;

    /**
     * Has no methods; SimilarBookClickListener casts an instance to SimilarBooksData to get the
     * data it needs.
     */
    public interface SimilarBookCallback {

    }

    public SimilarBookAdapter(Context context, List<BookInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SimilarBookViewHolder viewHolder = (SimilarBookViewHolder) holder;
        final BookInfo info = data.get(position);
        // Source 3 hides the watermark and every other source shows it. Both branches set
        // visibility because RecyclerView reuses holders.
        if (info.source == 3) {
            viewHolder.watermarkView.setVisibility(View.GONE);
        } else {
            viewHolder.watermarkView.setVisibility(View.VISIBLE);
        }
        viewHolder.titleView.setText(info.book_name);
        String img = "";
        // When the config manager has no config, the cover thumb is not converted and the loader
        // gets the empty default.
        if (AppHelper.getSingleton().getConfigManager().getConfig() != null) {
            img = app.account.ui.AppHelper.utils.toAbsoluteUrl(info.book_cover_thumb);
        }
        // The corner radius is the dp_6 dimension converted to pixels and truncated to int.
        ImageLoader.loadRounded(context, img, (int) context.getResources().getDimension(R.dimen.dp_6)).into(viewHolder.coverView);
        // The bind-time position is captured, so if items move without a rebind, a click reports
        // the old index.
        viewHolder.sameLayout.setOnClickListener(new SimilarBookClickListener(SimilarBookAdapter.this, position));
        int res = app.account.ui.AppHelper.utils.getBookTagIcon(info);
        // A resource id above 0 shows that tag icon, and 0 or less hides the view; both branches
        // are needed for reused holders.
        if (res > 0) {
            viewHolder.freeView.setVisibility(View.VISIBLE);
            viewHolder.freeView.setImageResource(res);
        }else {
            viewHolder.freeView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches it.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_search_result_type_guess_like_item, parent, false);
        return new SimilarBookViewHolder(itemView);
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter. Its view
     * lookups run once per created holder instead of on every bind.
     */
    public class SimilarBookViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView coverView;
        public ImageView watermarkView;
        public ImageView freeView;
        public RelativeLayout sameLayout;

        public SimilarBookViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_novel_name);
            coverView = itemView.findViewById(R.id.iv_novel_img);
            watermarkView = itemView.findViewById(R.id.iv_also_watermark);
            freeView = itemView.findViewById(R.id.iv_free);
            sameLayout = itemView.findViewById(R.id.rl_the_same);
        }
    }
}
