/*
 * Stateless click listener; the one shared INSTANCE can be set on any number of views.
 */
package app.permission.guide.view;

import android.view.View;

public final class UnknownRomNoopClickListener implements View.OnClickListener {
    public static final UnknownRomNoopClickListener INSTANCE = new UnknownRomNoopClickListener();

    @Override
    public final void onClick(View view) {
        // Intentionally ignores clicks.
    }
}
