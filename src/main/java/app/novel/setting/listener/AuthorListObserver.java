/*
 * Fills the author works section of PersonCenterActivity when a list arrives. An empty list hides
 * the list, the return icon and the title. Otherwise the items are appended to activity.allWorks
 * and at most three are shown through a new AuthorListAdapter in a vertical RecyclerView with
 * nested scrolling off. The heading then shows the total count.
 */
package app.novel.setting.listener;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

import java.util.List;

public final class AuthorListObserver implements Observer<Object> {
    public final PersonCenterActivity activity;

    public AuthorListObserver(PersonCenterActivity personCenterActivity) {
        this.activity = personCenterActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        PersonCenterActivity activity = this.activity;
        List list = (List) obj;
        // 8 is View.GONE for each of the three views below.
        if (list.size() == 0) {
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setVisibility(8);
            ((AppCompatImageView) activity._$_findCachedViewById(R.id.iv_return)).setVisibility(8);
            ((LinearLayout) activity._$_findCachedViewById(R.id.ll_title)).setVisibility(8);
        } else {
            List allWorks = activity.allWorks;
            // allWorks is appended to, not replaced, so a later emission adds to the count in the
            // heading; e.g. 5 works and then 2 more gives (7).
            allWorks.addAll(list);
            // Only the first three works are shown in the list
            List shownWorks = list.subList(0, Math.min(list.size(), 3));
            // The adapter gets a subList view of the list: with 5 works it covers indices 0 to 2,
            // and with 2 works it covers both.
            activity.worksAdapter = new AuthorListAdapter(activity, shownWorks);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setLayoutManager(manager);
            // 1 is LinearLayoutManager.VERTICAL.
            manager.setOrientation(1);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setAdapter(activity.worksAdapter);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setNestedScrollingEnabled(false);
            AuthorListAdapter adapter = activity.worksAdapter;
            if (adapter != null) {
                // The click listener gets the full list rather than the three-item view; positions
                // 0 to 2 point to the same books in both.
                adapter.itemListener = new AuthorBookClickListener(activity, list);
            }
            ((TextView) activity._$_findCachedViewById(R.id.tv_all_work))
                    .setText(activity.getResources().getString(R.string.my_home_mybook) + " (" + activity.allWorks.size() + ")");
        }
    }
}
