/*
 * Toggles the check-all control, then applies its new state to the adapter chosen by the stored
 * display mode: the grid adapter when the grid preference is on, the list adapter otherwise.
 * Selecting all rebuilds the adapter's selection from its books, skipping entries with book_id
 * -999. Deselecting empties the selection. In both cases the adapter is told to redraw.
 */
package app.jalrafen.edit2;

import android.view.View;
import android.widget.FrameLayout;

import app.jalrafen.edit.JalraFenGridAdapter;
import app.jalrafen.edit.JalraFenListAdapter;
import app.novel.config.PrefStore;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CheckAllClickListener implements View.OnClickListener {
    public final JalraFenFragment owner;

    @Override
    public final void onClick(View view) {
        JalraFenFragment jalraFenFragment = this.owner;
        int i = JalraFenFragment.initialIndex;
        Intrinsics.checkNotNullParameter(jalraFenFragment, "this$0");
        ((FrameLayout) jalraFenFragment.findViewCached(R.id.checkAll)).setSelected(true ^ ((FrameLayout) jalraFenFragment.findViewCached(R.id.checkAll)).isSelected());
        // The toggle has already run, so the isSelected checks below see the new state: a control
        // that was unselected is now selected and leads to select-all.
        if (PrefStore.getInstance().isJalraFenSortShow()) {
            JalraFenGridAdapter jalraFenGridAdapter = jalraFenFragment.gridAdapter;
            if (((FrameLayout) jalraFenFragment.findViewCached(R.id.checkAll)).isSelected()) {
                // Clearing first makes the selection exactly the adapter's selectable books, with
                // nothing left over from earlier picks.
                jalraFenGridAdapter.selectedBooks.clear();
                for (BookInfo bookInfo : jalraFenGridAdapter.books) {
                    // entries with book_id -999 are not selectable
                    if (bookInfo.book_id != -999L) {
                        jalraFenGridAdapter.selectedBooks.add(bookInfo);
                    }
                }
                jalraFenGridAdapter.notifyDataSetChanged();
                return;
            }
            jalraFenGridAdapter.selectedBooks.clear();
            jalraFenGridAdapter.notifyDataSetChanged();
            return;
        }
        // List mode repeats the same select-all or clear steps on the list adapter.
        JalraFenListAdapter jalraFenListAdapter = jalraFenFragment.listAdapter;
        if (((FrameLayout) jalraFenFragment.findViewCached(R.id.checkAll)).isSelected()) {
            jalraFenListAdapter.selectedBooks.clear();
            for (BookInfo bookInfo : jalraFenListAdapter.books) {
                if (bookInfo.book_id != -999L) {
                    jalraFenListAdapter.selectedBooks.add(bookInfo);
                }
            }
            jalraFenListAdapter.notifyDataSetChanged();
            return;
        }
        jalraFenListAdapter.selectedBooks.clear();
        jalraFenListAdapter.notifyDataSetChanged();
    }

    public CheckAllClickListener(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
