/*
 * Holds a search adapter, a book list and a position, and is set as a SimilarBookAdapter's
 * listener. SimilarBookClickListener reads all three on each click.
 */
package app.book.search.adapter;

import java.util.List;

public final class SimilarBooksData implements SimilarBookAdapter.SimilarBookCallback {
    public final SearchResultAdapter adapter;
    public final List list;
    public final int position;

    public SimilarBooksData(SearchResultAdapter searchResultAdapter, List list2, int i) {
        this.adapter = searchResultAdapter;
        this.list = list2;
        this.position = i;
    }
}
