/*
 * Sets horizontal insets for RecyclerView items: item 0 gets firstSpacing on its left, and each
 * inner side gets half of spacing.
 */
package app.account.ui.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int firstSpacing;
    public int spacing;

    public SpacingItemDecoration(int firstSpacing, int spacing) {
        this.firstSpacing = firstSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int itemPosition = parent.getChildLayoutPosition(view);

        // With firstSpacing 16 and spacing 10, item 0 gets 16 left and 5 right, and later items
        // get 5 on each side, a 10 gap between items; an odd spacing of 9 gives gaps of 8 through
        // integer division.
        if (itemPosition == 0) {
            outRect.left = firstSpacing;
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
