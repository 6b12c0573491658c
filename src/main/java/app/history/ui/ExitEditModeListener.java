/*
 * Leaves edit mode on tap. It drops the whole selection, redraws the rows and slides the top bar
 * up over 300 ms. It then posts HideTopViewAfterExitRunnable on the close button, to run 400 ms
 * later, once the slide is over.
 */
package app.history.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.free.R;

import app.device.util.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ExitEditModeListener implements View.OnClickListener {
    public final BookHistoryActivity activity;

    public ExitEditModeListener(BookHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BookHistoryActivity bookHistoryActivity = activity;
        int defaultValue = BookHistoryActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(bookHistoryActivity, "this$0");
        bookHistoryActivity.adapter.editMode = false;
        // Clearing the selection here means the next time edit mode is entered, it starts with
        // nothing selected.
        bookHistoryActivity.adapter.selectedBooks.clear();
        bookHistoryActivity.adapter.notifyDataSetChanged();
        DeviceUtils.animateViewUp(bookHistoryActivity._$_findCachedViewById(R.id.topView), 300L);
        ((FrameLayout) bookHistoryActivity._$_findCachedViewById(R.id.close)).postDelayed(new HideTopViewAfterExitRunnable(bookHistoryActivity), 400L);
    }
}
