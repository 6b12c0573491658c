/*
 * Hosts reading pages in a vertical RecyclerView that grows while the user scrolls. setPageList
 * replaces the list with one chapter and sets the title and the "page/total" label.
 * appendNextChapter and prependPreviousChapter load the neighbouring chapter through chapterLoader
 * and splice its pages into the shared adapter's items. Each chapter's list is also cached in
 * adapter.itemMap, keyed by its first page's content. startTimer counts down one ad item and sets
 * timerEnabled back to true at zero.
 */
package com.cylerix.android.novel.read.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;

import app.read.chapter.ChapterContentCallback;
import app.read.chapter.ChapterLoader;
import app.read.model.ChapterData;
import app.novel.read.listener.ReadPageAdapter;
import app.read.ui.ReadView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.analytics.AgentHelper;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 阅读页面容器(上下滑动)
 */
public class ReadScrollView extends LinearLayout {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public LinearLayout pageInfoLayout;
    public TextView pageIndexText;
    public TextView titleText;
    public ReadPageAdapter adapter;
    public ReadView reader;
    public ChapterLoader chapterLoader;
    public View rootView;
    public float scrollOffset;
    public Disposable timerDisposable;
    public List<String> chapterNames;
    public List<String> chapterIds;
    public Random random;
    public boolean canLoadNext = true;

    public ReadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public boolean timerEnabled = true;

