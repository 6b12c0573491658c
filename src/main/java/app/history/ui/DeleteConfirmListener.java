/*
 * Runs when the delete confirmation is accepted. It removes the selected history entries in three
 * places: one local database record per book, the server through one batch-delete request, and the
 * adapter's in-memory list. It then leaves edit mode and updates the empty-state view from the
 * number of books left. Last, it slides the top bar up and posts HideTopViewAfterDeleteRunnable to
 * hide it. The server request goes out before the local list is trimmed, and the screen does not
 * wait for its result.
 */
package app.history.ui;

import android.widget.FrameLayout;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.dialog.ConfirmDialog;
import app.novel.config.ApiConfig;
import app.book.shelf.BookShelfApi;
import app.book.shelf.EmptyResultCallback;
import app.novel.task.DeleteHistoryRecordTask;
import g.g.a.e.db.DaoSessionHolder;
import app.novel.http.NovelHttpClient;
import app.history.adapter.BookHistoryAdapter;
import app.history.task.DeleteHistoryCallback;
import app.ui.login.UserInfoHelper;
import app.device.util.DeviceUtils;
import app.novel.task.NovelRepository;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmListener implements ConfirmDialog.LoginActionCallback {
    public final BookHistoryActivity activity;

    public DeleteConfirmListener(BookHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDeleteConfirmed() {
        BookHistoryActivity bookHistoryActivity = activity;
        int defaultValue = BookHistoryActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(bookHistoryActivity, "this$0");
        // The selection is read here, before anything clears it, because later steps empty this
        // same list.
        List<BookInfo> selectedBooks = bookHistoryActivity.adapter.selectedBooks;
        ArrayList<Object> historyIds = new ArrayList<>();
        for (BookInfo info : selectedBooks) {
            historyIds.add(info.history_id);
            NovelRepository recordManager = NovelRepository.getInstance();
            // The local record key is the user id followed directly by the book id, with no
            // separator; for example, user 42 and book 7 give "427".
            String recordKey = "" + UserInfoHelper.INSTANCE.getUserId() + info.book_id;
            // Each book's local delete runs in its own async transaction, so these deletes may
            // finish after this method has returned.
            DaoSessionHolder.instance.daoSession.startAsyncSession().runInTx(new DeleteHistoryRecordTask(recordManager, recordKey));
        }
        BookShelfApi bookShelfApi = app.util.AppHelper.getSingleton().getAccount();
        DeleteHistoryCallback deleteCallback = new DeleteHistoryCallback();
        String baseUrl = ApiConfig.baseUrl;
        HashMap<String, Object> params = new HashMap<>();
        // Every collected history id goes to the server in one request, under the "history_ids"
        // key.
        params.put("history_ids", historyIds);
        NovelHttpClient.getInstance().request("/bookHistory/batch_delete", params, new EmptyResultCallback(bookShelfApi, deleteCallback));
        BookHistoryAdapter bookHistoryAdapter = bookHistoryActivity.adapter;
        if (!CollectionUtils.isEmpty(bookHistoryAdapter.selectedBooks)) {
            Iterator<BookInfo> it = bookHistoryAdapter.selectedBooks.iterator();
            while (it.hasNext()) {
                // Each selected book is found in the shown list through BookInfo equality, then
                // removed.
                bookHistoryAdapter.books.remove(it.next());
            }
            bookHistoryAdapter.selectedBooks.clear();
            bookHistoryAdapter.notifyDataSetChanged();
        }
        // Edit mode is switched off and the selection cleared even when nothing was selected, so
        // confirming always returns the screen to browse mode.
        bookHistoryAdapter.editMode = false;
        bookHistoryAdapter.selectedBooks.clear();
        bookHistoryAdapter.notifyDataSetChanged();
        if (!CollectionUtils.isEmpty(null) && !CollectionUtils.isEmpty(null)) {
            for (BookInfo info : (List<BookInfo>) null) {
                if (bookHistoryAdapter.books.contains(info)) {
                    bookHistoryAdapter.books.set(bookHistoryAdapter.books.indexOf(info), info);
                } else {
                    bookHistoryAdapter.books.add(info);
                }
            }
            bookHistoryAdapter.notifyDataSetChanged();
        }
        NoDataView noDataView = (NoDataView) bookHistoryActivity._$_findCachedViewById(R.id.noDataView);
        Intrinsics.checkNotNullExpressionValue(noDataView, "noDataView");
        int size = bookHistoryActivity.adapter.books.size();
        // The empty-state view is driven by the number of books that remain after removal.
        noDataView.updateDisplay(size, 0);
        // The top bar slides up over 300 ms. Hiding is posted at 400 ms so that the bar disappears
        // only after the slide has played.
        DeviceUtils.animateViewUp(bookHistoryActivity._$_findCachedViewById(R.id.topView), 300L);
        ((FrameLayout) bookHistoryActivity._$_findCachedViewById(R.id.delete)).postDelayed(new HideTopViewAfterDeleteRunnable(bookHistoryActivity), 400L);
    }
}
