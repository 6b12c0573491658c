package app.novel.setting.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds vertical gaps between list items.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount;

    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // every item but the first gets top spacing, the item at spanCount - 1 gets double bottom spacing
        if (parent.getChildLayoutPosition(view) != 0)
            rect.top = spacing;

        // Only one layout position gets the double gap. With spanCount 3, only the item at
        // position 2 gets 2 * spacing below it.
        if (parent.getChildLayoutPosition(view) == spanCount - 1)
            rect.bottom = spacing * 2;
    }
}
