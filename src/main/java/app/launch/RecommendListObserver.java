/*
 * Builds the recommendation gallery each time a book list is emitted. It swaps the loading views
 * for the pager and styles the pager. It then gives the pager a fresh adapter filled with the
 * books and a single page-change listener, and binds the first book. The bookInfo it sets on the
 * activity is what RecommendBooksObserver matches incoming chapters against, and loadChapters
 * requests chapters for that same book.
 */
package app.launch;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cylerix.android.novel.discover.scrollview.GalleryViewPager;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import app.analytics.AgentHelper;
import app.discover.pager.transform.PivotScaleTransformer;
import app.novel.bookpay.ReaderViewModel;

public final class RecommendListObserver implements androidx.lifecycle.Observer {
    public final SecondRecommendActivity activity;
    private RecommendPageListener pageListener;

    public RecommendListObserver(SecondRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        SecondRecommendActivity activity = this.activity;
        // The value is taken as a list of BookInfo; a null emission fails at addAll below.
        List list = (List) t;
        ((ProgressBar) activity._$_findCachedViewById(R.id.progress)).setVisibility(8);
        ((LinearLayout) activity._$_findCachedViewById(R.id.ll_transiton)).setVisibility(0);
        ((NoDataView) activity._$_findCachedViewById(R.id.no_data)).setVisibility(8);
        AgentHelper.getInstance().logSimpleEvent("end_recommend");
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setPageTransformer(false, new PivotScaleTransformer());
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setOffscreenPageLimit(5);
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager))
                .setPageMargin((int) activity.getResources().getDimension(R.dimen.dp_m_6));
        ((RelativeLayout) activity._$_findCachedViewById(R.id.root)).setOnTouchListener(new GalleryTouchListener(activity));
        // Each emission gets a new adapter, which replaces the previous one on the pager instead
        // of appending to it.
        SecondRecommendActivity.RecommendAdapter adapter = activity.new RecommendAdapter(activity);
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).setAdapter(adapter);
        List books = adapter.bookList;
        books.addAll(list);
        adapter.notifyDataSetChanged();
        // pageListener survives between emissions; removing the old one first keeps one listener
        // on the pager, otherwise each refresh would add another and page changes would be handled
        // several times.
        if (this.pageListener != null) {
            ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).removeOnPageChangeListener(this.pageListener);
        }
        this.pageListener = new RecommendPageListener(activity, list);
        ((GalleryViewPager) activity._$_findCachedViewById(R.id.viewpager)).addOnPageChangeListener(this.pageListener);
        // With an empty list no book is bound and no chapters are requested, so bookInfo keeps its
        // earlier value.
        if (list.size() > 0) {
            activity.bookInfo = (BookInfo) list.get(0);
            activity.bindBookInfo((BookInfo) list.get(0));
            ReaderViewModel viewModel = activity.recommendViewModel;
            if (viewModel != null) {
                viewModel.loadChapters((BookInfo) list.get(0));
            }
        }
    }
}
