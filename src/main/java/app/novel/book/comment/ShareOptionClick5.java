/*
 * Calls the dialog's reportComment with 5, then dismisses its host Dialog, so each click reports
 * once and closes the sheet.
 */
package app.novel.book.comment;

import android.view.View;

public class ShareOptionClick5 implements View.OnClickListener { 
    public final ReportDialog optionDialog;

    public ShareOptionClick5(ReportDialog dialog) {
        this.optionDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        optionDialog.reportComment(5);
        optionDialog.dialog.dismiss();
    }
}
