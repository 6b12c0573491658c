/*
 * Add-slot click handler for FeedbackImageAdapter2: it forwards the tap to the adapter's
 * ImageActionListener through onAddClicked and does nothing when no listener is set.
 */
package app.novel.setting.listener;

import android.view.View;

public final class FeedbackSubmitClickListener implements View.OnClickListener {
    public final FeedbackImageAdapter2 adapter;

    public FeedbackSubmitClickListener(FeedbackImageAdapter2 feedbackImageAdapter2) {
        this.adapter = feedbackImageAdapter2;
    }

    @Override
    public final void onClick(View view) {
        FeedbackImageAdapter2.ImageActionListener actionListener = this.adapter.getListener();
        if (actionListener != null) {
            actionListener.onAddClicked();
        }
    }
}
