/*
 * Click handler that reports its fixed position to the RecommendBookAdapter's ItemClickListener.
 */
package app.booklist.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public final RecommendBookAdapter adapter;
    public final int position;

    public PositionClickListener(RecommendBookAdapter recommendBookAdapter, int i) {
        this.adapter = recommendBookAdapter;
        this.position = i;
    }


    @Override
    public final void onClick(View view) {
        // The listener is looked up on each click rather than stored; a null listener makes the
        // click a no-op.
        RecommendBookAdapter.ItemClickListener listener = this.adapter.getListener();
        if (listener != null) {
            listener.onItemClick(this.position);
        }
    }

}
