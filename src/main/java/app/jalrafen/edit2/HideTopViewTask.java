/*
 * When run, clears any animation on the fragment's top bar and then sets the bar to GONE, so it no
 * longer occupies space in the layout.
 */
package app.jalrafen.edit2;

import com.cylerix.android.novel.free.R;
import kotlin.jvm.internal.Intrinsics;

public final class HideTopViewTask implements Runnable {
    public final JalraFenFragment owner;

    @Override
    public final void run() {
        JalraFenFragment jalraFenFragment = this.owner;
        int i = JalraFenFragment.initialIndex;
        Intrinsics.checkNotNullParameter(jalraFenFragment, "this$0");
        jalraFenFragment.findViewCached(R.id.topView).clearAnimation();
        // 8 is View.GONE, which takes the bar out of layout instead of only making it invisible.
        jalraFenFragment.findViewCached(R.id.topView).setVisibility(8);
    }

    public HideTopViewTask(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
