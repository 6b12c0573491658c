/*
 * Click handler for a tag in a SearchResultAdapter book row. It opens BookListActivity for that
 * BookTagInfo through the BookListLauncher, using the context of the holder's item view.
 */
package app.book.search.adapter;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import kotlin.jvm.internal.Intrinsics;

public final class BookTagHolderClickListener implements View.OnClickListener {
    public final SearchResultAdapter.BookViewHolder holder;
    public final BookTagInfo tag;

    public BookTagHolderClickListener(SearchResultAdapter.BookViewHolder bookViewHolder, BookTagInfo bookTagInfo) {
        this.holder = bookViewHolder;
        this.tag = bookTagInfo;
    }

    @Override
    public final void onClick(View v) {
        SearchResultAdapter.BookViewHolder holder = this.holder;
        BookTagInfo tag = this.tag;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // Both the holder and the tag are checked and throw if null, before the context is read.
        Intrinsics.checkNotNullParameter(tag, "$i");
        // The context is taken from the item view at click time, so this handler keeps no separate
        // reference to the adapter or an activity.
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        BookListActivity.BookListLauncher.startWithTagInfo(context, tag);
    }
}
