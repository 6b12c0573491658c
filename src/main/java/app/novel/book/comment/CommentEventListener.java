/*
 * Observes string event keys from the comment screen and reacts on the UI. The paging key ends the
 * list's loading spinner, the list key shows status -1002 on the no-data view, and the upload key
 * shows a server error toast. Any other key is ignored.
 */
package app.novel.book.comment;

import com.cylerix.android.novel.book.bookdetails.view.CommentNewActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;
import app.util2.ToastUtils;
import androidx.lifecycle.Observer;

public final class CommentEventListener implements Observer {
    public final CommentNewActivity activity;

    @Override
    public final void onChanged(Object o) {
        CommentNewActivity activity = this.activity;
        // The observed value must be a String; any other type throws ClassCastException here.
        String key = (String) o;

        if ("BookcommentList_paging".equals(key)) {
            LRecyclerView local = (LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment);
            if (local != null) {
                local.refreshComplete();
            }
        }

        if ("BookcommentList".equals(key)) {
            ((NoDataView) activity._$_findCachedViewById(R.id.noDataView)).showStatus(-1002);
        }

        if ("uploadBookcomment".equals(key)) {
            ToastUtils.showText(activity.getResources().getString(R.string.img_sever_error),
                    1);
        }
    }

    public CommentEventListener(CommentNewActivity commentNewActivity) {
        this.activity = commentNewActivity;
    }
}
