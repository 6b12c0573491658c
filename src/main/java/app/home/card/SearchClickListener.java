/*
 * Click handler that opens book search from the discover fragment, seeded with the fragment's hot
 * word as read at click time. requireActivity throws if the fragment is detached.
 */
package app.home.card;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;

public final class SearchClickListener implements View.OnClickListener {

    public final DiscoverFragment owner;

    @Override
    public final void onClick(View view) {
        DiscoverFragment fragment = this.owner;
        FragmentActivity requireActivity = fragment.requireActivity();
        BookSearchActivity.start(requireActivity, fragment.hotWord);
    }

    public SearchClickListener(DiscoverFragment owner) {
        this.owner = owner;
    }
}
