/*
 * Passes a click to the RecommendAdapter's OnItemClickListener with the position fixed at
 * construction; the listener is read at click time, and a null one ignores the click.
 */
package app.jalrafen.edit;

import android.view.View;

public final class TagClickListener implements View.OnClickListener {

    public final RecommendAdapter adapter;
    public final int position;

    public TagClickListener(RecommendAdapter recommendAdapter, int i) {
        this.adapter = recommendAdapter;
        this.position = i;
    }


    @Override
    public final void onClick(View view) {
        RecommendAdapter.OnItemClickListener listener = this.adapter.getListener();
        if (listener != null) {
            listener.onItemClick(this.position);
        }
    }

}
