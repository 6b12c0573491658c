/*
 * Puts the personal center into its error state on every change of the observed value, without
 * reading the value. The no-data view shows status -1003 and the details scroll view is hidden.
 */
package app.novel.setting.listener;

import android.view.View;
import android.widget.ScrollView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novel.widget.NoDataView;

public final class PersonCenterErrorObserver implements androidx.lifecycle.Observer<Object> {

    public final PersonCenterActivity activity;

    public PersonCenterErrorObserver(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        PersonCenterActivity activity = this.activity;
        ((NoDataView) activity._$_findCachedViewById(R.id.no_data_tip1)).showStatus(-1003);
        ((ScrollView) activity._$_findCachedViewById(R.id.sv_details)).setVisibility(View.GONE);
    }
}
