/*
 * Shows books as item_person_center rows in a RecyclerView, filling title, cover, read count and
 * author in the same way as the author list. The tag labels, however, are built fresh on each
 * bind. The row's tag container is emptied and up to two label views are inflated from
 * tv_label_search_style, with is_point 1 tags ahead of is_point 0 tags. Clicks are handled by
 * separate listener classes: BookItemClickListener for the row, and FirstTagClickListener and
 * SecondTagClickListener for the labels. These read the adapter's itemListener or context fields
 * back.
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

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class BookListAdapter extends RecyclerView.Adapter {
    /**
     * Public so the hosting screen can assign it; BookItemClickListener reads it again on every
     * tap, so setting it late still works.
     */
    public BookItemListener itemListener;
    /**
     * The tag click listeners also use this context to start the book list screen.
     */
    public Context context;
    public List<BookInfo> books;
    public View rootView;
    public BookListAdapter(Context context, List<BookInfo> books) {
        this.context = context;
        this.books = books;
    }
    @Override
    public int getItemCount() {
        return books.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookHolder h = (BookHolder) holder;
        BookInfo info = books.get(position);
        h.bookName.setText(info.book_name);
        // Left empty unless a cached user exists, so in that case the image loader receives an
        // empty string.
        String book_cover_thumb = "";
        if (AppHelper.getSingleton().getUserManager().getCachedUserInfo() != null) {
            book_cover_thumb = app.account.ui.AppHelper.utils.toAbsoluteUrl(info.book_cover_thumb);
        }
        h.readCount.setText(app.account.ui.AppHelper.utils.formatCount(info.read_count));

        ImageLoader.loadRounded(context, book_cover_thumb,
                context.getResources().getDimensionPixelSize(R.dimen.dp_6))
                .into(h.cover);
        // Highlighted tags come first, then the plain ones
        List<BookTagInfo> tags = info.book_tag_items;
        // Tags whose is_point is neither 0 nor 1 are dropped. Example: tags A, B, C with is_point
        // 0, 1, 1 give B, C, A, so the labels show B then C, both with the hot icon.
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
        // Rows are recycled, so labels from an earlier bind have to be removed first; without
        // this, labels would pile up on each rebind.
        h.tagLayout.removeAllViews();
        if (showTags.size() > 0) {
            // Inflated with attachToRoot false, so the view gets tagLayout's layout params but is
            // only added by the explicit addView below.
            View labelView = LayoutInflater.from(context).inflate(
                    R.layout.tv_label_search_style, h.tagLayout, false);
            ImageView mHot = labelView.findViewById(R.id.iv_hot_home);
            TextView mText = labelView.findViewById(R.id.tv_title_home);
            // The listener keeps the whole showTags list and picks index 0 when clicked.
            labelView.setOnClickListener(new FirstTagClickListener(this, showTags));
            // A null or empty tag name leaves the freshly inflated label with its layout's own
            // text.
            if (!TextUtils.isEmpty(showTags.get(0).tag_name)) {
                mText.setText(showTags.get(0).tag_name.trim());
            }
            // The hot icon is shown only for highlighted tags.
            if (showTags.get(0).is_point == 1) {
                mHot.setVisibility(View.VISIBLE);
            } else {
                mHot.setVisibility(View.GONE);
            }
            h.tagLayout.addView(labelView);
        }
        if (showTags.size() > 1) {
            View labelView = LayoutInflater.from(context).inflate(
                    R.layout.tv_label_search_style, h.tagLayout, false);
            ImageView mHot = labelView.findViewById(R.id.iv_hot_home);
            TextView mText = labelView.findViewById(R.id.tv_title_home);
            labelView.setOnClickListener(new SecondTagClickListener(this, showTags));
            if (!TextUtils.isEmpty(showTags.get(1).tag_name)) {
                mText.setText(showTags.get(1).tag_name.trim());
            }
            if (showTags.get(1).is_point == 1) {
                mHot.setVisibility(View.VISIBLE);
            } else {
                mHot.setVisibility(View.GONE);
            }
            h.tagLayout.addView(labelView);
        }
        if (TextUtils.isEmpty(info.author_nick_name)) {
            h.divider.setVisibility(View.GONE);
            h.authorName.setText("");
        } else {
            h.divider.setVisibility(View.VISIBLE);
            h.authorName.setText(info.author_nick_name);
        }
        // A new listener is made on each bind so that it carries this bind's position.
        h.itemLayout.setOnClickListener(new BookItemClickListener(this, position));
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_person_center, parent, false);
        return new BookHolder(rootView);
    }
    public interface BookItemListener {
        void onItemClick(int pos);
    }
    /**
     * Holds the row's views; tagLayout is the container that each bind empties and refills.
     */
    public class BookHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView bookName;
        public TextView authorName;
        public TextView readCount;
        public LinearLayout tagLayout;
        public View divider;
        public LinearLayout itemLayout;
        public BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.image);
            bookName = itemView.findViewById(R.id.bookName);
            authorName = itemView.findViewById(R.id.authorName);
            ImageView bgRank = itemView.findViewById(R.id.rankBg);
            TextView rankNum = itemView.findViewById(R.id.rankNum);
            readCount = itemView.findViewById(R.id.tvHotReadNum);
            divider = itemView.findViewById(R.id.line);
            itemLayout = itemView.findViewById(R.id.ll_item);
            tagLayout = itemView.findViewById(R.id.novel_label_tip);
        }
    }
}
