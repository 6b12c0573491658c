package app.read.ui;

import app.analytics.AgentHelper;
import app.read.chapter.ChapterContentCallback;
import app.read.model.ChapterData;
import com.cylerix.android.novel.read.entity.ReadResultCode;
import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.ReadHorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the chapter before the current one into the horizontal reader, puts its pages at the
 * front, then diffs the old and new item lists so that the adapter is told exactly which positions
 * changed.
 */
public class HorDiffLoadCallback implements ChapterContentCallback {
    public final ReadHorView readView;
    public final int chapterIndex;

    public HorDiffLoadCallback(ReadHorView readView, int chapterIndex) {
        this.readView = readView;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onError(int code, String msg) {
        AgentHelper.getInstance().logSimpleEvent("read_chapter_switch_fail");
        // Every failure sets the reader to status 2 and shows the top state with the failure code.
        readView.reader.setStatus(2);
        if (code == ReadResultCode.ERROR_NOT_FOUND.code) {
            readView.adapter.setTopState(true, code);
        } else {
            readView.adapter.setTopState(true, code);
        }
    }

    @Override
    public void onSuccess(List<ChapterData> pages) {
        // A reader released while the load was running is left untouched and the pages are
        // dropped.
        if (((PageView) readView.reader).released) {
            return;
        }
        // The page list is cached under its first page's content, so an empty list fails here with
        // an index error.
        readView.adapter.itemMap.put(pages.get(0).content, pages);
        // Snapshot taken before prepending, because the diff needs the list as it was before the
        // new pages went in.
        List oldItems = new ArrayList<>(readView.adapter.items);

        // A chapter index of zero or less passes true to prependPage, any later chapter passes
        // false.
        if (chapterIndex <= 0) {
            readView.adapter.prependPage(pages, true);
        } else {
            readView.adapter.prependPage(pages, false);
        }
        // The diff runs 200 ms later on the main handler, comparing the snapshot with the
        // adapter's items at that moment.
        readView.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List newItems = readView.adapter.items;
                androidx.recyclerview.widget.DiffUtil.Callback callback = new androidx.recyclerview.widget.DiffUtil.Callback() {
                    @Override
                    public boolean areItemsTheSame(int oldPosition, int newPosition) {
                        // Items match only when they are the same object, so a page rebuilt with
                        // equal content counts as removed and inserted.
                        return oldItems.get(oldPosition) == newItems.get(newPosition);
                    }

                    @Override
                    public int getOldListSize() {
                        return oldItems.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return newItems.size();
                    }

                    @Override
                    public boolean areContentsTheSame(int oldPosition, int newPosition) {
                        return true;
                    }
                };

                // Diff the old and new page lists (Myers algorithm) and dispatch the result to the adapter.
                androidx.recyclerview.widget.DiffUtil.calculateDiff(callback, true).dispatchUpdatesTo(readView.adapter);
                // For 12 loaded pages, chapter 0 or less selects item 11; any later chapter
                // selects item 12.
                if (chapterIndex <= 0) {
                    readView.viewPager.setCurrentItem(pages.size() - 1, false);
                } else {
                    readView.viewPager.setCurrentItem(pages.size(), false);
                }
            }
        }, 200);
    }
}
