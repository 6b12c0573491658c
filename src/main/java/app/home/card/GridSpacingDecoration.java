/*
 * RecyclerView item decoration for a GridLayoutManager. It splits a horizontal spacing among
 * columns by the item's adapter position modulo the span count. Items at positions beyond
 * spanCount also get rowSpacing as a top offset.
 */
package app.home.card;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int rowSpacing;

    public GridSpacingDecoration(int spacing, int rowSpacing) {
        this.spacing = spacing;
        this.rowSpacing = rowSpacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        final int childCount = parent.getChildCount();
        int spanCount = layoutManager.getSpanCount();

        // One unit is a third of spacing, using integer division; for example, spacing 30 gives 10
        // and spacing 31 also gives 10.
        int specSpan = spacing/3;

        int position = parent.getChildAdapterPosition(view);
        // With spanCount 3, remainder 1 gets a right inset of 20, remainder 0 gets a left inset of
        // 20, and remainder 2 gets 10 on each side. Positions 0 to 3 get no top offset. A
        // NO_POSITION of -1 has remainder -1 and takes the last branch.
        if (position < spanCount+1){
            if (position%spanCount == 1) {
                outRect.set(0, 0, specSpan * 2, 0);
            }else if (position%spanCount == 0) {
                outRect.set(specSpan*2, 0, 0, 0);
            }else {
                outRect.set(specSpan, 0, specSpan, 0);
            }
        }else {
            if (position%spanCount == 1) {
                outRect.set(0, rowSpacing, specSpan * 2, 0);
            }else if (position%spanCount == 0) {
                outRect.set(specSpan*2, rowSpacing, 0*specSpan, 0);
            }else {
                outRect.set(specSpan, rowSpacing, specSpan, 0);
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

}
