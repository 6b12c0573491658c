/*
 * Observes unread counts and shows the inbox red dot when the inbox and comment unread numbers add
 * up to more than zero, hiding it otherwise.
 */
package app.jalrafen.edit2;

import android.widget.ImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.common.entity.NovelRedInfo;
import kotlin.jvm.internal.Intrinsics;

public final class InboxRedDotObserver implements androidx.lifecycle.Observer {
    public final JalraFenFragment owner;

    @Override
    public final void onChanged(Object obj) {
        JalraFenFragment jalraFenFragment = this.owner;
        NovelRedInfo novelRedInfo2 = (NovelRedInfo) obj;
        int i = JalraFenFragment.initialIndex;
        Intrinsics.checkNotNullParameter(jalraFenFragment, "this$0");
        // A null update leaves the dot as it was; only real counts change it.
        if (novelRedInfo2 != null) {
            // For example, 0 inbox plus 2 comment unread gives 2, so the dot shows; 0 plus 0 hides
            // it.
            if ((novelRedInfo2.inbox_unread_num + novelRedInfo2.comment_unread_num) > 0) {
                ImageView imageView = (ImageView) jalraFenFragment.findViewCached(R.id.inboxViewRedDot);
                // A null view is skipped, so an update that arrives when the dot cannot be found
                // does nothing.
                if (imageView != null) {
                    imageView.setVisibility(0);
                    return;
                }
                return;
            }
            ImageView imageView = (ImageView) jalraFenFragment.findViewCached(R.id.inboxViewRedDot);
            if (imageView != null) {
                imageView.setVisibility(8);
            }
        }
    }

    public InboxRedDotObserver(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
