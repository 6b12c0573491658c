/*
 * Calls the dialog's reportComment with 7, then dismisses its host Dialog, so each click reports
 * once and closes the sheet.
 */
package app.novel.book.comment;

import android.view.View;

public class ShareOptionClick7 implements View.OnClickListener { 
    public final ReportDialog optionDialog;

    public ShareOptionClick7(ReportDialog dialog) {
        this.optionDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        optionDialog.reportComment(7);
        optionDialog.dialog.dismiss();
    }
}
