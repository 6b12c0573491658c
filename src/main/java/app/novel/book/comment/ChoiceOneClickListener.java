/*
 * Sends report choice 1 through the ReportDialog's reportComment, then dismisses that
 * ReportDialog's inner dialog. The report call comes first.
 */
package app.novel.book.comment;

import android.view.View;

public class ChoiceOneClickListener implements View.OnClickListener {

    public final ReportDialog dialog;

    public ChoiceOneClickListener(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.reportComment(1);
        this.dialog.dialog.dismiss();
    }
}
