/*
 * Switches the shelf to list display: closes the edit dialog, stores the grid preference as false,
 * then reports LIST to the dialog's listener.
 */
package app.jalrafen.edit2;

import android.view.View;

import app.novel.config.PrefStore;

public class ListModeClickListener implements View.OnClickListener {
    public final EditDialog owner;

    public ListModeClickListener(EditDialog editDialog) {
        this.owner = editDialog;
    }

    @Override
    public void onClick(View view) {
        EditDialog editDialog = this.owner;
        int i = EditDialog.defaultFlag;
        editDialog.dialog.dismiss();
        // Saved before the callback, so the handler already sees list mode.
        PrefStore.getInstance().setJalraFenSortShow(false);
        this.owner.getOnItemClickListener().onModeChanged("LIST");
    }
}
