/*
 * Handles the back-to-top button of a CategoryFragment. It jumps the category list to its first
 * item, hides the floating button and resets the fragment's tracked scroll distance.
 */
package app.novel.book.comment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final CategoryFragment fragment;

    public ScrollToTopClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CategoryFragment fragment = this.fragment;
        LRecyclerView lRecyclerView = (LRecyclerView) fragment.findCachedViewById(R.id.rv_category);
        // The jump happens only when the list exists and uses a LinearLayoutManager or a subclass
        // such as GridLayoutManager. Otherwise the button is still hidden and the distance is
        // still reset.
        RecyclerView.LayoutManager layoutManager = lRecyclerView != null ? lRecyclerView.getLayoutManager() : null;
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager != null) {
            // scrollToPosition jumps straight to the item without animating.
            linearLayoutManager.scrollToPosition(0);
        }
        ((FloatingActionButton) fragment.findCachedViewById(R.id.fab)).setVisibility(8);
        // Reset after the jump so the fragment's distance count starts again from the top.
        fragment.resetScrolledDistance();
    }
}
