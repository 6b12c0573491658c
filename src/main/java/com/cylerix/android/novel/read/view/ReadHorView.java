/*
 * Hosts reading pages in a horizontal ViewPager2 and moves between them. setPageList loads one
 * chapter's pages into the shared adapter, with a placeholder page added before and/or after when
 * neighbouring chapters exist. turnPage moves the pager one step, but only after the reader, the
 * adapter data and the canScroll flag all allow it. startCountdown sends the remaining seconds to
 * one adapter item each second and re-enables swiping at zero. The static loadPreviousChapter and
 * loadNextChapter ask chapterLoader for a neighbouring chapter and hand the result to callback
 * objects that hold this view.
 */
package com.cylerix.android.novel.read.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.cylerix.android.novel.read.entity.Direction;
import com.cylerix.android.novel.read.entity.ReadResultCode;

import app.util.AppHelper;

import app.read.chapter.ChapterLoader;
import app.read.model.ChapterData;
import app.read.ui.HorDiffLoadCallback;
import app.read.ui.HorChapterLoadCallback;
import app.novel.read.listener.ReadPageAdapter;
import app.read.ui.ReadView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.analytics.AgentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 阅读页面容器(水平滑动翻页)
 */
public class ReadHorView extends LinearLayout {

    public ViewPager2 viewPager;
    public ReadPageAdapter adapter;
    /**
     * Cast to PageView wherever canTurn, openReader or released are needed, so it must be a
     * PageView.
     */
    public ReadView reader;
    public ChapterLoader chapterLoader;
    public View rootView;
    public Random random;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked by turnPage; the countdown sets it back to true when it reaches zero.
     */
    public boolean canScroll = true;
    /**
     * Holds the running countdown so that a new countdown can dispose the old one first.
     */
    public Disposable timerDisposable;
    public List<String> chapterIds;
    public List<String> loadedIds;
    public int pageCount;

    public ReadHorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Ignores null or empty input and logs an event instead. Each page list is cached in
     * adapter.itemMap, keyed by its first page's content.
     */
    public void setPageList(List<ChapterData> pageList, int cur) {
        if (pageList == null || pageList.size() <= 0) {
            AgentHelper.getInstance().logFirebaseEvent("lmr_setPageListh_null");
            return;
        }
        adapter.itemMap.put(pageList.get(0).content, pageList);

        List<ChapterData> list = new ArrayList<>(pageList);
        // 首尾添加占位页
        if (reader.getCurChapterPos() > 0) {
            ChapterData page = new ChapterData();
            page.retryCount = 4;
            list.add(0, page);
        }
        if (reader.getCurChapterPos() < reader.getChapterList().size() - 1) {
            ChapterData page = new ChapterData();
            page.retryCount = 5;
            list.add(page);
        }
        // The leading placeholder shifts every page right by one, so cur is bumped to keep the
        // same page on screen: cur 2 becomes 3, which is still p2.
        if (list.get(0).retryCount == 4) {
            cur += 1;
        }
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
        // Jumps without animation, so loading a chapter does not look like a swipe.
        viewPager.setCurrentItem(cur, false);
    }

    public void turnPage(Direction direction) {
        boolean whichPage = (direction == Direction.NEXT);
        // When the reader refuses the turn, only the last page of the last chapter leads on to
        // openReader; every other refusal just returns.
        if (!((PageView) reader).canTurn(whichPage)) {
            // 最后一章的最后一页
            if (reader.getChapterList() != null && reader.getCurPage() != null
                && reader.getCurPageList() != null && reader.getCurChapterPos() == reader
                .getChapterList().size() - 1 && reader.getCurPage().chapterIndex == reader.getCurPageList()
                .size() - 1) {
                ((PageView) reader).openReader();
            }
            return;
        }
        // 数据不对时不能移动
        if (adapter.items == null || adapter.items.isEmpty()) {
            return;
        }

        // 倒计时未结束时不能滑动
        if (!canScroll) {
            return;
        }

        // Moves exactly one item and stays inside 0..items.size()-1, so turning at either end of
        // the loaded list does nothing.
        if (direction == Direction.NEXT) {
            int cur = viewPager.getCurrentItem();
            if (cur < 0) {
                return;
            }
            if (cur < adapter.items.size() - 1) {
                viewPager.setCurrentItem(cur + 1, true);
            }
        } else {
            int cur = viewPager.getCurrentItem();
            if (cur < 0) {
                return;
            }
            if (cur > 0) {
                viewPager.setCurrentItem(cur - 1, true);
            }
        }
    }

