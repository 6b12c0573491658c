/*
 * Observer that receives each page of replies and appends it to the reply adapter held in a shared
 * Kotlin ObjectRef, ending the list's refresh indicator first.
 */
package app.novel.book.comment;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;
import com.cylerix.android.novel.free.R;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class CommentListCallback implements Observer {
    public final CommentDetailsActivity activity;
    public final Ref.ObjectRef adapter;

    public CommentListCallback(CommentDetailsActivity commentDetailsActivity, Ref.ObjectRef commentRecycleAdapter) {
        this.activity = commentDetailsActivity;
        this.adapter = commentRecycleAdapter;
    }

    @Override
    public final void onChanged(Object obj) {
        CommentDetailsActivity activity = this.activity;
        Ref.ObjectRef adapter = this.adapter;
        List list = (List) obj;
        ((LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment)).refreshComplete();
        // Pages are requested with size 10, so a short page marks the end. For example, 7 items
        // sets no-more, while exactly 10 leaves paging on; a null list skips both this check and
        // the append.
        if (list != null && list.size() < 10) {
            ((LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment)).setNoMore(true);
        }
        // adapter.element must already hold a ChildCommentAdapter; results are appended to
        // earlier pages, never replacing them.
        ChildCommentAdapter replyAdapter = (ChildCommentAdapter) adapter.element;
        if (list != null) {
            replyAdapter.replies.addAll(list);
            replyAdapter.notifyDataSetChanged();
        }
    }
}
