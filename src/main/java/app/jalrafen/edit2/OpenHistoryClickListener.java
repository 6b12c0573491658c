/*
 * Opens the reading history screen from the shelf fragment on click.
 */
package app.jalrafen.edit2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import kotlin.jvm.internal.Intrinsics;

public final class OpenHistoryClickListener implements View.OnClickListener {
    public final JalraFenFragment owner;

    @Override
    public final void onClick(View view) {
        JalraFenFragment jalraFenFragment = this.owner;
        int i = JalraFenFragment.initialIndex;
        Intrinsics.checkNotNullParameter(jalraFenFragment, "this$0");
        // requireContext throws IllegalStateException if the fragment is detached, so no intent is
        // built in that case.
        Context requireContext = jalraFenFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Intrinsics.checkNotNullParameter(requireContext, "context");
        Intent intent = new Intent(requireContext, BookHistoryActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the history screen starts in a new task.
        intent.setFlags(268435456);
        requireContext.startActivity(intent);
    }

    public OpenHistoryClickListener(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
