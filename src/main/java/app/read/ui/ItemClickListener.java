/*
 * Click handler for one row of a ListenTimerAdapter list: it moves the adapter's selection to this
 * row, rebinds the old and new rows, and, when a callback is set, copies this row's item value
 * into its owner's sleepMinutes.
 */
package app.read.ui;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final ListenTimerAdapter adapter;
    public final int position;

    public ItemClickListener(ListenTimerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Rebinds the old row before selectedPosition changes, so that row redraws as unselected.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(adapter.selectedPosition);
        ListenTimerAdapter.ListenTimerCallback listener = adapter.listener;
        if (listener != null) {
            FontConfigHolder timerSelectListener = (FontConfigHolder) listener;
            timerSelectListener.owner.sleepMinutes = (Integer) timerSelectListener.items.get(position);
        }
    }
}
