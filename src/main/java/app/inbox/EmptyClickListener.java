package app.inbox;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    /**
     * Shared single instance, because the listener holds no state.
     */
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    // Consumes the click without any action
    @Override
    public final void onClick(View it) {
    }
}
