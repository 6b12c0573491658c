/*
 * Turns the shelf sort preference on, calls onCancelAction on the dialog's item listener, then
 * dismisses the dialog.
 */
package app.jalrafen.edit2;

import android.view.View;

import app.novel.config.PrefStore;

public class ReviewEnableClickListener implements View.OnClickListener {
	
	public final EditDialog dialog;
	
	public ReviewEnableClickListener (final EditDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public void onClick (final View it) {
		PrefStore.getInstance().setJalraFenSort(true);
		// The dialog's onItemClickListener must be set before this click, since it is called
		// directly.
		this.dialog.onItemClickListener.onCancelAction();
		this.dialog.dialog.dismiss();
	}
	
}