    /**
     * Same timing as the horizontal countdown: freepackage_native_time seconds, 0 when it is
     * missing or cannot be parsed, with any earlier timer disposed first. With 3, the item gets
     * payloads 3,2,1,0 one second apart.
     */
    public void startTimer(final int position) {
        int countdownSeconds = 0;
        try {
            if (AppHelper.getSingleton().getConfigModel().getConfig() != null) {
                countdownSeconds = Integer
                    .parseInt(AppHelper.getSingleton().getConfigModel().getConfig().freepackage_native_time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        final int finalCountdownSeconds = countdownSeconds;
        timerDisposable = io.reactivex.Flowable
            .intervalRange(0L, countdownSeconds + 1L, 0L, 1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {
                @Override
                public void accept(Object aLong) throws Exception {
                    // 3-(0-3)
                    int delay = (int) (finalCountdownSeconds - (Long) aLong);
                    adapter.notifyItemChanged(position, delay);
                    if (delay == 0) {
                        timerEnabled = true;
                    }
                }
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE);
    }

    /**
     * Chooses the chapter from the last visible row, so it follows whatever chapter is at the
     * bottom of the screen. At the very last page of the book, openReader runs instead.
     */
    public final void appendNextChapter() {
        if (!((PageView) reader).canTurn(true)) {
            if (reader.getChapterList() != null
                && reader.getCurPage() != null
                && reader.getCurPageList() != null
                && reader.getCurChapterPos() == reader.getChapterList()
                .size() - 1
                && reader.getCurPage().chapterIndex == reader.getCurPageList().size() - 1) {
                ((PageView) reader).openReader();
            }
            return;
        }

        int first = layoutManager.findLastVisibleItemPosition();
        if (first < 0) {
            return;
        }
        // The visible position is clamped to the last item so that items.get cannot go past the
        // end.
        if (first >= adapter.items.size()) {
            first = adapter.items.size() - 1;
        }
        int nextPos = adapter.items.get(first).startIndex + 1;
        if (nextPos >= reader.getChapterList().size()) {
            return;
        }
        chapterLoader.loadChapterPages(nextPos, new ChapterContentCallback() {
            @Override
            public void onError(int error, String msg) {
                AgentHelper.getInstance().logSimpleEvent("read_chapter_switch_fail");
                // On failure the reader is given status 2, and the list is left unchanged.
                reader.setStatus(2);
            }

            @Override
            public void onSuccess(final List<ChapterData> pageList) {
                // Results that arrive after the reader is released are dropped.
                if (!((PageView) reader).released) {
                    if (pageList.size() > 0) {
                        adapter.itemMap.put(pageList.get(0).content, pageList);
                    }
                    String firstId = "";
                    // Compares the last item's content with the first new page's content. If an
                    // earlier request already appended this chapter, the keys match and nothing is
                    // added.
                    if (adapter.items.size() > 0) {
                        firstId = adapter.items.get(adapter.items.size() - 1).content;
                    }
                    String newId = pageList.size() > 0 ? pageList.get(0).content : "";
                    // id相同，不允许添加
                    if (!firstId.equals(newId)) {
                        adapter.items.addAll(pageList);
                        adapter.notifyDataSetChanged();
                    } else {
                        AgentHelper.getInstance().logFirebaseEvent("lmr_add_next_id_equal");
                        AgentHelper.getInstance().reportAppBehavior("lmr_add_next_id_equal");
                    }
                }
            }
        });
    }

    public final void prependPreviousChapter() {
        if (!((PageView) reader).canTurn(false)) {
            return;
        }

        // Uses the first visible row, so the chapter before the one at the top is fetched; index 0
        // stops the load.
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first < 0) {
            return;
        }
        if (first >= adapter.items.size()) {
            first = adapter.items.size() - 1;
        }
        int prePos = adapter.items.get(first).startIndex - 1;
        if (prePos < 0) {
            return;
        }
        chapterLoader.loadChapterPages(prePos, new ChapterContentCallback() {
            @Override
            public void onError(int error, String msg) {
                AgentHelper.getInstance().logSimpleEvent("read_chapter_switch_fail");
                reader.setStatus(2);
            }

            @Override
            public void onSuccess(final List<ChapterData> pageList) {
                if (!((PageView) reader).released && pageList.size() > 0) {
                    adapter.itemMap.put(pageList.get(0).content, pageList);
                    adapter.items.addAll(0, pageList);
                    adapter.notifyDataSetChanged();
                    // After inserting N pages at the top, the row the user was reading is now at
                    // position N, so the list scrolls there. With 12 pages prepended, the old
                    // first row is at 12. This is skipped when the new pages are the whole list.
                    if (adapter.items.size() > pageList.size()) {
                        recyclerView.scrollToPosition(pageList.size());
                    }
                }
            }
        });
    }

    public void setPageList(List<ChapterData> pageList, int cur) {
        // An empty first-page content is rejected as well, because it is the itemMap key.
        if (pageList == null || pageList.size() <= 0 || TextUtils.isEmpty(pageList.get(0).content)) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_setPageList_null");
            return;
        }
        adapter.itemMap.put(pageList.get(0).content, pageList);
        adapter.items.clear();
        adapter.items.addAll(pageList);
        adapter.notifyDataSetChanged();
        // cur is an index into this chapter's pages, and the label below uses it 1-based.
        recyclerView.scrollToPosition(cur);
        titleText.setText(pageList.get(0).chapterName);
        // For a new book at its first chapter, the first initialPage pages are left out of the
        // count. For example, with initialPage 2, cur 4 and 20 items, the label reads "3/18", and
        // cur below 2 leaves it blank. Otherwise cur 0 of 15 reads "1/15". Locale.ENGLISH keeps
        // the digits ASCII.
        if (pageList.get(0).startIndex == 0 && ((PageView) reader).isNewBook()) {
            if (cur < 2) {
                pageIndexText.setText("");
            } else {
                pageIndexText.setText(String.format(Locale.ENGLISH, "%d/%d", cur + 1 - reader.getPageConfig().initialPage,
                    adapter.items.size() - reader.getPageConfig().initialPage));
            }
        } else {
            pageIndexText.setText(String.format(Locale.ENGLISH, "%d/%d", cur + 1, adapter.items.size()));
        }
    }

    /**
     * Takes a resource id, passed to setBackgroundResource.
     */
    public void setBgColor(int color) {
        rootView.setBackgroundResource(color);
    }
}
