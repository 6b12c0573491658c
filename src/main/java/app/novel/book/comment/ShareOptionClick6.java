/*
 * Calls the dialog's reportComment with 6, then dismisses its host Dialog, so each click reports
 * once and closes the sheet.
 */
package app.novel.book.comment;

import android.view.View;

public class ShareOptionClick6 implements View.OnClickListener { 
    public final ReportDialog optionDialog;

    public ShareOptionClick6(ReportDialog dialog) {
        this.optionDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        optionDialog.reportComment(6);
        optionDialog.dialog.dismiss();
    }
}
