/*
 * Observer for a TransitionActivity; every change takes the loading UI down and lets the no-data
 * view render the emitted status.
 */
package app.read.ui;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novel.widget.NoDataView;

/**
 * 隐藏过渡视图和进度条并显示无数据状态
 */
public final class TransitionActivityListener implements androidx.lifecycle.Observer { public final TransitionActivity activity;

    public TransitionActivityListener(TransitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        TransitionActivity activity = this.activity;
        // The emitted value must be an Integer or null; any other type makes this cast throw, and
        // the same value goes unchanged to showStatus.
        Integer num = (Integer) obj;
        int defaultFlag = TransitionActivity.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // Views come from the activity's cached lookup and are cast, so these ids must resolve to
        // a LinearLayout, a ProgressBar and a NoDataView.
        LinearLayout linearLayout = (LinearLayout) activity._$_findCachedViewById(R.id.ll_transiton);
        linearLayout.setVisibility(8);
        ProgressBar progressBar = (ProgressBar) activity._$_findCachedViewById(R.id.progress);
        progressBar.setVisibility(8);
        NoDataView noDataView = (NoDataView) activity._$_findCachedViewById(R.id.no_data);
        noDataView.showStatus(num);
    }
}
