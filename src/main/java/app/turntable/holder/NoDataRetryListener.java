/*
 * Retry handler for the no-data view. A tap runs the refresh action the view exposes, if one has
 * been set, so the screen that owns the view decides what retrying does.
 */
package app.turntable.holder;

import android.view.View;

import com.cylerix.android.novel.widget.NoDataView;

import kotlin.jvm.internal.Intrinsics;

public final class NoDataRetryListener implements View.OnClickListener {
    public final NoDataView noDataView;

    public NoDataRetryListener(NoDataView noDataView) {
        this.noDataView = noDataView;
    }

    @Override
    public final void onClick(View view) {
        NoDataView noDataView = this.noDataView;
        int code = NoDataView.defaultCode;
        Intrinsics.checkNotNullParameter(noDataView, "this$0");
        Runnable runnable = noDataView.getOnClickRefresh();
        // With no refresh action set, the tap is ignored.
        if (runnable != null) {
            runnable.run();
        }
    }
}
