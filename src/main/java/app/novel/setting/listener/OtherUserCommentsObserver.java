/*
 * Shows or hides another user's review section when a new review list arrives. A non-empty list
 * makes the section header, the review list and both divider lines visible, then binds a fresh
 * ReviewListAdapter in a vertical list with nested scrolling off. A null or empty list hides those
 * four views. A new adapter and layout manager are made on every update, so earlier reviews are
 * replaced rather than added to.
 */
package app.novel.setting.listener;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

public final class OtherUserCommentsObserver implements androidx.lifecycle.Observer<Object> {
    public final OtherUserCenterActivity activity;

    @Override
    public final void onChanged(Object value) {
        OtherUserCenterActivity activity = this.activity;
        // The value is cast directly; CollectionUtils.isEmpty below treats null the same as an
        // empty list.
        List list = (List) value;
        int DEFAULT_VALUE = OtherUserCenterActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // 0 is View.VISIBLE and 8 is View.GONE. The four views are switched together, so the
        // header and dividers never show without the list.
        if (!CollectionUtils.isEmpty(list)) {
            ((LinearLayout) activity._$_findCachedViewById(R.id.ll_comment_person_other)).setVisibility(0);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review_other)).setVisibility(0);
            ((TextView) activity._$_findCachedViewById(R.id.tv_line_other2)).setVisibility(0);
            ((TextView) activity._$_findCachedViewById(R.id.tv_line_other)).setVisibility(0);
            ReviewListAdapter reviewAdapter = new ReviewListAdapter(activity, list);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review_other)).setLayoutManager(manager);
            // 1 is LinearLayoutManager.VERTICAL.
            manager.setOrientation(1);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review_other)).setAdapter(reviewAdapter);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review_other)).setNestedScrollingEnabled(false);
        } else {
            ((LinearLayout) activity._$_findCachedViewById(R.id.ll_comment_person_other)).setVisibility(8);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review_other)).setVisibility(8);
            ((TextView) activity._$_findCachedViewById(R.id.tv_line_other2)).setVisibility(8);
            ((TextView) activity._$_findCachedViewById(R.id.tv_line_other)).setVisibility(8);
        }
    }

    public OtherUserCommentsObserver(OtherUserCenterActivity activity) {
        this.activity = activity;
    }
}
