/*
 * Shows a book's chapters in a RecyclerView, one title row per chapter, and marks chapters that
 * can be read offline with a tinted downloaded icon. Each bind attaches a fresh click listener
 * tied to that row's position. The download check consults the current user's free status and the
 * local book file store, keyed by user id, book id and chapter id.
 */
package app.novel.book.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.util.DeviceUtils;
import app.read.model.BookFileStore;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public class ChapterListAdapter extends RecyclerView.Adapter {
    // 显示章节列表
    public List<BookChapterInfo> chapters;
    public ChapterClickListener listener;
    public BookInfo book;
    public Context context;
    public View itemView;


    /**
     * The list and the book are kept by reference; book must be non-null, since every bind reads
     * its book_id.
     */
    public ChapterListAdapter(Context context, List<BookChapterInfo> chapterList, BookInfo book) {
        this.context = context;
        this.chapters = chapterList;
        this.book = book;
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        ChapterViewHolder holder = (ChapterViewHolder) viewHolder;
        BookChapterInfo bean = chapters.get(position);
        holder.title.setText(bean.getChapter_title());
        // The position is captured here, and every rebind replaces the listener, so a recycled row
        // reports its current index.
        holder.chapterLayout.setOnClickListener(new ItemClickListener(this, position));
        // && binds tighter than ||, so the icon is hidden when the chapter is free and the user's
        // free period has not expired, or when no local file exists; e.g. a paid chapter with a
        // stored file shows the icon, while a free chapter during free time never does.
        if (!UserInfoHelper.INSTANCE.isFreeExpired() && bean.getPaid() == 0
                || !BookFileStore.getInstance().hasBookFile("" + UserInfoHelper.INSTANCE.getUserId(), book.book_id + "", bean.getChapter_id())) {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between the two states.
            holder.download.setVisibility(View.INVISIBLE);
        } else {
            // The drawable is tinted anew on each bind with the icon colour from resources.
            Drawable downloaded = DeviceUtils.getTintedDrawable(context, R.drawable.ic_svg_downloaded, context.getResources().getColor(R.color.color_icon_i4));
            holder.download.setImageDrawable(downloaded);
            holder.download.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // itemView holds only the most recently inflated row; each holder keeps its own view.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_chapter_rv, viewGroup, false);
        ChapterViewHolder holder = new ChapterViewHolder(itemView);
        return holder;
    }

    public class ChapterViewHolder extends RecyclerView.ViewHolder {
        public ImageView download;
        public TextView title;
        public LinearLayout chapterLayout;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            download = (ImageView) itemView.findViewById(R.id.download);
            title = (TextView) itemView.findViewById(R.id.tv_chapter);
            chapterLayout = (LinearLayout) itemView.findViewById(R.id.ln_chapter);
        }
    }

    public interface ChapterClickListener {
        void onChapterClick(int position);
    }
}
