/*
 * On tap, switches the history list into edit mode, but only when a network is available and at
 * least one book is loaded. If offline, it shows a network-error toast; if online with an empty
 * list, it does nothing. Entering edit mode redraws the rows so they show selection state, then
 * slides the top bar down over 300 ms.
 */
package app.history.ui;

import android.view.View;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.free.R;
import com.google.android.gms.common.util.CollectionUtils;

import app.util2.ToastUtils;
import app.device.util.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EnterEditModeListener implements View.OnClickListener {
    public final BookHistoryActivity activity;

    public EnterEditModeListener(BookHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BookHistoryActivity bookHistoryActivity = activity;
        int defaultValue = BookHistoryActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(bookHistoryActivity, "this$0");
        // The network check runs first, so an offline user who has books still gets the toast
        // rather than edit mode.
        if (!DeviceUtils.isNetworkAvailable(bookHistoryActivity)) {
            ToastUtils.showResource(R.string.toast_network_error);
        } else if (!CollectionUtils.isEmpty(bookHistoryActivity.adapter.books)) {
            bookHistoryActivity.adapter.editMode = true;
            bookHistoryActivity.adapter.notifyDataSetChanged();
            DeviceUtils.animateViewDown(bookHistoryActivity._$_findCachedViewById(R.id.topView), 300L);
        }
    }
}
