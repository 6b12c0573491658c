/*
 * Leaves shelf edit mode. It clears the selection of the adapter for the current display mode,
 * slides the top bar up over 300 ms, and after 400 ms posts HideTopViewRunnable to remove the bar.
 */
package app.jalrafen.edit2;

import android.view.View;
import android.widget.FrameLayout;

import app.device.util.DeviceUtils;
import app.novel.config.PrefStore;
import com.cylerix.android.novel.free.R;
import kotlin.jvm.internal.Intrinsics;

public final class HideTopViewClickListener implements View.OnClickListener {
    public final JalraFenFragment owner;

    @Override
    public final void onClick(View view) {
        JalraFenFragment jalraFenFragment = this.owner;
        int i = JalraFenFragment.initialIndex;
        Intrinsics.checkNotNullParameter(jalraFenFragment, "this$0");
        if (PrefStore.getInstance().isJalraFenSortShow()) {
            jalraFenFragment.gridAdapter.clearSelection();
        } else {
            jalraFenFragment.listAdapter.clearSelection();
        }
        // The 400 ms delay is longer than the 300 ms animation, so the bar is removed only after
        // the slide has had time to finish.
        DeviceUtils.animateViewUp(jalraFenFragment.findViewCached(R.id.topView), 300L);
        ((FrameLayout) jalraFenFragment.findViewCached(R.id.close)).postDelayed(new HideTopViewRunnable(jalraFenFragment), 400L);
    }

    public HideTopViewClickListener(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
