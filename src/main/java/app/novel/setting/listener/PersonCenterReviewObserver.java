/*
 * Shows or hides the personal center's review section each time the observed review list changes.
 * A non-empty list makes tv_line, tv_line2, ll_comment_person and rv_review visible, then binds a
 * new ReviewListAdapter with a vertical LinearLayoutManager. A null or empty list hides the same
 * four views.
 */
package app.novel.setting.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

public final class PersonCenterReviewObserver implements androidx.lifecycle.Observer<Object> {

    public final PersonCenterActivity activity;

    public PersonCenterReviewObserver(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        PersonCenterActivity activity = this.activity;
        List reviews = (List) o;
        // CollectionUtils.isEmpty counts null as empty, so a null value takes the hiding branch.
        if (!CollectionUtils.isEmpty(reviews)) {
            ((TextView) activity._$_findCachedViewById(R.id.tv_line)).setVisibility(View.VISIBLE);
            ((TextView) activity._$_findCachedViewById(R.id.tv_line2)).setVisibility(View.VISIBLE);
            ((LinearLayout) activity._$_findCachedViewById(R.id.ll_comment_person)).setVisibility(View.VISIBLE);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review)).setVisibility(View.VISIBLE);
            // A fresh adapter is built on every change instead of updating the old one, so the
            // list always reflects the latest value.
            ReviewListAdapter adapter = new ReviewListAdapter(activity, reviews);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review)).setLayoutManager(manager);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review)).setAdapter(adapter);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review)).setNestedScrollingEnabled(false);
        } else {
            ((LinearLayout) activity._$_findCachedViewById(R.id.ll_comment_person)).setVisibility(View.GONE);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_review)).setVisibility(View.GONE);
            ((TextView) activity._$_findCachedViewById(R.id.tv_line)).setVisibility(View.GONE);
            ((TextView) activity._$_findCachedViewById(R.id.tv_line2)).setVisibility(View.GONE);
        }
    }
}
