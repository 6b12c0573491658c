/*
 * Closes the edit dialog, then tells its listener to enter edit mode; if no listener is set, a
 * NullPointerException is thrown after the dismiss.
 */
package app.jalrafen.edit2;

import android.view.View;

public class EditModeClickListener implements View.OnClickListener {
    public final EditDialog owner;

    public EditModeClickListener(EditDialog editDialog) {
        this.owner = editDialog;
    }

    @Override
    public void onClick(View view) {
        EditDialog editDialog = this.owner;
        int i = EditDialog.defaultFlag;
        editDialog.dialog.dismiss();
        this.owner.getOnItemClickListener().onEditAction();
    }
}
