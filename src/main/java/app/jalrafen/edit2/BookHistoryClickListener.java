/*
 * Opens the reading history screen from an edit dialog, then dismisses the dialog.
 */
package app.jalrafen.edit2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;

public class BookHistoryClickListener implements View.OnClickListener {
	
	public final View anchorView;
	public final EditDialog host;
	
	public BookHistoryClickListener (final EditDialog host, final View anchorView) {
		super();
		this.host = host;
		this.anchorView = anchorView;
	}
	
	@Override
	public void onClick (final View view) {
		// The context comes from the anchor view given at construction, not from the clicked view.
		final Context context = this.anchorView.getContext();
		final Intent viewIntent = new Intent(context, BookHistoryActivity.class);
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start the
		// screen.
		viewIntent.setFlags(268435456);
		context.startActivity(viewIntent);
        // The dialog is dismissed only after the history screen has been requested.
        host.dialog.dismiss();
    }
	
}
