/*
 * Item decoration that puts right spacing after every item and left spacing only before the item
 * at layout position 0. For example, with (16, 8) the first item gets 16 left and 8 right, and the
 * rest get 0 left and 8 right.
 */
package app.novel.book.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    public int rightSpacing;
    public int leftSpacing;

    public HorizontalSpacingDecoration(int leftSpacing, int rightSpacing) {
        this.rightSpacing = rightSpacing;
        this.leftSpacing = leftSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = rightSpacing;
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = leftSpacing;
        } else {
            outRect.left = 0;
        }
    }
}
