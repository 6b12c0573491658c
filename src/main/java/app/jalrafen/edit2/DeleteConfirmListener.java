/*
 * When a delete is confirmed, passes the current selection to the fragment's presenter for
 * removal. It takes the grid adapter's selection when the grid display preference is on and the
 * list adapter's selection otherwise.
 */
package app.jalrafen.edit2;

import app.book.sort.JalraFenPresenter;
import app.novel.config.PrefStore;
import app.dialog.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmListener implements ConfirmDialog.LoginActionCallback {
    public final JalraFenFragment owner;

    @Override
    public final void onConfirm() {
        JalraFenFragment jalraFenFragment = this.owner;
        int i = JalraFenFragment.initialIndex;
        Intrinsics.checkNotNullParameter(jalraFenFragment, "this$0");
        // The preference is read at confirm time, so it has to still match the mode in which the
        // user made the selection.
        if (PrefStore.getInstance().isJalraFenSortShow()) {
            ((JalraFenPresenter) jalraFenFragment.presenter).removeBooks(jalraFenFragment.gridAdapter.selectedBooks);
        } else {
            ((JalraFenPresenter) jalraFenFragment.presenter).removeBooks(jalraFenFragment.listAdapter.selectedBooks);
        }
    }

    public DeleteConfirmListener(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
