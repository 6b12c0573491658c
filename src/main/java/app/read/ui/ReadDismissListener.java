/*
 * Dismiss listener for the reader that ignores its activity argument and does nothing on dismiss.
 */
package app.read.ui;

import android.content.DialogInterface;

import com.cylerix.android.novel.read.view.ReadActivity;

public class ReadDismissListener implements DialogInterface.OnDismissListener {

    public ReadDismissListener(ReadActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
