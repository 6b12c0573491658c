/*
 * Jumps the reader to a chapter chosen in the chapter list drawer. The drawer closes first and the
 * list position is mapped to a chapter index. Pages load only when that index differs from the
 * current chapter.
 */
package app.read.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadActivity;

public final class ChapterListItemClickListener implements AdapterView.OnItemClickListener {

    public final ReadActivity activity;

    public ChapterListItemClickListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ReadActivity readActivity = this.activity;
        // close the chapter drawer (Gravity.START)
        readActivity.mDlSlide.closeDrawer(8388611);
        ChapterListAdapter chapterListAdapter = readActivity.chapterAdapter;
        // When the adapter shows chapters reversed, the index is mirrored: with 10 items, row 0
        // becomes chapter 9 and row 9 becomes chapter 0.
        if (chapterListAdapter.reversed) {
            position = (chapterListAdapter.getCount() - 1) - position;
        }
        if (readActivity.pageView.getCurChapterPos() != position) {
            PageView pageView = readActivity.pageView;
            pageView.controller.loadChapterPages(position, new ChapterLoadCallback(pageView, position));
            // The error view is hidden as soon as loading starts, and ChapterLoadCallback receives
            // the target index.
            readActivity.hideErrorView();
        }
    }
}
