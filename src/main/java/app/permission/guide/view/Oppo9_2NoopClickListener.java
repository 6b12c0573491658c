/*
 * Stateless click listener; the one shared INSTANCE can be set on any number of views.
 */
package app.permission.guide.view;

import android.view.View;

public final class Oppo9_2NoopClickListener implements View.OnClickListener {
    public static final Oppo9_2NoopClickListener INSTANCE = new Oppo9_2NoopClickListener();

    @Override
    public final void onClick(View view) {
        // Intentionally ignores clicks.
    }
}
