/*
 * Observer for error codes from the comment details screen. Each value is cast to String and
 * compared against three fixed names; any other code is ignored.
 */
package app.novel.book.comment;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;
import com.cylerix.android.novel.free.R;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import app.util2.ToastUtils;

public final class CommentErrorCallback implements Observer {
    public final CommentDetailsActivity activity;

    public CommentErrorCallback(CommentDetailsActivity commentDetailsActivity) {
        this.activity = commentDetailsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentDetailsActivity activity = this.activity;
        String error = (String) obj;
        // A paging failure only stops the list's refresh indicator, so a later load-more can try
        // again; the two other failures show the same server-error toast.
        if ("ReplyListPagindError".equals(error)) {
            ((LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment)).refreshComplete();
        } else if ("ReplyListError".equals(error)) {
            ToastUtils.showText(activity.getResources().getString(R.string.img_sever_error), 1);
        } else if ("ReplyError".equals(error)) {
            ToastUtils.showText(activity.getResources().getString(R.string.img_sever_error), 1);
        }
    }
}
