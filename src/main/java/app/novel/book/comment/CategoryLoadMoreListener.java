/*
 * Fetches the next page of books for the category fragment when the list scrolls to its end, using
 * the fragment's current filters and passing results to a BookListCallback bound to the same
 * fragment and adapter ref.
 */
package app.novel.book.comment;

import com.cylerix.android.novelcore.book.entity.CategoryBookInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.book.data.BookShelfRepository;
import app.util.AppHelper;
import kotlin.jvm.internal.Ref;

public final class CategoryLoadMoreListener implements OnLoadMoreListener {
    public final Ref.IntRef start;
    public final CategoryFragment owner;
    public final Ref.ObjectRef adapter;

    public CategoryLoadMoreListener(Ref.IntRef start, CategoryFragment owner, Ref.ObjectRef adapter) {
        this.start = start;
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onLoadMore() {
        Ref.IntRef startRef = this.start;
        // The shared page counter is bumped before the request, so a counter at 1 asks for page 2,
        // with ten books per page.
        startRef.element++;
        BookShelfRepository repository = AppHelper.getSingleton().getBookRepository();
        CategoryFragment fragment = this.owner;
        CategoryBookInfo info = fragment.categoryBookInfo;
        // Falls back to category 0 while the fragment has no category result yet.
        int categoryId = info != null ? info.category_id : 0;
        int wordCount = fragment.wordCount;
        fragment = this.owner;
        repository.searchBooks(categoryId, wordCount, fragment.serialStatus, fragment.payStatus, this.start.element, 10, (app.ui.callback.Callback2) new BookListCallback(this.owner, this.adapter));
    }
}
