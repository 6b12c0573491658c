/*
 * Pairs an edit dialog with a context, both set once at construction, for use as the edit
 * adapter's menu action listener.
 */
package app.jalrafen.edit2;

import android.content.Context;

import app.jalrafen.edit.JalraFenEditAdapter;

public class ContextHolder implements JalraFenEditAdapter.MenuActionListener {
    public final Context context;
    public final JalraFenEditDialog owner;

    public ContextHolder(JalraFenEditDialog editDialog, Context context) {
        this.owner = editDialog;
        this.context = context;
    }
}
