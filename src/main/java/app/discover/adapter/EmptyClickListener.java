/*
 * No-op click handler; set on the single-book add view to consume taps.
 */
package app.discover.adapter;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(SingleBookAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
    }
}
