/*
 * Observer that hides the read tip and both read buttons of the recommendation screen whenever its
 * source emits, ignoring the emitted value, including null; visibility 8 is View.GONE and nothing
 * here shows them again.
 */
package app.launch;

import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SecondRecommendActivity;

public final class ReadTipsObserver implements androidx.lifecycle.Observer {
    public final SecondRecommendActivity activity;

    public ReadTipsObserver(SecondRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        ((TextView) this.activity._$_findCachedViewById(R.id.tv_read_tip)).setVisibility(8);
        ((TextView) this.activity._$_findCachedViewById(R.id.tv_read)).setVisibility(8);
        ((TextView) this.activity._$_findCachedViewById(R.id.tv_read_now)).setVisibility(8);
    }
}
