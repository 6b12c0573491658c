/*
 * Logs library_search_click, then opens the book search screen from the fragment's activity,
 * passing along the fragment's current hot word info.
 */
package app.jalrafen.edit2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AgentHelper;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SearchClickListener implements View.OnClickListener {
    public final JalraFenFragment owner;

    @Override
    public final void onClick(View view) {
        JalraFenFragment jalraFenFragment = this.owner;
        int i = JalraFenFragment.initialIndex;
        Intrinsics.checkNotNullParameter(jalraFenFragment, "this$0");
        AgentHelper.getInstance().logSimpleEvent("library_search_click");
        // requireActivity throws IllegalStateException when the fragment is detached, so the
        // search screen is not started then.
        FragmentActivity requireActivity = jalraFenFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        BookSearchActivity.start(requireActivity, jalraFenFragment.hotWordInfo);
    }

    public SearchClickListener(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
