/*
 * Switches the shelf to grid display: closes the edit dialog, stores the grid preference as true,
 * then reports GRID to the dialog's listener.
 */
package app.jalrafen.edit2;

import android.view.View;

import app.novel.config.PrefStore;

public class GridModeClickListener implements View.OnClickListener {
    public final EditDialog owner;

    public GridModeClickListener(EditDialog editDialog) {
        this.owner = editDialog;
    }

    @Override
    public void onClick(View view) {
        EditDialog editDialog = this.owner;
        int i = EditDialog.defaultFlag;
        editDialog.dialog.dismiss();
        // Saved before the callback, so a handler that reads PrefStore already sees grid mode.
        PrefStore.getInstance().setJalraFenSortShow(true);
        this.owner.getOnItemClickListener().onModeChanged("GRID");
    }
}
