/*
 * Calls the dialog's reportComment with 9, then dismisses its host Dialog, so each click reports
 * once and closes the sheet.
 */
package app.novel.book.comment;

import android.view.View;

public class ShareOptionClick9 implements View.OnClickListener { 
    public final ReportDialog optionDialog;

    public ShareOptionClick9(ReportDialog dialog) {
        this.optionDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        optionDialog.reportComment(9);
        optionDialog.dialog.dismiss();
    }
}
