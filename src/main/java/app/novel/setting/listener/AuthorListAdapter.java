/*
 * Shows a list of books as author-layout rows in a RecyclerView. onCreateViewHolder inflates
 * item_person_center_author and wraps it in an AuthorHolder, which finds the row's child views
 * once. onBindViewHolder then fills that holder from the BookInfo at the given position. A row
 * shows at most two tag labels, with highlighted tags (is_point 1) ahead of plain ones (is_point
 * 0). Row taps go to itemListener, which is read when the tap happens, so it can be set after the
 * adapter is built.
 */
package app.novel.setting.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.util.AppHelper;

import com.cylerix.android.novel.common.view.SearchLabelView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AuthorListAdapter extends RecyclerView.Adapter {
    /**
     * Read inside the click lambda rather than at bind time, so assigning it after rows are bound
     * still takes effect; a null value makes taps do nothing.
     */
    public AuthorItemListener itemListener;
    public Context context;
    /**
     * The adapter indexes straight into this list in getItemCount and onBindViewHolder, so it must
     * not be null.
     */
    public List<BookInfo> books;
    /**
     * Overwritten by every onCreateViewHolder call, so it only refers to the most recently
     * inflated row.
     */
    public View rootView;
    public AuthorListAdapter(Context context, List<BookInfo> books) {
        this.context = context;
        this.books = books;
    }
    @Override
    public int getItemCount() {
        return books.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuthorHolder h = (AuthorHolder) holder;
        BookInfo info = books.get(position);
        h.bookName.setText(info.book_name);
        // The URL stays an empty string unless a cached user exists, so without one the image
        // loader is handed an empty string.
        String book_cover_thumb = "";
        if (AppHelper.getSingleton().getUserManager().getCachedUserInfo() != null) {
            book_cover_thumb = app.account.ui.AppHelper.utils.toAbsoluteUrl(info.book_cover_thumb);
        }
        h.readCount.setText(app.account.ui.AppHelper.utils.formatCount(info.read_count));

        // Corners are rounded by the dp_6 dimension, converted to pixels for the current screen.
        ImageLoader.loadRounded(context, book_cover_thumb,
                context.getResources().getDimensionPixelSize(R.dimen.dp_6))
                .into(h.cover);
        // Highlighted tags come first, then the plain ones
        List<BookTagInfo> tags = info.book_tag_items;
        // Tags whose is_point is neither 0 nor 1 fall into neither list and are dropped. Example:
        // tags A, B, C, D with is_point 0, 1, 0, 1 give showTags B, D, A, C, so the two labels
        // show B and D.
        final List<BookTagInfo> hotTags = tags == null ? null : tags.stream().filter(
                tagInfo -> tagInfo.is_point == 1).collect(Collectors.toList());
        final List<BookTagInfo> lightTags = tags == null ? null : tags.stream().filter(
                tagInfo -> tagInfo.is_point == 0).collect(Collectors.toList());
        final List<BookTagInfo> showTags = new ArrayList<>();
        if (hotTags != null) {
            showTags.addAll(hotTags);
        }
        if (lightTags != null) {
            showTags.addAll(lightTags);
        }

        // With one tag only the first label is filled and the second is hidden; with no tags both
        // are hidden.
        if (showTags.size() > 0) {
            h.firstLabel.setBackgroud(showTags.get(0));
        } else {
            h.firstLabel.setVisibility(View.GONE);
        }
        if (showTags.size() > 1) {
            h.secondLabel.setBackgroud(showTags.get(1));
        } else {
            h.secondLabel.setVisibility(View.GONE);
        }
        // A null or empty nickname hides the divider and clears the text, so a recycled row does
        // not keep the previous book's author.
        if (TextUtils.isEmpty(info.author_nick_name)) {
            h.divider.setVisibility(View.GONE);
            h.authorName.setText("");
        } else {
            h.divider.setVisibility(View.VISIBLE);
            h.authorName.setText(info.author_nick_name);
        }
        // The lambda captures the position from this bind, and that index into books is what the
        // listener receives.
        h.itemLayout.setOnClickListener(view -> {
            if (itemListener != null) {
                itemListener.onItemClick(position);
            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_person_center_author, parent, false);
        return new AuthorHolder(rootView);
    }
    public interface AuthorItemListener {
        void onItemClick(int pos);
    }
    /**
     * Finds the row's child views once per inflated row, so each later bind only sets values on
     * them.
     */
    public class AuthorHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView bookName;
        public TextView authorName;
        public TextView readCount;
        public SearchLabelView firstLabel;
        public SearchLabelView secondLabel;
        public View divider;
        public LinearLayout itemLayout;
        public AuthorHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image);
            bookName = itemView.findViewById(R.id.bookName);
            authorName = itemView.findViewById(R.id.authorName);
            ImageView bgRank = itemView.findViewById(R.id.rankBg);
            TextView rankNum = itemView.findViewById(R.id.rankNum);
            firstLabel = itemView.findViewById(R.id.tv_label);
            secondLabel = itemView.findViewById(R.id.tv_label2);
            readCount = itemView.findViewById(R.id.tvHotReadNum);
            divider = itemView.findViewById(R.id.line);
            itemLayout = itemView.findViewById(R.id.ll_item);
        }
    }
}
