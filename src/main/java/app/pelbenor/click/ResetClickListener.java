/*
 * A shared, stateless click handler that asks DiyTagViewModel to fetch the full tag list again.
 */
package app.pelbenor.click;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {
    public static final ResetClickListener instance = new ResetClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = PelbeNorStep2Fragment.unusedFlag;
        DiyTagViewModel.INSTANCE.fetchAllTags();
    }
}
