/*
 * Reacts to an integer load-state code posted to a LiveData. It shows an error toast for that
 * code, hides the fragment's progress bar and passes the code to the no-data view.
 */
package app.novel.book.comment;

import android.widget.ProgressBar;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;

public final class LoadStateObserver implements androidx.lifecycle.Observer {
    public final CategoryFragment fragment;

    public LoadStateObserver(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CategoryFragment fragment = this.fragment;
        // The posted value must be an Integer, or the cast throws. The setVisibility(8) below is
        // View.GONE.
        int code = ((Integer) obj).intValue();
        app.account.ui.AppHelper.utils.showErrorToast(code);
        ((ProgressBar) fragment.findCachedViewById(R.id.id_progress)).setVisibility(8);
        ((NoDataView) fragment.findCachedViewById(R.id.nv_data)).showStatus(code);
    }
}
