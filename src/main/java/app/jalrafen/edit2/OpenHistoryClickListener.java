package app.jalrafen.edit2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import j.l.b.i_2;

public final class OpenHistoryClickListener implements View.OnClickListener {
    public final JalraFenFragment owner;

    @Override
    public final void onClick(View view) {
        JalraFenFragment jalraFenFragment = this.owner;
        int i = JalraFenFragment.initialIndex;
        i_2.f(jalraFenFragment, "this$0");
        Context requireContext = jalraFenFragment.requireContext();
        i_2.e(requireContext, "requireContext()");
        i_2.f(requireContext, "context");
        Intent intent = new Intent(requireContext, BookHistoryActivity.class);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags already on the intent.
        intent.setFlags(268435456);
        requireContext.startActivity(intent);
    }

    public OpenHistoryClickListener(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
