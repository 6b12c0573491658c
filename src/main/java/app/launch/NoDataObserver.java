/*
 * Handles a status value by hiding the transition layout and progress bar (visibility 8 is
 * View.GONE) and passing the value to the no-data view's showStatus.
 */
package app.launch;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novel.widget.NoDataView;

public final class NoDataObserver implements androidx.lifecycle.Observer {
    public final SecondRecommendActivity activity;

    public NoDataObserver(SecondRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        // The emitted value must be an Integer; anything else fails this cast.
        Integer state = (Integer) t;
        ((LinearLayout) this.activity._$_findCachedViewById(R.id.ll_transiton)).setVisibility(8);
        ((ProgressBar) this.activity._$_findCachedViewById(R.id.progress)).setVisibility(8);
        ((NoDataView) this.activity._$_findCachedViewById(R.id.no_data)).showStatus(state);
    }
}
