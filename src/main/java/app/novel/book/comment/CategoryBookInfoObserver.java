/*
 * Reacts to each new category book result by hiding the loading spinner, telling the no-data view
 * how many books arrived, and handing a non-null book list to the list adapter. The adapter sits
 * in a shared Ref.ObjectRef, so whichever adapter is stored there when the data arrives is the one
 * that receives the books.
 */
package app.novel.book.comment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo;

import app.novel.category.BookInfoAdapter;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class CategoryBookInfoObserver implements Observer {
    public final CategoryFragment owner;
    /**
     * Read through element on every change rather than copied once, so a later replacement of the
     * adapter in the ref is picked up.
     */
    public final Ref.ObjectRef adapter;

    public CategoryBookInfoObserver(CategoryFragment owner, Ref.ObjectRef adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    /**
     * A null result and a result with a null list both count as zero books: the no-data view gets
     * 0 and the adapter keeps its old rows. A result holding 12 books gives updateDisplay(12, 0)
     * and then setBooks with those 12.
     */
    @Override
    public final void onChanged(Object value) {
        CategoryFragment fragment = this.owner;
        Ref.ObjectRef adapterRef = this.adapter;
        CategoryBookInfo info = (CategoryBookInfo)value;
        ProgressBar progressBar = (ProgressBar)fragment.findCachedViewById(R.id.id_progress);
        progressBar.setVisibility(View.GONE);
        NoDataView noDataView = (NoDataView)fragment.findCachedViewById(R.id.nv_data);
        int size;
        List<BookInfo> bookInfos;
        if (info != null) {
            bookInfos = info.bookInfos;
            if (bookInfos != null) {
                size = bookInfos.size();
                noDataView.updateDisplay(size, 0);
                if (info != null) {
                    bookInfos = info.bookInfos;
                    if (bookInfos != null) {
                        ((BookInfoAdapter)adapterRef.element).setBooks(bookInfos, true);
                    }
                }
            } else {
                size = 0;
                noDataView.updateDisplay(size, 0);
                if (info != null) {
                    bookInfos = info.bookInfos;
                    if (bookInfos != null) {
                        ((BookInfoAdapter)adapterRef.element).setBooks(bookInfos, true);
                    }
                }
            }
        } else {
            size = 0;
            noDataView.updateDisplay(size, 0);
            if (info != null) {
                bookInfos = info.bookInfos;
                if (bookInfos != null) {
                    ((BookInfoAdapter)adapterRef.element).setBooks(bookInfos, true);
                }
            }
        }

    }
}
