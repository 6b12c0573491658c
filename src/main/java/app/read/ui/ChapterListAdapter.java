/*
 * Supplies chapter rows to an AdapterView: each new row gets a ChapterViewHolder stored in the
 * view's tag, and that holder is reused when the row is recycled. setChapters replaces the whole
 * backing list, reversed when reversed is set, and notifies observers. getView then binds the
 * title, highlights the row at selectedIndex and sets the download icon.
 */
package app.read.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.read.model.BookFileStore;
import app.ui.adapter.ViewDelegate;
import app.ui.login.UserInfoHelper;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChapterListAdapter extends BaseAdapter {
    /**
     * getChapters wraps this list in an unmodifiable view, so writes through that view throw
     * UnsupportedOperationException while later setChapters calls still show through it.
     */
    public List chapters = new ArrayList();
    /**
     * Position in the displayed order, so with reversed set and 10 chapters, 0 is the last
     * chapter.
     */
    public int selectedIndex = 0;
    public boolean reversed;

    public List getChapters() {
        return Collections.unmodifiableList(chapters);
    }

    public void setChapters(BookInfoBean bookInfo, List<BookChapterInfoBean> newChapters) {
        // reversed is read only here; changing it later has no effect until setChapters runs
        // again. The copy leaves the caller's list in its own order.
        if (reversed) {
            List<BookChapterInfoBean> copy = new ArrayList<>(newChapters);
            Collections.reverse(copy);
            chapters.clear();
            chapters.addAll(copy);
            notifyDataSetChanged();
        } else {
            chapters.clear();
            chapters.addAll(newChapters);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int i) {
        return chapters.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        ViewDelegate delegate = null;
        if (v == null) {
            getItemViewType(i);
            ChapterViewHolder newHolder = new ChapterViewHolder();
            delegate = newHolder;
            v = newHolder.createView(viewGroup);
            v.setTag(delegate);
            newHolder.bindViews();
        } else {
            delegate = (ViewDelegate) v.getTag();
        }
        // bind resets background, colour and selection, so a recycled row drops an old highlight
        // before the check below reapplies it only for selectedIndex.
        delegate.bind(chapters.get(i), i);
        ChapterViewHolder holder = (ChapterViewHolder) v.getTag();
        if (i == selectedIndex) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.shape_bg_c5_alpha10_y8);
            holder.titleText.setTextColor(holder.context.getResources().getColor(R.color.color_bg_c5));
            holder.titleText.setSelected(true);
        }

        BookChapterInfoBean chapterInfoBean = (BookChapterInfoBean) chapters.get(i);
        // Read as (paid == 0 and free not expired) or no stored file, and either case clears the
        // icon. The downloaded icon shows only when the file exists and the first clause fails,
        // e.g. paid 1 with the file present.
        if (chapterInfoBean.getPaid() == 0 && !UserInfoHelper.INSTANCE.isFreeExpired() || !BookFileStore.getInstance().hasBookFile(String.valueOf(UserInfoHelper.INSTANCE.getUserId()), String.valueOf(chapterInfoBean.bookId), chapterInfoBean.getChapterId())) {
            holder.updateDownloadIcon(0);
        } else {
            holder.updateDownloadIcon(1);
        }
        return v;
    }
}
