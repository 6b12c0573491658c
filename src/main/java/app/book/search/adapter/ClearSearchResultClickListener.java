/*
 * Click handler that calls the SearchResultAdapter's item listener with a null item and position
 * -2. Since no row index can be negative, the listener can tell this click apart from a row click.
 */
package app.book.search.adapter;

import android.view.View;

public final class ClearSearchResultClickListener implements View.OnClickListener {
    public final SearchResultAdapter adapter;

    public ClearSearchResultClickListener(SearchResultAdapter searchResultAdapter) {
        this.adapter = searchResultAdapter;
    }

    @Override
    public final void onClick(View v) {
        SearchResultAdapter.OnItemClickListener onItemClickListener = this.adapter.listener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(null, -2);
        }
    }
}
