/*
 * Dismiss listener built with the reading activity; its onDismiss body is empty, so attaching it
 * adds no behaviour.
 */
package app.read.ui;

import android.content.DialogInterface;

import com.cylerix.android.novel.read.view.ReadActivity;

public class ReadDismissListener2 implements DialogInterface.OnDismissListener {

    public ReadDismissListener2(final ReadActivity activity) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