    /**
     * Takes a resource id, not a color value, because it goes to setBackgroundResource. The
     * adapter keeps the same id so that pages bound later match the container.
     */
    public void setBgColor(int color) {
        rootView.setBackgroundResource(color);
        adapter.backgroundRes = color;
    }

    /**
     * An anonymous callback that overrides nothing.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {};
    public ViewPager2.PageTransformer pageTransformer;

    /**
     * 开始等待广告广告结束
     */
    public void startCountdown(final int position) {
        // The countdown length is freepackage_native_time parsed as seconds. A missing config or
        // an unparseable value leaves it at 0, which unlocks swiping on the first tick.
        int countdownSeconds = 0;
        try {
            if (AppHelper.getSingleton().getConfigModel().getConfig() != null) {
                countdownSeconds = Integer
                    .parseInt(AppHelper.getSingleton().getConfigModel().getConfig().freepackage_native_time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Disposed first so that two timers never write to the adapter at once.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        final int finalCountdownSeconds = countdownSeconds;
        // intervalRange emits 0..n, which is n+1 values: the first at once, the rest one second
        // apart. Values are delivered on the main thread, so the adapter and pager can be touched
        // safely.
        timerDisposable = io.reactivex.Flowable
            .intervalRange(0L, countdownSeconds + 1L, 0L, 1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer() {
                @Override
                public void accept(Object aLong) throws Exception {
                    // 3-(0-3)
                    int delay = (int) (finalCountdownSeconds - (Long) aLong);
                    // The payload lets the adapter refresh just the countdown on that item.
                    adapter.notifyItemChanged(position, delay);
                    if (delay == 0) {
                        // 允许翻页
                        viewPager.setUserInputEnabled(true);
                        canScroll = true;
                    }
                }
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE);
    }

    /**
     * 加载上一章内容
     */
    public static void loadPreviousChapter(ReadHorView view) {
        // The chapter index comes from item 1's startIndex, not item 0's, because setPageList may
        // put a placeholder at item 0. The current chapter minus one is used only when there are
        // fewer than two items.
        if (((PageView) view.reader).canTurn(false)) {
            int targetPos = view.reader.getCurChapterPos() - 1;
            List<ChapterData> items = view.adapter.items;
            if (items != null && items.size() > 1) {
                targetPos = view.adapter.items.get(1).startIndex - 1;
            }

            if (targetPos >= 0) {
                // The top state is reset before the request starts; HorDiffLoadCallback gets the
                // view and target index to apply the result.
                view.adapter.setTopState(false, ReadResultCode.ERROR_NETWORK.code);
                view.chapterLoader.loadChapterPages(targetPos, new HorDiffLoadCallback(view, targetPos));
            }
        }
    }

    /**
     * 加载下一章内容
     */
    public static void loadNextChapter(ReadHorView view) {
        // Loads the chapter after the current one only while that index is still inside the
        // chapter list.
        if (((PageView) view.reader).canTurn(true)) {
            int targetPos = view.reader.getCurChapterPos() + 1;
            if (targetPos < view.reader.getChapterList().size()) {
                view.adapter.setBottomState(false, ReadResultCode.ERROR_NETWORK.code);
                view.chapterLoader.loadChapterPages(targetPos, new HorChapterLoadCallback(view, targetPos));
            }
        }
    }
}
