/*
 * Handles an error for the other-user screen. It hides the details scroll view and puts the
 * NoDataView into status -1003 in its place. Observed values must be Strings, since the value is
 * cast before anything else runs.
 */
package app.novel.setting.listener;

import android.widget.ScrollView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novel.widget.NoDataView;

public final class OtherUserErrorObserver implements androidx.lifecycle.Observer<Object> {
    public final OtherUserCenterActivity activity;

    @Override
    public final void onChanged(Object value) {
        OtherUserCenterActivity activity = this.activity;
        String message = (String) value;
        int DEFAULT_VALUE = OtherUserCenterActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        ((NoDataView) activity._$_findCachedViewById(R.id.no_data_tip1)).showStatus(-1003);
        ((ScrollView) activity._$_findCachedViewById(R.id.sv_details)).setVisibility(8);
    }

    public OtherUserErrorObserver(OtherUserCenterActivity activity) {
        this.activity = activity;
    }
}
