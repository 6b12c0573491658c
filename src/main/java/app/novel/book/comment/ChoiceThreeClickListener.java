/*
 * Sends report choice 3 through the ReportDialog's reportComment, then dismisses that
 * ReportDialog's inner dialog. The report call comes first.
 */
package app.novel.book.comment;

import android.view.View;

public class ChoiceThreeClickListener implements View.OnClickListener {

    public final ReportDialog dialog;

    public ChoiceThreeClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.reportComment(3);
        this.dialog.dialog.dismiss();
    }
}
