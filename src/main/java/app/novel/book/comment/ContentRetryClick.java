/*
 * Click handler that calls toggle() on the fragment's tvNovelContent view, so repeated clicks
 * alternate whatever two states that view keeps.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;

public class ContentRetryClick implements View.OnClickListener {
    public final NovelDetailsFragment fragment;

    public ContentRetryClick(NovelDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.tvNovelContent.toggle();
    }
}
