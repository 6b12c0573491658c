/*
 * Item decoration that sets only the top offset. The item at layout position 0 gets topSpacing,
 * and every other item gets bottomSpacing as its gap above. For example, with (12, 4) the first
 * item sits 12 down and the rest sit 4 apart.
 */
package app.novel.book.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    public int bottomSpacing;
    public int topSpacing;

    public TopSpacingDecoration(int topSpacing, int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = topSpacing;
        } else {
            outRect.top = bottomSpacing;
        }
    }
}
