/*
 * Click handler for an author row in SearchResultAdapter that opens BookSearchAuthorActivity for
 * that author. It takes the context from the holder's item view and puts the SearchAuthorLocalInfo
 * in the intent under the extra key "authorInfo". It starts the activity with a new-task flag.
 */
package app.book.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.booksearch.view.BookSearchAuthorActivity;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo;

import kotlin.jvm.internal.Intrinsics;

public final class SearchAuthorClickListener implements View.OnClickListener {
    public final SearchResultAdapter.AuthorViewHolder holder;
    public final SearchAuthorLocalInfo info;

    public SearchAuthorClickListener(SearchResultAdapter.AuthorViewHolder authorViewHolder, SearchAuthorLocalInfo searchAuthorLocalInfo) {
        this.holder = authorViewHolder;
        this.info = searchAuthorLocalInfo;
    }

    @Override
    public final void onClick(View v) {
        SearchResultAdapter.AuthorViewHolder holder = this.holder;
        SearchAuthorLocalInfo info = this.info;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // The holder and the author info are checked before use and throw if null.
        Intrinsics.checkNotNullParameter(info, "$authorInfo");
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(info, "authorInfo");
        // The author object itself is the extra, so the activity receives this row's
        // SearchAuthorLocalInfo, not an id.
        Intent intent = new Intent(context, BookSearchAuthorActivity.class).putExtra("authorInfo", info);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000), which lets startActivity work
        // even when the item view's context is not an Activity.
        context.startActivity(intent.addFlags(268435456));
    }
}
