/*
 * Opens the inbox from the shelf. It logs the shelf_inbox_click event, then starts the inbox
 * screen through its companion, passing the fragment's context and zero for the other two
 * arguments.
 */
package app.jalrafen.edit2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.AgentHelper;
import com.cylerix.android.novel.inbox.InboxActivity;
import kotlin.jvm.internal.Intrinsics;

public final class InboxClickListener implements View.OnClickListener {
    public final JalraFenFragment owner;

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.owner;
        int i = JalraFenFragment.initialIndex;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        AgentHelper.getInstance().logSimpleEvent("shelf_inbox_click");
        InboxActivity.Companion companion = InboxActivity.Companion;
        // requireContext throws IllegalStateException when the fragment is not attached, so the
        // click fails instead of starting with no context.
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Intrinsics.checkNotNullParameter(requireContext, "context");
        companion.start(requireContext, 0L, 0);
    }

    public InboxClickListener(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
