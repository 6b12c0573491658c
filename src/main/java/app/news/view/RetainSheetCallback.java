/*
 * Bottom-sheet callback for NewsRetainDialog. It ignores state changes, and whenever the sheet
 * slides with a positive offset, meaning above its collapsed position, it sets the behavior back
 * to collapsed.
 */
package app.news.view;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class RetainSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final NewsRetainDialog dialog;

    public RetainSheetCallback(NewsRetainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(View view, int newState) {
    }

    @Override
    public void onSlide(View view, float slideOffset) {
        if (slideOffset > 0.0f) {
            this.dialog.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
