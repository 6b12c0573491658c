/*
 * Lifecycle observer that shows the discover fragment's inbox red dot when the unread inbox and
 * comment counts sum to more than zero. Otherwise it hides the dot.
 */
package app.home.card;

import android.widget.ImageView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.common.entity.NovelRedInfo;

public final class UnreadDotObserver implements androidx.lifecycle.Observer {

    public final DiscoverFragment owner;

    @Override
    public final void onChanged(Object obj) {
        DiscoverFragment fragment = this.owner;
        NovelRedInfo it = (NovelRedInfo) obj;
        // A null update is ignored, leaving the dot in whatever state it had.
        if (it != null) {
            if (it.inbox_unread_num + it.comment_unread_num > 0) {
                ImageView imageView = (ImageView) fragment.findCachedView(R.id.inboxViewRedDot);
                if (imageView != null) {
                    // 0 is View.VISIBLE and 8 below is View.GONE, so hiding the dot also frees its
                    // layout space.
                    imageView.setVisibility(0);
                }
            } else {
                ImageView imageView2 = (ImageView) fragment.findCachedView(R.id.inboxViewRedDot);
                if (imageView2 != null) {
                    imageView2.setVisibility(8);
                }
            }
        }
    }

    public UnreadDotObserver(DiscoverFragment owner) {
        this.owner = owner;
    }
}
