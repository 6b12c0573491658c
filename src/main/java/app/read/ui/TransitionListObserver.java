/*
 * Reacts to a new list of recommended books on the transition screen. It hides the progress and
 * no-data views and shows the transition layout. It sets up the gallery pager with a scaling
 * transformer, five offscreen pages and a margin, and attaches a fresh NovelScrollAdapter filled
 * with the list. It then swaps in a new page listener for this list. The first book becomes
 * nextBook, is bound to the screen, and has its chapters loaded.
 */
package app.read.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import app.analytics.AgentHelper;
import app.discover.pager.transform.PivotScaleTransformer;
import app.reader.chapter.ReaderViewModel;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

public final class TransitionListObserver implements Observer {
    public final TransitionActivity activity;
    /**
     * Kept across calls so the listener added for an earlier list can be removed before a new one
     * is added.
     */
    private TransitionPageListener pageListener;

    public TransitionListObserver(TransitionActivity transitionActivity) {
        this.activity = transitionActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TransitionActivity activity = this.activity;
        List list = (List) obj;
        ((ProgressBar) activity._$_findCachedViewById(R.id.progress)).setVisibility(View.GONE);
        ((LinearLayout) activity._$_findCachedViewById(R.id.ll_transiton)).setVisibility(View.VISIBLE);
        ((NoDataView) activity._$_findCachedViewById(R.id.no_data)).setVisibility(View.GONE);
        AgentHelper.getInstance().logSimpleEvent("end_recommend");
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setPageTransformer(false, new PivotScaleTransformer());
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setOffscreenPageLimit(5);
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager))
                .setPageMargin(activity.getResources().getDimensionPixelSize(R.dimen.dp_m_6));
        ((RelativeLayout) activity._$_findCachedViewById(R.id.root)).setOnTouchListener(new TransitionTouchListener(activity));
        // A new adapter is built on every change, so the pager never shows books from an earlier
        // list.
        TransitionActivity.NovelScrollAdapter adapter = activity.new NovelScrollAdapter(activity);
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setAdapter(adapter);
        List bookList = adapter.bookList;
        bookList.addAll(list);
        adapter.notifyDataSetChanged();
        // Removing the previous listener stops page events from reaching a listener bound to a
        // stale list.
        if (pageListener != null) {
            ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).removeOnPageChangeListener(pageListener);
        }
        pageListener = new TransitionPageListener(activity, list);
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).addOnPageChangeListener(pageListener);
        // An empty list still leaves the pager set up, but no book is bound and nextBook keeps its
        // old value.
        if (list.size() > 0) {
            activity.nextBook = (BookInfo) list.get(0);
            activity.bindBookInfo((BookInfo) list.get(0));
            ReaderViewModel viewModel = activity.viewModel;
            if (viewModel != null) {
                viewModel.loadChapters((BookInfo) list.get(0));
            }
        }
    }
}
