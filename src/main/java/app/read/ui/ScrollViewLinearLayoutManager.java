/*
 * A LinearLayoutManager for the scroll reader whose vertical scrolling is allowed only while the
 * ReadScrollView's timerEnabled flag is true; when it is false, the RecyclerView does not scroll
 * vertically.
 */
package app.read.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cylerix.android.novel.read.view.ReadScrollView;

public class ScrollViewLinearLayoutManager extends LinearLayoutManager {
    public final ReadScrollView scrollView;

    public ScrollViewLinearLayoutManager(ReadScrollView scrollView, Context context) {
        super(context);
        this.scrollView = scrollView;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollView.timerEnabled;
    }
}
