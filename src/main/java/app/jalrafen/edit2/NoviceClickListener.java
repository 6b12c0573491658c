/*
 * Ends the novice grid screen. If the launching intent carries a nonzero BOOKID string, it opens
 * the similar-books screen for that id. It then logs library_novice_two_open and finishes the
 * activity in every case.
 */
package app.jalrafen.edit2;

import android.content.Intent;
import android.view.View;

import app.analytics.AgentHelper;
import com.cylerix.android.novel.book.jalrafen.view.JalraFenGridviewActivity;
import com.cylerix.android.novel.book.jalrafen.view.BookSimilarActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NoviceClickListener implements View.OnClickListener {
    public final JalraFenGridviewActivity owner;

    @Override
    public final void onClick(View view) {
        JalraFenGridviewActivity jalraFenGridviewActivity = this.owner;
        int i = JalraFenGridviewActivity.initialValue;
        Intrinsics.checkNotNullParameter(jalraFenGridviewActivity, "this$0");
        Intent intent = jalraFenGridviewActivity.getIntent();
        // Long.valueOf parses the string extra; a non-numeric value throws NumberFormatException
        // before anything is started, logged or finished.
        Object valueOf = intent != null && intent.getStringExtra("BOOKID") != null ? Long.valueOf(intent.getStringExtra("BOOKID")) : null;
        if (valueOf == null) {
            valueOf = Long.valueOf(0);
        }
        // A missing intent or extra becomes 0, which skips the similar-books screen, and an extra
        // of "0" does the same.
        if (!Intrinsics.areEqual(valueOf, Long.valueOf(0))) {
            long longValue = ((Long) valueOf).longValue();
            Intrinsics.checkNotNullParameter(jalraFenGridviewActivity, "context");
            Intent intent2 = new Intent(jalraFenGridviewActivity, BookSimilarActivity.class);
            intent2.setFlags(268435456);
            // The id is passed on as a long extra, not as the string it arrived as.
            intent2.putExtra("BOOKID", longValue);
            jalraFenGridviewActivity.startActivity(intent2);
        }
        AgentHelper.getInstance().logSimpleEvent("library_novice_two_open");
        jalraFenGridviewActivity.finish();
    }

    public NoviceClickListener(JalraFenGridviewActivity jalraFenGridviewActivity) {
        this.owner = jalraFenGridviewActivity;
    }
}
