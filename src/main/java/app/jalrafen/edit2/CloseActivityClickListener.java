/*
 * Closes the owning grid-view activity when the attached view is clicked; the clicked view itself
 * is not looked at.
 */
package app.jalrafen.edit2;

import android.view.View;

import com.cylerix.android.novel.book.jalrafen.view.JalraFenGridviewActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final JalraFenGridviewActivity owner;

    @Override
    public final void onClick(View view) {
        JalraFenGridviewActivity jalraFenGridviewActivity = this.owner;
        int i = JalraFenGridviewActivity.initialValue;
        Intrinsics.checkNotNullParameter(jalraFenGridviewActivity, "this$0");
        // finish() asks the platform to close the activity, and nothing else is done on the click.
        jalraFenGridviewActivity.finish();
    }

    public CloseActivityClickListener(JalraFenGridviewActivity jalraFenGridviewActivity) {
        this.owner = jalraFenGridviewActivity;
    }
}
