/*
 * Sends report choice 4 through the ReportDialog's reportComment, then dismisses that
 * ReportDialog's inner dialog. The report call comes first.
 */
package app.novel.book.comment;

import android.view.View;

public class ChoiceFourClickListener implements View.OnClickListener {
    public final ReportDialog dialog;

    public ChoiceFourClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.reportComment(4);
        this.dialog.dialog.dismiss();
    }
}
