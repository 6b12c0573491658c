/*
 * Sends report choice 2 through the ReportDialog's reportComment, then dismisses that
 * ReportDialog's inner dialog. The report call comes first.
 */
package app.novel.book.comment;

import android.view.View;

public class ChoiceTwoClickListener implements View.OnClickListener {

    public final ReportDialog dialog;

    public ChoiceTwoClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.reportComment(2);
        this.dialog.dialog.dismiss();
    }
}
