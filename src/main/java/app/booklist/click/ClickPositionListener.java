/*
 * Forwards a click to the RecommendNewBookAdapter's item listener, passing the position captured
 * when this listener was created.
 */
package app.booklist.click;

import android.view.View;

public final class ClickPositionListener implements View.OnClickListener {

    public final RecommendNewBookAdapter adapter;
    public final int position;

    public ClickPositionListener(RecommendNewBookAdapter recommendNewBookAdapter, int i) {
        this.adapter = recommendNewBookAdapter;
        this.position = i;
    }


    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so one set later still applies; with none set the
        // click is dropped.
        RecommendNewBookAdapter.ItemClickListener listener = this.adapter.getListener();
        if (listener != null) {
            listener.onItemClick(this.position);
        }
    }

}
