/*
 * Sets the visibility of the activity's three reading-tip text views to the same value whenever
 * the observed source emits. The emitted value is not used, so every change applies the same
 * update again.
 */
package app.read.ui;

import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.TransitionActivity;

public final class TtsTipObserver implements androidx.lifecycle.Observer {
    public final TransitionActivity activity;

    public TtsTipObserver(TransitionActivity transitionActivity) {
        this.activity = transitionActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TransitionActivity activity = this.activity;
        ((TextView) activity._$_findCachedViewById(R.id.tv_read_tip)).setVisibility(8);
        ((TextView) activity._$_findCachedViewById(R.id.tv_read)).setVisibility(8);
        ((TextView) activity._$_findCachedViewById(R.id.tv_read_now)).setVisibility(8);
    }
}
