/*
 * Closes the steps screen on click by calling finish on the StepsActivity given to the
 * constructor.
 */
package app.pelbenor.click;

import android.view.View;

import com.cylerix.android.novel.pelbenor.StepsActivity;

public final class CloseStepsClickListener implements View.OnClickListener {
    public final StepsActivity activity;

    public CloseStepsClickListener(StepsActivity stepsActivity) {
        this.activity = stepsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StepsActivity stepsActivity = this.activity;
        int i = StepsActivity.defaultValue;
        stepsActivity.finish();
    }
}
