/*
 * Runs after the slide-up delay to finish hiding the fragment's top bar: it stops any animation on
 * it, then sets it to GONE so it takes no layout space.
 */
package app.jalrafen.edit2;

import com.cylerix.android.novel.free.R;
import kotlin.jvm.internal.Intrinsics;

public final class HideTopViewRunnable implements Runnable {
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

    public HideTopViewRunnable(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
